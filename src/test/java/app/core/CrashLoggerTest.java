/*
 * Checks that CrashLogger's debug and error calls each write one line under the given tag, at the
 * matching priority, as captured by Robolectric's ShadowLog.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {

    @Test
    public void writesDebugAndErrorLines() {
        CrashLogger.d("Lesson", "opened");
        CrashLogger.logError("Lesson", "failed");

        // ShadowLog keeps lines in call order, so index 0 must be the debug line and index 1 the
        // error line.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Lesson");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("opened", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("failed", logs.get(1).msg);
    }
}
