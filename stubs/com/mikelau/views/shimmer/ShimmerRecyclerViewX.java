// Stand-in for the shimmer recycler view library: a RecyclerView that can show pulsing grey
// placeholder rows in place of its adapter until hideShimmerAdapter puts the adapter back.
package com.mikelau.views.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Each placeholder row here is two fixed grey bars whose alpha pulses, where the library inflates
 * a demo layout and sweeps a shimmer gradient across it.
 */
public class ShimmerRecyclerViewX extends RecyclerView {
    private static final int PLACEHOLDER_ROWS = 10;

    private Adapter actualAdapter;
    private boolean shimmering;
    // One pulse of the placeholder rows, in ms.
    private int shimmerDuration = 1500;

    private final Adapter<ViewHolder> shimmerAdapter = new Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new PlaceholderRow(parent.getContext());
            row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (72 * getResources().getDisplayMetrics().density)));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    };

    public ShimmerRecyclerViewX(Context context) {
        super(context);
    }

    public ShimmerRecyclerViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // While the placeholders show, the adapter is kept and shown by hideShimmerAdapter.
    @Override
    public void setAdapter(Adapter adapter) {
        // The library sets a new adapter at once, replacing the placeholders; this stub holds it
        // back until hideShimmerAdapter.
        actualAdapter = adapter;
        if (!shimmering) {
            super.setAdapter(adapter);
        }
    }

    public void showShimmerAdapter() {
        shimmering = true;
        super.setAdapter(shimmerAdapter);
    }

    public void hideShimmerAdapter() {
        shimmering = false;
        super.setAdapter(actualAdapter);
    }

    public void setDemoShimmerDuration(int duration) {
        this.shimmerDuration = duration;
    }

    private class PlaceholderRow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PlaceholderRow(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float phase = SystemClock.uptimeMillis() % shimmerDuration / (float) shimmerDuration;
            int alpha = (int) (120 + 80 * Math.sin(phase * 2 * Math.PI));
            paint.setColor(Color.argb(alpha, 190, 190, 190));
            float w = getWidth();
            float h = getHeight();
            float r = h / 12f;
            canvas.drawRoundRect(w * 0.05f, h * 0.25f, w * 0.9f, h * 0.42f, r, r, paint);
            canvas.drawRoundRect(w * 0.05f, h * 0.58f, w * 0.6f, h * 0.75f, r, r, paint);
            if (shimmering) {
                postInvalidateOnAnimation();
            }
        }
    }
}
