// Stand-in for the outside circular progress bar library the app uses (not served by any
// registry): a ring that fills clockwise from the top with the progress, 0 to 100. In a layout
// it is <view class="de.donmanfred.CircleProgressBarWrapper$CircleProgressBar" .../>.
package de.donmanfred;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class CircleProgressBarWrapper extends ViewWrapper<CircleProgressBarWrapper.CircleProgressBar> {
    public static class CircleProgressBar extends View {
        float progress, shown;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        public CircleProgressBar(Context context) {
            this(context, null);
        }

        public CircleProgressBar(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = Math.min(getWidth(), getHeight()) / 12f;
            paint.setStrokeWidth(stroke);
            oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
            paint.setColor(0x330D47A1);
            canvas.drawOval(oval, paint);
            paint.setColor(0xFF0D47A1);
            canvas.drawArc(oval, -90, 360 * shown / 100, false, paint);
        }
    }

    @Override
    protected CircleProgressBar createView(BA ba) {
        return new CircleProgressBar(ba.context);
    }

    public float getProgress() {
        return getObject().progress;
    }

    public void setProgress(float progress) {
        CircleProgressBar bar = getObject();
        bar.progress = bar.shown = progress;
        bar.invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        final CircleProgressBar bar = getObject();
        bar.progress = progress;
        ValueAnimator a = ValueAnimator.ofFloat(bar.shown, progress);
        a.setDuration(1500);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                bar.shown = (Float) animation.getAnimatedValue();
                bar.invalidate();
            }
        });
        a.start();
    }
}
