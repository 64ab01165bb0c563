package app.core;

/**
 * Thrown by a TaskScheduler.RetryTask's work when it should be run again after a backoff.
 */
public class RetryableException extends BaseException {

    public RetryableException(String message) {
        super(message);
    }
}
