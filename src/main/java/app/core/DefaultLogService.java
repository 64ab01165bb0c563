/*
 * Implements LogService by holding ten collaborators in final fields that one constructor sets. It
 * has no other members, so nothing here reads, writes, uploads or schedules anything. The same
 * Counter, LogStorage and Config objects may also be held by LogWriter, LogBuffer and Uploader,
 * which take them in their own constructors.
 */
package app.core;

import android.content.Context;

public class DefaultLogService implements LogService {

    public final Context context;
    public final Counter counter;
    public final LogWriter writer;
    public final Config config;
    public final Uploader uploader;
    public final LogStorage storage;
    public final LogBuffer buffer;
    public final Store<Session> sessionStore;
    public final ItemQueue<Session> queue;
    public final AppTimer timer;

    public DefaultLogService(Context context, Counter counter, LogWriter writer, Config config, Uploader uploader, LogStorage storage, LogBuffer buffer, Store<Session> sessionStore, ItemQueue<Session> queue, AppTimer timer) {
        this.context = context;
        this.counter = counter;
        this.writer = writer;
        this.config = config;
        this.uploader = uploader;
        this.storage = storage;
        this.buffer = buffer;
        this.sessionStore = sessionStore;
        this.queue = queue;
        this.timer = timer;
    }
}
