/*
 * Custom view drawing a horizontal row of labelled steps. Chained setters only store labels, sizes
 * and colours; drawSteps then requests layout and a redraw so onMeasure and onDraw pick them up.
 * onMeasure derives the height from the dot diameter, the gap above the labels and one line of
 * text. onDraw spaces the dots evenly between stepPadding margins and colours lines, dots and
 * labels by their index relative to current. The current dot is drawn full size and the others
 * smaller.
 */
package com.payment.www.view.steps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of steps: a dot per step joined by a line, the label under each dot. Steps before the
 * current one use the progress colours, the current one its own colours, later ones the plain.
 */
public class StepsView extends View {
    /**
     * Its only constant is None; setAnimationType accepts it but stores nothing.
     */
    public enum AnimationType {None}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private String[] steps = new String[0];
    /**
     * Used in pixels directly, whereas textSize is in sp and scaled when the paint is set up.
     */
    private float textMarginTop = 10;
    /**
     * stepPadding is the pixel margin before the first and after the last dot; current is the
     * index of the current step and starts at 0.
     */
    private int stepPadding = 40, textSize = 14, current;
    private int stepsColor = Color.GRAY, progressColor = Color.BLUE, currentColor = Color.BLUE;
    private int stepTextColor = Color.GRAY, stepProgressTextColor = Color.DKGRAY, stepCurrentTextColor = Color.DKGRAY;

    public StepsView(Context context) {
        super(context);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepsView setSteps(String[] steps) { this.steps = steps; return this; }
    public StepsView setAnimationType(AnimationType type) { return this; }
    public StepsView setTextMarginTop(float margin) { textMarginTop = margin; return this; }
    public StepsView setStepPadding(int padding) { stepPadding = padding; return this; }
    public StepsView setTextSize(int size) { textSize = size; return this; }
    public StepsView setStepsColor(int color) { stepsColor = color; return this; }
    public StepsView setProgressColor(int color) { progressColor = color; return this; }
    public StepsView setCurrentColor(int color) { currentColor = color; return this; }
    public StepsView setStepTextColor(int color) { stepTextColor = color; return this; }
    public StepsView setStepProgressTextColor(int color) { stepProgressTextColor = color; return this; }
    public StepsView setStepCurrentTextColor(int color) { stepCurrentTextColor = color; return this; }
    /**
     * Not checked against the step count: a value past the end colours every step as completed,
     * and a negative one leaves every step plain.
     */
    public StepsView setCurrentPosition(int position) { current = position; return this; }

    /**
     * Needed after the setters, which only store values.
     */
    public void drawSteps() {
        requestLayout();
        invalidate();
    }

    /**
     * Dot radius, 6 dp in pixels.
     */
    private float dot() {
        return 6 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        // For example, at density 2 with margin 10 and font spacing 38 px: 12 * 2 + 10 + 38 = 72
        // px plus vertical padding.
        int height = (int) (dot() * 2 + textMarginTop + paint.getFontSpacing()) + getPaddingTop() + getPaddingBottom();
        // Width takes whatever the parent offers; height is resolved against the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = steps.length;
        if (n == 0) {
            return;
        }
        float r = dot(), cy = getPaddingTop() + r;
        // Dots sit gap apart across the width minus both margins: width 1000, padding 40 and four
        // steps give gap 920 / 3 ≈ 306.7, with centres at 40, 346.7, 653.3 and 960.
        float left = stepPadding, gap = n > 1 ? (getWidth() - 2f * stepPadding) / (n - 1) : 0;
        paint.setStrokeWidth(density * 2);
        for (int i = 0; i < n - 1; i++) {
            // Segment i joins dot i to dot i+1 and takes the progress colour when it starts from a
            // completed step.
            paint.setColor(i < current ? progressColor : stepsColor);
            canvas.drawLine(left + gap * i, cy, left + gap * (i + 1), cy, paint);
        }
        // Set again because the paint is shared and onDraw can run without a fresh measure.
        paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label's top sits textMarginTop below the dot; subtracting the negative ascent moves
        // the baseline down to there.
        float textY = cy + r + textMarginTop - paint.ascent();
        for (int i = 0; i < n; i++) {
            // A single step is centred instead of placed at the left margin.
            float cx = n > 1 ? left + gap * i : getWidth() / 2f;
            paint.setColor(i < current ? progressColor : i == current ? currentColor : stepsColor);
            // The current dot is drawn at full radius, all others at 70 percent.
            canvas.drawCircle(cx, cy, i == current ? r : r * 0.7f, paint);
            paint.setColor(i < current ? stepProgressTextColor : i == current ? stepCurrentTextColor : stepTextColor);
            canvas.drawText(steps[i], cx, textY, paint);
        }
    }
}
