/*
 * A checked-or-unchecked status inherited from BaseException; it carries only a message.
 */
package app.core;

public class ApiException extends BaseException {

    public ApiException(String message) {
        super(message);
    }
}
