/*
 * Checks that DependencyFactory builds each part from the arguments it is handed rather than
 * making fresh ones, by comparing each created object's stored dependency with what was passed in,
 * by identity. Parts are built in dependency order: the counter feeds the writer, storage feeds
 * the buffer, config feeds the uploader, and all of them plus the session store, queue and timer
 * feed the service. It also checks that preferences persist across separate factory calls and how
 * the API client picks its base address.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DependencyFactoryTest {

    @Test
    public void buildsEachPartFromWhatItIsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        DependencyFactory factory = new DependencyFactory();

        Counter counter = factory.createCounter();
        LogWriter writer = factory.createWriter(counter);
        assertSame(counter, writer.counter);
        LogStorage storage = factory.createStorage();
        LogBuffer buffer = factory.createBuffer(storage);
        assertSame(storage, buffer.storage);
        Config config = factory.createConfig();
        Uploader uploader = factory.createUploader(config);
        assertSame(config, uploader.config);
        DeviceInfo deviceInfo = factory.createDeviceInfo(context);
        assertSame(context, deviceInfo.context);
        // The id store and logger come back as a wider type and are cast to reach the context each
        // one keeps.
        assertSame(context, ((DeviceIdStore) factory.createIdStore(context)).context);
        assertSame(context, ((AndroidConsoleLogger) factory.createLogger(context)).context);
        assertTrue(factory.createClock() instanceof DefaultClock);

        SharedPreferences preferences = factory.createPreferences(context);
        // commit() writes synchronously, so a second createPreferences call for the same context
        // reads the value back only if both calls open the same preferences file.
        preferences.edit().putString("k", "v").commit();
        assertEquals("v", factory.createPreferences(context).getString("k", null));
        DefaultSettings settings = (DefaultSettings) factory.createSettings(context, deviceInfo, preferences);
        assertSame(deviceInfo, settings.deviceInfo);
        assertSame(preferences, settings.preferences);

        // The session store and the queue each get their own mapper.
        Store<Session> sessionStore = factory.createSessionStore();
        ItemQueue<Session> queue = factory.createQueue();
        assertNotSame(((DefaultStore) sessionStore).mapper, ((DefaultItemQueue) queue).mapper);

        AppTimer timer = factory.createTimer();
        // The service is cast to reach its fields; each of the ten arguments must land, by
        // identity, in the field of the same role.
        DefaultLogService service = (DefaultLogService) factory.createService(context, config, uploader, counter,
                writer, storage, buffer, sessionStore, queue, timer);
        assertSame(context, service.context);
        assertSame(config, service.config);
        assertSame(uploader, service.uploader);
        assertSame(counter, service.counter);
        assertSame(writer, service.writer);
        assertSame(storage, service.storage);
        assertSame(buffer, service.buffer);
        assertSame(sessionStore, service.sessionStore);
        assertSame(queue, service.queue);
        assertSame(timer, service.timer);

        // No address or an empty one falls back to the default host.
        ApiClient api = factory.createApi("key", "");
        assertEquals("key", api.appKey);
        // The chosen URL is also the assertion message, so a failure shows which address was
        // picked.
        assertTrue(api.url, api.url.startsWith("https://"));
        // A null address must give exactly the same default URL as an empty one.
        assertEquals(api.url, factory.createApi("key", null).url);
        assertEquals("https://logs.example", factory.createApi("key", "https://logs.example").url);
    }
}
