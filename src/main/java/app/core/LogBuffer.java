/*
 * Keeps the LogStorage passed to its constructor in a final field.
 */
package app.core;

public class LogBuffer {

    public final LogStorage storage;

    public LogBuffer(LogStorage storage) {
        this.storage = storage;
    }
}
