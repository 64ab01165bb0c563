// Stand-in for the pile layout library: a FrameLayout showing the adapter's items as a pile of
// cards, the displayed one on top and the next ones smaller behind it. A swipe to the left shows
// the next item, to the right the one before; a tap goes to onItemClick.
package com.stone.pile.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PileLayout extends FrameLayout {
    private static final int PILE_SIZE = 3;

    private Adapter adapter;
    private View[] cards = new View[0];
    private int displayed;
    private float downX;

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Adapter {

        public abstract int getLayoutId();

        public abstract int getItemCount();

        public abstract void bindView(View view, int position);

        // Told the position of the item now on top of the pile.
        public void displaying(int position) {
        }

        public void onItemClick(View view, int position) {
        }
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        cards = new View[Math.min(PILE_SIZE, adapter.getItemCount())];
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Added from the back of the pile, so cards[0] is drawn last, on top.
        for (int i = cards.length - 1; i >= 0; i--) {
            cards[i] = inflater.inflate(adapter.getLayoutId(), this, false);
            addView(cards[i]);
        }
        if (cards.length > 0) {
            show(0);
        }
    }

    private void show(int position) {
        displayed = position;
        float step = 16 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < cards.length; i++) {
            if (position + i < adapter.getItemCount()) {
                adapter.bindView(cards[i], position + i);
                cards[i].setVisibility(VISIBLE);
                cards[i].setTranslationX(i * step);
                cards[i].setScaleX(1f - 0.06f * i);
                cards[i].setScaleY(1f - 0.06f * i);
            } else {
                cards[i].setVisibility(GONE);
            }
        }
        adapter.displaying(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || cards.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    adapter.onItemClick(cards[0], displayed);
                } else if (dx < 0 && displayed < adapter.getItemCount() - 1) {
                    show(displayed + 1);
                } else if (dx > 0 && displayed > 0) {
                    show(displayed - 1);
                }
                return true;
            default:
                return true;
        }
    }
}
