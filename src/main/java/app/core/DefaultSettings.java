/*
 * Implements Settings by keeping a Context, a DeviceInfo and a SharedPreferences in final fields;
 * no code here reads any of them.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultSettings implements Settings {

    public final Context context;
    public final DeviceInfo deviceInfo;
    public final SharedPreferences preferences;

    public DefaultSettings(Context context, DeviceInfo deviceInfo, SharedPreferences preferences) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.preferences = preferences;
    }
}
