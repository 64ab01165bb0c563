// Stand-in for the emoji rain library: a FrameLayout that, once started, drops the given emoji
// drawables from its top edge to its bottom edge in batches.
package com.luolc.emojirain;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EmojiRainLayout extends FrameLayout {
    private final List<Integer> emojis = new ArrayList<>();
    private final Random random = new Random();
    // Emojis in one batch.
    private int per = 6;
    // How long new batches keep coming, in ms.
    private int duration = 8000;
    // How long one emoji takes to fall, in ms.
    private int dropDuration = 2400;
    // Time between batches, in ms.
    private int dropFrequency = 500;
    private long endTime;

    public EmojiRainLayout(Context context) {
        super(context);
    }

    public EmojiRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoji(int resId) {
        emojis.add(resId);
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDropDuration(int dropDuration) {
        this.dropDuration = dropDuration;
    }

    public void setDropFrequency(int dropFrequency) {
        this.dropFrequency = dropFrequency;
    }

    public void startDropping() {
        endTime = SystemClock.uptimeMillis() + duration;
        post(batch);
    }

    private final Runnable batch = new Runnable() {
        @Override
        public void run() {
            if (emojis.isEmpty() || getWidth() == 0 || SystemClock.uptimeMillis() >= endTime) {
                return;
            }
            int size = Math.max(1, getWidth() / 10);
            for (int i = 0; i < per; i++) {
                final ImageView emoji = new ImageView(getContext());
                emoji.setImageResource(emojis.get(random.nextInt(emojis.size())));
                addView(emoji, new LayoutParams(size, size));
                emoji.setTranslationX(random.nextInt(Math.max(1, getWidth() - size)));
                emoji.setTranslationY(-size);
                emoji.animate()
                        .translationY(getHeight())
                        .rotation(random.nextInt(360) - 180)
                        .setDuration(dropDuration)
                        .setStartDelay(random.nextInt(Math.max(1, dropFrequency)))
                        .setInterpolator(new LinearInterpolator())
                        .withEndAction(() -> removeView(emoji));
            }
            postDelayed(this, dropFrequency);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(batch);
        super.onDetachedFromWindow();
    }
}
