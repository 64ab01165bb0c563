/*
 * Keeps an Android Context for a ConsoleLogger; it declares no logging methods.
 */
package app.core;

import android.content.Context;

public class AndroidConsoleLogger implements ConsoleLogger {

    public final Context context;

    public AndroidConsoleLogger(Context context) {
        this.context = context;
    }
}
