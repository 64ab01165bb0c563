// Stand-in for the bubble picker library: a plain View drawing the adapter's items as bubbles in
// rows. A tap on a bubble selects it, a second tap deselects it, and the listener hears both.
package com.kienht.bubblepicker.rendering;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.kienht.bubblepicker.BubblePickerListener;
import com.kienht.bubblepicker.adapter.BubblePickerAdapter;
import com.kienht.bubblepicker.model.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's picker is instead an OpenGL surface whose bubbles move under a physics engine,
 * drawn toward the centre and pushed apart as they collide; here they only slide in once and
 * follow a drag together.
 */
public class BubblePicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PickerItem> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private float[] cx = new float[0];
    private float[] cy = new float[0];
    private float radius;
    private BubblePickerListener listener;
    private float swipeMoveSpeed = 1f;
    private boolean alwaysSelected = true;
    // Radius as a share of the shorter side, in fortieths; smaller when the rows would not fit.
    private int bubbleSize = 5;
    private boolean centerImmediately;
    // 0 to 1 while the bubbles slide in from the sides.
    private float intro = 1f;
    private ValueAnimator introAnimator;
    private float offsetX, offsetY, downX, downY, lastX, lastY;

    public BubblePicker(Context context) {
        super(context);
    }

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BubblePickerAdapter adapter) {
        items.clear();
        for (int i = 0; i < adapter.getTotalCount(); i++) {
            items.add(adapter.getItem(i));
        }
        selected = new boolean[items.size()];
        cx = new float[items.size()];
        cy = new float[items.size()];
        offsetX = 0;
        offsetY = 0;
        if (introAnimator != null) {
            introAnimator.cancel();
        }
        if (centerImmediately) {
            intro = 1f;
        } else {
            introAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
            introAnimator.addUpdateListener(animation -> {
                intro = (float) animation.getAnimatedValue();
                invalidate();
            });
            introAnimator.start();
        }
        invalidate();
    }

    public void setListener(BubblePickerListener listener) {
        this.listener = listener;
    }

    // How far the bubbles follow a drag, as a share of the finger's move; 0 keeps them still.
    public void setSwipeMoveSpeed(float swipeMoveSpeed) {
        this.swipeMoveSpeed = swipeMoveSpeed;
    }

    // When true, a tap on a selected bubble leaves it selected.
    public void setAlwaysSelected(boolean alwaysSelected) {
        this.alwaysSelected = alwaysSelected;
    }

    public void setBubbleSize(int bubbleSize) {
        this.bubbleSize = bubbleSize;
        invalidate();
    }

    // When true, the bubbles of the next adapter appear in place instead of sliding in.
    public void setCenterImmediately(boolean centerImmediately) {
        this.centerImmediately = centerImmediately;
    }

    /**
     * Here these only pause and resume the slide-in animator; in the library they are the
     * GLSurfaceView lifecycle calls that stop and restart its render thread, and the activity has
     * to make them.
     */
    public void onPause() {
        if (introAnimator != null) {
            introAnimator.pause();
        }
    }

    public void onResume() {
        if (introAnimator != null) {
            introAnimator.resume();
        }
    }

    // Fills cx, cy and radius for the current size, slide-in and drag offset.
    private void place() {
        int n = items.size();
        int w = getWidth();
        int h = getHeight();
        if (n == 0 || w == 0 || h == 0) {
            return;
        }
        radius = Math.min(w, h) * bubbleSize / 40f;
        int cols = Math.max(1, Math.min(n, (int) (w / (2.2f * radius))));
        int rows = (n + cols - 1) / cols;
        radius = Math.min(radius, Math.min(w / (2.2f * cols), h / (2.2f * rows)));
        float cell = 2.2f * radius;
        for (int i = 0; i < n; i++) {
            int row = i / cols;
            int inRow = Math.min(cols, n - row * cols);
            float x = w / 2f + (i % cols - (inRow - 1) / 2f) * cell;
            float startX = x < w / 2f ? -radius : w + radius;
            cx[i] = startX + (x - startX) * intro + offsetX;
            cy[i] = h / 2f + (row - (rows - 1) / 2f) * cell + offsetY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        place();
        for (int i = 0; i < items.size(); i++) {
            PickerItem item = items.get(i);
            float r = selected[i] ? radius * 1.15f : radius;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.getColor());
            canvas.drawCircle(cx[i], cy[i], r, paint);
            if (selected[i]) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(r * 0.08f);
                paint.setColor(item.getTextColor());
                canvas.drawCircle(cx[i], cy[i], r * 0.92f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            if (item.getTitle() != null) {
                paint.setColor(item.getTextColor());
                paint.setTextSize(item.getTextSize());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(item.getTitle(), cx[i], cy[i] - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX += (event.getX() - lastX) * swipeMoveSpeed;
                offsetY += (event.getY() - lastY) * swipeMoveSpeed;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        place();
        for (int i = 0; i < items.size(); i++) {
            if (Math.hypot(x - cx[i], y - cy[i]) > radius) {
                continue;
            }
            if (!selected[i]) {
                selected[i] = true;
                invalidate();
                if (listener != null) {
                    listener.onBubbleSelected(items.get(i));
                }
            } else if (!alwaysSelected) {
                selected[i] = false;
                invalidate();
                if (listener != null) {
                    listener.onBubbleDeselected(items.get(i));
                }
            }
            return;
        }
    }
}
