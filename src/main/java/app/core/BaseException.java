/*
 * Checked exception carrying only a message; RetryableException extends it.
 */
package app.core;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
