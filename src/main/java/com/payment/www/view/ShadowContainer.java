/*
 * FrameLayout that, while setDrawShadow(true) is in effect, paints a white rounded rectangle with
 * a bluish shadow behind its first child before the children draw. The 4 dp padding on every side
 * leaves room for the shadow around the child.
 */
package com.payment.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Draws a soft shadow under its child while drawShadow is on (the selected tab). */
public class ShadowContainer extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Corner radius of 6 dp in pixels; the shadow blur is half of it and its downward offset a
     * quarter, so at density 2 that gives 12, 6 and 3 px.
     */
    private final float radius;
    private boolean drawShadow;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        int pad = (int) (4 * density);
        setPadding(pad, pad, pad, pad);
        setWillNotDraw(false);
        // Software layer so the shadow layer set on the paint is rendered for the rounded
        // rectangle.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(radius / 2, 0, radius / 4, Color.parseColor("#553A7AFE"));
    }

    public void setDrawShadow(boolean drawShadow) {
        // Redraws only when the flag actually changes.
        if (this.drawShadow != drawShadow) {
            this.drawShadow = drawShadow;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawShadow && getChildCount() > 0) {
            View child = getChildAt(0);
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            // Drawn before super.dispatchDraw so the child paints over the white shape and only
            // the shadow shows around it; any further children get no shadow.
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.dispatchDraw(canvas);
    }
}
