package app.core;

import android.util.Log;

/**
 * Writes to the Android log only; nothing is sent to a remote service.
 */
public class Logger {

    public static final String TAG = "Logger";

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
