/*
 * Session store that only keeps the SessionMapper given to it.
 */
package app.core;

public class DefaultStore implements Store<Session> {

    public final SessionMapper mapper;

    public DefaultStore(SessionMapper mapper) {
        this.mapper = mapper;
    }
}
