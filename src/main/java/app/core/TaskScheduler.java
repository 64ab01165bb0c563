/*
 * Runs work on a java.util.Timer at a fixed period. SafeTimerTask routes any exception from
 * execute to onError, so the timer thread is not killed by it. RetryTask counts retryable
 * failures, computes an exponential backoff with jitter, and leaves the actual rescheduling to
 * scheduleRetry. DelegatingTask forwards both calls to a wrapped task.
 */
package app.core;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    /**
     * 12000 ms, the base unit for backoff and the delay after recovery.
     */
    public static final long TIMEOUT = TimeUnit.SECONDS.toMillis(12);
    public Timer timer;

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void schedule(long period, SafeTimerTask task) {
        timer = new Timer();
        // The delay and the period are both period, so the first run comes one full period after
        // scheduling.
        timer.schedule(task, period, period);
    }

    public abstract static class SafeTimerTask extends TimerTask {

        @Override
        public void run() {

            try {

                execute();

            } catch (Exception e) {

                onError(e);

            }

        }

        public abstract void execute() throws RetryableException, InterruptedException, ExecutionException;

        public abstract void onError(Exception e);

    }

    public abstract static class RetryTask extends SafeTimerTask {
        public final Random random = new Random();
        public final long timeoutMs = TIMEOUT;
        public int retryCount = 0;

        @Override
        public void onError(Exception e) {

            // Only RetryableException raises the count and schedules a retry; anything else is
            // logged and the count stays.
            if (e instanceof RetryableException) {

                // The pre-increment makes the first failure use 1, so the shortest backoff is 24
                // s.
                scheduleRetry(computeBackoff(++retryCount, timeoutMs));

            } else {

                Logger.log(e);

            }

        }

        // Exponential backoff in seconds plus random jitter, capped at twelve hours plus jitter; result in milliseconds.
        public long computeBackoff(int nextRetry, long timeoutMs) {
            // Integer division happens before widening, so 12000 gives 12.0.
            final double timeoutSec = timeoutMs / 1000L;

            // The exponent is capped at 15: retry 1 gives 24 s, retry 3 gives 96 s, and retry 15
            // or later gives 393216 s.
            final long backoffSec = (long) (Math.pow(2, Math.min(nextRetry, 15)) * timeoutSec);

            // Jitter is uniform below min(backoff, 18000 s); for example, under 24 s on retry 1.
            final double jitterSec = random.nextDouble() * Math.min(backoffSec, 5 * 60 * 60);

            // The 43200 s cap wins from retry 12 (49152 s) on. The cast truncates fractional
            // seconds before the result is scaled to milliseconds.
            return (long) Math.min(backoffSec + jitterSec, jitterSec + 12 * 60 * 60) * 1000L;
        }

        @Override
        public void execute() throws RetryableException, InterruptedException, ExecutionException {

            doWork();

            // A success after one or more failures clears the count and requests one follow-up run
            // after TIMEOUT.
            if (retryCount > 0) {

                reset();

                scheduleRetry(TIMEOUT);

            }

        }

        public abstract void doWork() throws RetryableException, InterruptedException, ExecutionException;

        public void reset() {

            retryCount = 0;

        }

        public abstract void scheduleRetry(long millis);

    }

    public static class DelegatingTask extends TaskScheduler.SafeTimerTask {

        public final SafeTimerTask delegate;

        public DelegatingTask(SafeTimerTask delegate) {
            this.delegate = delegate;
        }

        @Override
        public void execute() throws RetryableException, InterruptedException, ExecutionException {

            delegate.execute();

        }

        @Override
        public void onError(Exception e) {

            delegate.onError(e);

        }

    }

}
