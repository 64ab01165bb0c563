package crypto.keystore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores single values in the app's "ENGAPP" preferences file, the one SessionPrefs opens. A value
 * SessionPrefs writes there itself reads back here under the same name, and its sessclear removes
 * these values too. Each getter returns the caller's fallback when nothing is stored.
 */
public class PrefStore {

    public static final String PREFS_NAME = "ENGAPP";

    public static void setValue(Context context, String key, String value) throws CryptoException {
        commit(prefs(context).edit().putString(key, value));
    }

    public static void setValue(Context context, String key, int value) throws CryptoException {
        commit(prefs(context).edit().putInt(key, value));
    }

    public static void setValue(Context context, String key, boolean value) throws CryptoException {
        commit(prefs(context).edit().putBoolean(key, value));
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A write that does not reach the file is reported as a CryptoException, so the caller knows
     * the value was not stored.
     */
    private static void commit(SharedPreferences.Editor editor) throws CryptoException {
        if (!editor.commit()) {
            throw new CryptoException("Value not stored", null, CryptoException.ErrorType.INTERNAL_LIBRARY_EXCEPTION);
        }
    }
}
