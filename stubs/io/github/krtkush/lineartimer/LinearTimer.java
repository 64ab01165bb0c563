// Stand-in for the linear timer library: counts down the given duration with a CountDownTimer,
// has its LinearTimerView draw the time gone, and calls the listener on each tick and at the end.
package io.github.krtkush.lineartimer;

import android.os.CountDownTimer;

public class LinearTimer {
    private final LinearTimerView linearTimerView;
    private final long duration;
    private final TimerListener timerListener;
    private final long tickInterval;
    private CountDownTimer countDownTimer;

    public interface TimerListener {

        void animationComplete();

        // Gets the time left, in ms.
        void timerTick(long tickUpdateInMillis);

        void onTimerReset();
    }

    private LinearTimer(Builder builder) {
        linearTimerView = builder.linearTimerView;
        duration = builder.duration;
        timerListener = builder.timerListener;
        tickInterval = builder.tickInterval;
    }

    public void startTimer() {
        linearTimerView.start(duration);
        countDownTimer = new CountDownTimer(duration, tickInterval > 0 ? tickInterval : duration) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tickInterval > 0 && timerListener != null) {
                    timerListener.timerTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (timerListener != null) {
                    timerListener.animationComplete();
                }
            }
        }.start();
    }

    // Drops the running count, without starting again.
    public void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timerListener != null) {
            timerListener.onTimerReset();
        }
    }

    public static class Builder {
        private LinearTimerView linearTimerView;
        private long duration;
        private TimerListener timerListener;
        private long tickInterval;

        public Builder linearTimerView(LinearTimerView linearTimerView) {
            this.linearTimerView = linearTimerView;
            return this;
        }

        // In ms.
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder timerListener(TimerListener timerListener) {
            this.timerListener = timerListener;
            return this;
        }

        // Asks for timerTick every interval ms. This stand-in reports only the time left, which is
        // what the callers ask for, so countType is not read.
        public Builder getCountUpdate(int countType, long interval) {
            this.tickInterval = interval;
            return this;
        }

        public LinearTimer build() {
            return new LinearTimer(this);
        }
    }
}
