/*
 * Starts a speech session from a prompt message and an activity, and returns the engine.
 */
package speech.recognition;

import android.app.Activity;

public interface SpeechEngine {

    SpeechEngine initialize(String msg, Activity activity);

}
