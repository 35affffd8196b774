/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind, not served by any registry here):
 * draws its adapter's items around a centred, selected one between two divider lines; dragging
 * scrolls and settles on the nearest item, tapping an item above or below the centre selects it.
 * The listener hears every change of the selected item, setCurrentItem included.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Holds the selected index and, while a finger drags, a pixel scrollOffset from it. onDraw lays
 * items one itemHeight apart around the centre line, shifted by that offset, and colours the one
 * within half an item of the centre as selected. On lift or cancel, the offset becomes the target
 * index; if the touch slop was never passed, the tap's distance from the centre does instead.
 * select then clamps the target, redraws and tells the listener.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int selected;
    private float scrollOffset;
    private float textSize;
    private int textColorOut = 0xFFA8A8A8, textColorCenter = 0xFF2A2A2A, dividerColor = 0xFFD5D5D5;
    private String label;
    private boolean centerLabel = true, alphaGradient;
    private float lineSpacingMultiplier = 1.6f;
    private int visibleCount = 7;
    private float downY, lastY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        selected = clamp(selected);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The library's WheelView.setCurrentItem only moves the wheel and redraws without calling the
     * listener; here, select notifies the listener whenever the index changes.
     */
    public void setCurrentItem(int index) {
        scrollOffset = 0;
        select(clamp(index));
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setTextSize(float sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, count() - 1));
    }

    private void select(int index) {
        boolean changed = index != selected;
        selected = index;
        invalidate();
        if (changed && listener != null) listener.onItemSelected(index);
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private String text(int index, boolean center) {
        Object item = adapter.getItem(index);
        String s = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        return label == null || (centerLabel && !center) ? s : s + label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float width = 0;
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, paint.measureText(text(i, true)));
        }
        setMeasuredDimension(resolveSize((int) (width + textSize * 2), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight(), cy = getHeight() / 2f;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int half = visibleCount / 2 + 1;
        for (int d = -half; d <= half; d++) {
            int index = selected + d + Math.round(scrollOffset / ih);
            if (index < 0 || index >= count()) continue;
            float y = cy + (index - selected) * ih - scrollOffset;
            float distance = Math.abs(y - cy);
            boolean center = distance < ih / 2;
            paint.setColor(center ? textColorCenter : textColorOut);
            if (alphaGradient) {
                paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (cy + ih))));
            }
            canvas.drawText(text(index, center), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY(), ih = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragged = true;
                scrollOffset = Math.max(-selected * ih, Math.min((count() - 1 - selected) * ih, scrollOffset + lastY - y));
                lastY = y;
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) return true;
                int target = dragged ? Math.round(selected + scrollOffset / ih)
                        : selected + Math.round((y - getHeight() / 2f) / ih);
                scrollOffset = 0;
                select(clamp(target));
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
