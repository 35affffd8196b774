/*
 * Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview, not served by any registry
 * here): builds the rounded background (fill, stroke, pressed colours, corner radius) of the round
 * views from the rv_* layout attributes and the setters the code calls. Setter sizes are pixels.
 */
package com.flyco.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.payment.www.R;

/**
 * Reads the rv_* attributes once; each setter then rebuilds a StateListDrawable through
 * setBgSelector, with a pressed entry only when a press fill or stroke colour was given. Corners
 * take half the view height when rv_isRadiusHalfHeight is set, else per-corner radii if any is
 * positive, else the single radius.
 */
public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private Integer backgroundPressColor;
    private int strokeColor;
    private Integer strokePressColor;
    private Integer textPressColor;
    private int cornerRadius, radiusTL, radiusTR, radiusBL, radiusBR;
    private int strokeWidth;
    private boolean radiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT);
        backgroundPressColor = optColor(ta, R.styleable.RoundView_rv_backgroundPressColor);
        strokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        strokePressColor = optColor(ta, R.styleable.RoundView_rv_strokePressColor);
        textPressColor = optColor(ta, R.styleable.RoundView_rv_textPressColor);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        radiusTL = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_TL, 0);
        radiusTR = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_TR, 0);
        radiusBL = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_BL, 0);
        radiusBR = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_BR, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        radiusHalfHeight = ta.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        ta.recycle();
        setBgSelector();
    }

    private static Integer optColor(TypedArray ta, int index) {
        return ta.hasValue(index) ? ta.getColor(index, 0) : null;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    /**
     * FlycoRoundView's setStrokeWidth and setCornerRadius convert a dp argument to pixels; here
     * both store the argument unchanged.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBgSelector();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        setBgSelector();
    }

    boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fill);
        if (radiusHalfHeight) {
            gd.setCornerRadius(view.getHeight() / 2f);
        } else if (radiusTL > 0 || radiusTR > 0 || radiusBL > 0 || radiusBR > 0) {
            gd.setCornerRadii(new float[]{radiusTL, radiusTL, radiusTR, radiusTR, radiusBR, radiusBR, radiusBL, radiusBL});
        } else {
            gd.setCornerRadius(cornerRadius);
        }
        gd.setStroke(strokeWidth, stroke);
        return gd;
    }

    /** Applies the background (and the pressed text colour of a RoundTextView). */
    void setBgSelector() {
        StateListDrawable bg = new StateListDrawable();
        if (backgroundPressColor != null || strokePressColor != null) {
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(
                    backgroundPressColor != null ? backgroundPressColor : backgroundColor,
                    strokePressColor != null ? strokePressColor : strokeColor));
        }
        bg.addState(new int[]{}, shape(backgroundColor, strokeColor));
        view.setBackground(bg);
        if (textPressColor != null && view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{textPressColor, tv.getTextColors().getDefaultColor()}));
        }
    }
}
