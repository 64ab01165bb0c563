/*
 * Keeps the Counter passed to its constructor in a final field.
 */
package app.core;

public class LogWriter {

    public final Counter counter;

    public LogWriter(Counter counter) {
        this.counter = counter;
    }
}
