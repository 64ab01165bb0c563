/*
 * String ValueStore holding a Context, with no read or write methods.
 */
package app.core;

import android.content.Context;

public class DeviceIdStore implements ValueStore<String> {

    public final Context context;

    public DeviceIdStore(Context context) {
        this.context = context;
    }
}
