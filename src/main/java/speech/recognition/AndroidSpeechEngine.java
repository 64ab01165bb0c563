/*
 * Starts one Android speech-recognition session per initialize call and passes the top
 * transcription to a SpeechCallback. initialize builds a free-form recognition intent, creates a
 * fresh SpeechRecognizer, and attaches a ResultListener that holds that recognizer. On an error or
 * a result, the listener destroys the recognizer and calls onErrorOccured or onSuccess on the
 * outer callback field. onResults also stores every candidate in the outer results field. All
 * other listener events only log.
 */
package speech.recognition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import app.common.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class AndroidSpeechEngine implements SpeechEngine {

    /**
     * Null until the first onResults. After that it holds the candidate list from the latest
     * successful session, and each later result replaces it.
     */
    public ArrayList results;
    public SpeechCallback callback;

    public AndroidSpeechEngine(SpeechCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns this, so the call can be chained. Each call starts an independent session with its
     * own recognizer and listener.
     */
    public AndroidSpeechEngine initialize(String msg, Activity activity) {
        // Prompt intent
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,  RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Uses the device's default locale as it stands at the time of the call.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, msg);
        // Requests up to five candidates; only the first reaches the callback, and all of them are
        // kept in results.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        // The requesting app's package name is passed as the calling package.
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());

        ResultListener listener = new ResultListener();
        // SpeechRecognizer must be created and used on the main thread. Every call creates a
        // separate recognizer, which its listener destroys when the session ends.
        SpeechRecognizer mRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        // The listener needs this reference to destroy the recognizer when the session ends. It is
        // set before startListening so the end-of-session callbacks can use it.
        listener.recognizer = mRecognizer;
        mRecognizer.setRecognitionListener(listener);
        mRecognizer.startListening(intent);
        return this;
    }

    public class ResultListener implements RecognitionListener {

        public SpeechRecognizer recognizer;

        public void onReadyForSpeech(Bundle params) {
            Log.d("RecognitionListener", "onReadyForSpeech");
        }

        public void onBeginningOfSpeech() {
            Log.d("RecognitionListener", "onBeginningOfSpeech");
        }

        public void onRmsChanged(float rmsdB) {
            Log.d("RecognitionListener", "onRmsChanged");
        }

        public void onBufferReceived(byte[] buffer) {
            Log.d("RecognitionListener", "onBufferReceived");
        }

        public void onEndOfSpeech() {
            Log.d("RecognitionListener", "onEndofSpeech");
        }

        public void onError(int error) {
            Log.e("RecognitionListener",  "error " +  error);
            recognizer.destroy();
            // The recognizer is destroyed before the callback runs, so it is released even if the
            // callback throws. SpeechErrors turns the numeric code into text.
            callback.onErrorOccured(SpeechErrors.getErrorText(error));
        }

        public void onResults(Bundle results) {
            String str = new String();
            Log.d("RecognitionListener", "onResults " + results);
            recognizer.destroy();
            // Candidate transcriptions stored under RESULTS_RECOGNITION, ordered best first by the
            // recognizer.
            ArrayList data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            AndroidSpeechEngine.this.results = data;
            // Builds the reported text from the empty str plus only the first candidate.
            String currText = AppUtils.newBuilder(str).append(data.get(0)).toString();
            callback.onSuccess(currText);
        }

        public void onPartialResults(Bundle partialResults) {
            Log.d("RecognitionListener", "onPartialResults");
        }

        public void onEvent(int eventType, Bundle params) {
            Log.d("RecognitionListener", "onEvent " + eventType);
        }
    }
}
