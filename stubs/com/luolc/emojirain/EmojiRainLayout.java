// Stand-in for the emoji rain library: a FrameLayout that keeps the emoji drawables and the rain's
// settings the screens give it. The screens set the rain up but never start it, so it drops nothing.
package com.luolc.emojirain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EmojiRainLayout extends FrameLayout {
    private final List<Integer> emojis = new ArrayList<>();
    // Emojis in one batch.
    private int per;
    // How long new batches keep coming, in ms.
    private int duration;
    // How long one emoji takes to fall, in ms.
    private int dropDuration;
    // Time between batches, in ms.
    private int dropFrequency;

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
}
