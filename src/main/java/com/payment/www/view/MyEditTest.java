/*
 * Numeric password field limited to six characters, with its text, cursor and background hidden.
 * onDraw paints a bordered row of six cells and one dot per typed character in their place.
 * onSelectionChanged pins the caret to the end, so input grows and shrinks only from the right,
 * matching the dots filled left to right.
 */
package com.payment.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A 6-digit password box: six cells, a dot per digit typed. */
public class MyEditTest extends AppCompatEditText {
    /**
     * Drives the length filter, the cell count and the cell width alike.
     */
    private static final int LENGTH = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyEditTest(Context context) {
        this(context, null);
    }

    public MyEditTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        // Transparent text keeps the typed digits invisible so only the drawn dots show.
        setTextColor(Color.TRANSPARENT);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor("#FFDDDDDD"));
        dotPaint.setColor(Color.parseColor("#FF333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell is a sixth of the width: on a 600 px view a cell is 100 px and the dividers
        // fall at 100, 200 … 500.
        float w = getWidth(), h = getHeight(), cell = w / LENGTH;
        // Inset by one pixel so the 2 px border stroke is not clipped at the view edges.
        canvas.drawRect(1, 1, w - 1, h - 1, linePaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, h, linePaint);
        }
        int count = getText() == null ? 0 : getText().length();
        for (int i = 0; i < count; i++) {
            // Dot centred in cell i with a radius of one eighth of the smaller of cell width and
            // height; for example, a 100 by 80 cell gives 10 px.
            canvas.drawCircle(cell * i + cell / 2, h / 2, Math.min(cell, h) / 8, dotPaint);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int end = getText() == null ? 0 : getText().length();
        // Any caret placement other than the end is moved back there; setSelection re-enters this
        // method with the end position, which then reaches super.
        if (selStart != end || selEnd != end) {
            setSelection(end);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
