package app.core;

/**
 * Receives the interactions BaseInteractionTracker forwards.
 */
public interface Tracker {
    void track(String tag, String interaction);
}
