/*
 * Builds each collaborator of the logging and upload stack, returning a new instance on every
 * call. Every method is public and non-final, so a subclass can override any one of them to supply
 * a different object. createService takes objects the other methods build, so those must exist
 * before it is called. Only createApi and createPreferences do more than call a constructor.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class DependencyFactory {

    public LogWriter createWriter(Counter counter) {

        return new LogWriter(counter);

    }

    public LogBuffer createBuffer(LogStorage storage) {

        return new LogBuffer(storage);

    }

    /**
     * The session store and the queue each get their own new SessionMapper.
     */
    public Store<Session> createSessionStore() {

        return new DefaultStore(new SessionMapper());

    }

    public ValueStore<String> createIdStore(Context context) {

        return new DeviceIdStore(context);

    }

    public Settings createSettings(Context context, DeviceInfo deviceInfo, SharedPreferences preferences) {

        return new DefaultSettings(context, deviceInfo, preferences);

    }

    public Uploader createUploader(Config config) {

        return new Uploader(config);

    }

    /**
     * The argument order differs from the constructor's: config is passed fourth, after counter
     * and writer.
     */
    public LogService createService(Context context, Config config, Uploader uploader, Counter counter, LogWriter writer, LogStorage storage, LogBuffer buffer, Store<Session> sessionStore, ItemQueue<Session> queue, AppTimer timer) {

        return new DefaultLogService(context, counter, writer, config, uploader, storage, buffer, sessionStore, queue, timer);

    }

    public ApiClient createApi(String appKey, String bugfenderUrl) {

        // A null or empty URL falls back to the built-in dashboard address; any other value is
        // used unchanged.
        if (TextUtils.isEmpty(bugfenderUrl)) {

            bugfenderUrl = "https://dashboard.bugfender.com";

        }

        return new ApiClient(appKey, bugfenderUrl);

    }

    public LogStorage createStorage() {

        return new LogStorage();

    }

    public DeviceInfo createDeviceInfo(Context context) {

        return new DeviceInfo(context);

    }

    public ConsoleLogger createLogger(Context context) {

        return new AndroidConsoleLogger(context);

    }

    public Config createConfig() {

        return new Config();

    }

    public SharedPreferences createPreferences(Context context) {
        // Private mode limits the file to this app, and Android returns the same instance for the
        // same name within a process.
        return context.getSharedPreferences("bugfender.preferences", Context.MODE_PRIVATE);
    }

    public Clock createClock() {

        return new DefaultClock();

    }

    public AppTimer createTimer() {

        return new AppTimer();

    }

    public ItemQueue<Session> createQueue() {

        return new DefaultItemQueue(new SessionMapper());

    }

    public Counter createCounter() {

        return new Counter();

    }
}
