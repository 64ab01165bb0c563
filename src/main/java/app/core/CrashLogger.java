package app.core;

import android.util.Log;

/**
 * Writes to the Android log only; nothing is sent to a remote service.
 */
public class CrashLogger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
