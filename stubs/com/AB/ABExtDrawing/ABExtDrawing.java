// Stand-in for the outside drawing library the app uses (not served by any registry): draws
// circles and lines with a Paint on a canvas of the runtime.
package com.AB.ABExtDrawing;

import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ABExtDrawing {
    public void drawCircle(CanvasWrapper canvas, float x, float y, float radius, ABPaint paint) {
        canvas.canvas.drawCircle(x, y, radius, paint.getObject());
    }

    public void drawLine(CanvasWrapper canvas, float x1, float y1, float x2, float y2, ABPaint paint) {
        canvas.canvas.drawLine(x1, y1, x2, y2, paint.getObject());
    }

    /** A paint, over android.graphics.Paint; the style is 0 fill, 1 stroke, 2 fill and stroke. */
    public static class ABPaint extends AbsObjectWrapper<Paint> {
        public void Initialize() {
            setObject(new Paint());
        }

        public void SetAlpha(int alpha) {
            getObject().setAlpha(alpha);
        }

        public void SetAntiAlias(boolean antiAlias) {
            getObject().setAntiAlias(antiAlias);
        }

        public void SetColor(int color) {
            getObject().setColor(color);
        }

        public void SetStrokeWidth(float width) {
            getObject().setStrokeWidth(width);
        }

        public void SetStyle(int style) {
            getObject().setStyle(Paint.Style.values()[style]);
        }
    }
}
