/*
 * Checks that PlatformExtrasRequest, once told its service has connected, sends one message
 * carrying the application id, logger reference, API version and toast duration it was built with.
 * A Messenger over a main-looper Handler receives that message and keeps a copy of it for the
 * assertions.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformExtrasRequestTest {

    @Test
    public void requestSentToTheServiceCarriesTheThreeExtras() {
        Message[] sent = new Message[1];
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                sent[0] = Message.obtain(msg);
            }
        });
        PlatformExtrasRequest request = new PlatformExtrasRequest(
                RuntimeEnvironment.getApplication(), "app-1", "ref-7", "v7.0", 3000L);

        // The SDK's client builds the request bundle when its service connects.
        request.onServiceConnected(null, service.getBinder());
        // Robolectric's paused main looper delivers the message only when its queue is run here.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(sent[0]);
        assertEquals(65546, sent[0].what);
        Bundle data = sent[0].getData();
        assertEquals("app-1", data.getString("com.facebook.platform.extra.APPLICATION_ID"));
        assertEquals("ref-7", data.getString("com.facebook.platform.extra.LOGGER_REF"));
        assertEquals("v7.0", data.getString("com.facebook.platform.extra.GRAPH_API_VERSION"));
        assertEquals(3000L, data.getLong("com.facebook.platform.extra.EXTRA_TOAST_DURATION_MS"));
    }
}
