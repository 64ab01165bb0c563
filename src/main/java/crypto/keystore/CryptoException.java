/*
 * Checked exception that carries a message, an underlying cause and an ErrorType category, which
 * callers read from the public type field.
 */
package crypto.keystore;

public class CryptoException extends Exception {

    public final ErrorType type;

    public CryptoException(String detailMessage, Throwable throwable, ErrorType type) {
        super(detailMessage, throwable);
        this.type = type;
    }

    public enum ErrorType {
        KEYSTORE_EXCEPTION,
        CRYPTO_EXCEPTION,
        KEYSTORE_NOT_SUPPORTED_EXCEPTION,
        INTERNAL_LIBRARY_EXCEPTION
    }
}
