/*
 * Drives a RetryTask whose work fails twice with RetryableException and then succeeds, recording
 * each delay handed to scheduleRetry. This checks the growing backoff, its reset on success, and
 * that a success after the reset schedules nothing.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TaskSchedulerTest {

    @Test
    public void retryTaskBacksOffOnRetryableFailureAndResetsOnSuccess() {
        List<Long> delays = new ArrayList<>();
        // A one-element array lets the anonymous class count down; the postfix decrement throws
        // while the value read is 2 or 1, and passes from 0 on.
        int[] failures = {2};
        TaskScheduler.RetryTask task = new TaskScheduler.RetryTask() {
            @Override
            public void doWork() throws RetryableException {
                if (failures[0]-- > 0) throw new RetryableException("busy");
            }

            @Override
            public void scheduleRetry(long millis) {
                delays.add(millis);
            }
        };

        task.run();
        task.run();
        assertEquals(2, task.retryCount);
        // Retry n waits 2^n * 12 s plus up to as much again of jitter.
        assertTrue(delays.toString(), delays.get(0) >= 24_000 && delays.get(0) < 48_000);
        assertTrue(delays.toString(), delays.get(1) >= 48_000 && delays.get(1) < 96_000);

        task.run();
        assertEquals(0, task.retryCount);
        // The first success after failures resets the count and reschedules at the plain TIMEOUT
        // rather than a backoff delay.
        assertEquals(TaskScheduler.TIMEOUT, (long) delays.get(2));

        // Once reset, a success schedules nothing more.
        task.run();
        assertEquals(3, delays.size());
    }
}
