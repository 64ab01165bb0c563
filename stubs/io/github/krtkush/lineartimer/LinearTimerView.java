// Stand-in for the linear timer library: a ring whose arc grows with the time gone since
// LinearTimer started it.
package io.github.krtkush.lineartimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colours and stroke width are fixed here, while the library's view takes them from its XML
 * attributes.
 */
public class LinearTimerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long startTime;
    private long duration;

    public LinearTimerView(Context context) {
        super(context);
    }

    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void start(long duration) {
        this.duration = duration;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        if (duration <= 0) {
            return;
        }
        float done = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        paint.setColor(Color.RED);
        canvas.drawArc(oval, -90, 360 * done, false, paint);
        if (done < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
