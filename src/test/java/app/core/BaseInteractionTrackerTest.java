/*
 * Checks that BaseInteractionTracker's two flags act independently. The first flag logs each
 * interaction under TAG, and the second forwards it to the callback as a tag and the interaction,
 * with the tag Interaction here. After reset, forwarding stops while logging goes on.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseInteractionTrackerTest {

    static List<String> track(boolean enabled, boolean trackerEnabled) {
        return track(enabled, trackerEnabled, false);
    }

    static List<String> track(boolean enabled, boolean trackerEnabled, boolean reset) {
        List<String> forwarded = new ArrayList<>();
        // The lambda records each forward as tag:interaction, and bindView gets an empty body
        // because no view is bound here.
        BaseInteractionTracker tracker = new BaseInteractionTracker(
                (tag, interaction) -> forwarded.add(tag + ":" + interaction), enabled, trackerEnabled) {
            @Override
            public <T extends View> void bindView(T view) {
            }
        };
        if (reset) {
            tracker.reset();
        }
        // Cleared after construction and reset, so logged() counts only what track writes.
        ShadowLog.clear();
        tracker.track("tap");
        return forwarded;
    }

    static int logged() {
        return ShadowLog.getLogsForTag(BaseInteractionTracker.TAG).size();
    }

    @Test
    public void logsAndForwardsEachByItsOwnFlag() {
        assertEquals(Collections.emptyList(), track(false, false));
        // With both flags off, nothing is logged or forwarded; each later case turns one flag on,
        // then both.
        assertEquals(0, logged());

        assertEquals(Collections.emptyList(), track(true, false));
        assertEquals("tap", ShadowLog.getLogsForTag(BaseInteractionTracker.TAG).get(0).msg);

        assertEquals(Arrays.asList("Interaction:tap"), track(false, true));
        assertEquals(0, logged());

        assertEquals(Arrays.asList("Interaction:tap"), track(true, true));
        assertEquals(1, logged());
    }

    @Test
    public void afterResetTrackOnlyLogs() {
        assertEquals(Collections.emptyList(), track(true, true, true));
        assertEquals(1, logged());
    }
}
