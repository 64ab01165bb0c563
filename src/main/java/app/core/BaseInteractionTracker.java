package app.core;

import android.view.View;

public abstract class BaseInteractionTracker implements InteractionHandler {

    public static final String TAG = "Interaction";
    public final boolean enabled;
    public final boolean trackerEnabled;
    public Tracker tracker;

    public BaseInteractionTracker(Tracker tracker, boolean enabled, boolean trackerEnabled) {

        this.tracker = tracker;
        this.enabled = enabled;
        this.trackerEnabled = trackerEnabled;

    }

    @Override
    public abstract <T extends View> void bindView(T view);

    public Tracker getTracker() {

        return tracker;

    }

    @Override
    public void reset() {

        // After this, tracker is null, so track only logs.
        tracker = null;

    }

    public boolean isEnabled() {

        return enabled;

    }

    /**
     * The two flags act independently: logging and forwarding each happen on their own,
     * and after reset nothing is forwarded.
     */
    public void track(String interaction) {

        if (isEnabled()) {

            Logger.log(TAG, interaction);

        }

        if (trackerEnabled && getTracker() != null) {

            getTracker().track(TAG, interaction);

        }

    }
}
