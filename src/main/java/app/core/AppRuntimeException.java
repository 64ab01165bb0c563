/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package app.core;

public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}
