/*
 * Receives the outcome of a speech session: error text, recognized text, or completion.
 */
package speech.recognition;

public interface SpeechCallback {
    void onErrorOccured(String msg);

    void onSuccess(String msg);

    void onCompletion();
}
