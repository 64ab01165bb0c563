/*
 * Keeps the Config passed to its constructor in a final field.
 */
package app.core;

public class Uploader {

    public final Config config;

    public Uploader(Config config) {
        this.config = config;
    }
}
