/*
 * Session queue that only keeps the SessionMapper given to it.
 */
package app.core;

public class DefaultItemQueue implements ItemQueue<Session> {

    public final SessionMapper mapper;

    public DefaultItemQueue(SessionMapper mapper) {
        this.mapper = mapper;
    }
}
