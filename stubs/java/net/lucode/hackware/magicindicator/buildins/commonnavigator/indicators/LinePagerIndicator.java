/*
 * Stand-in for MagicIndicator's LinePagerIndicator (not served by any registry here): a line under
 * the selected title that follows the page scroll. MODE_EXACTLY: fixed line width; MODE_NORMAL:
 * the title's width; MODE_WRAP_CONTENT: the title's width less its padding.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves the line linearly from the span of title position toward that of position + 1 by
 * positionOffset.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_NORMAL;
    private float yOffset, lineWidth, lineHeight, roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private List<Rect> bounds = new ArrayList<>();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        bounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    private float[] span(int index) {
        Rect r = bounds.get(Math.max(0, Math.min(index, bounds.size() - 1)));
        float inset = 0;
        if (mode == MODE_EXACTLY) {
            inset = (r.width() - lineWidth) / 2;
        } else if (mode == MODE_WRAP_CONTENT) {
            // In this stub MODE_WRAP_CONTENT insets a fixed 10 dp from each title edge, while
            // MagicIndicator uses the title's measured text bounds.
            inset = UIUtil.dip2px(getContext(), 10);
        }
        return new float[]{r.left + inset, r.right - inset};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty()) return;
        float[] a = span(position);
        float[] b = span(position + 1);
        float left = a[0] + (b[0] - a[0]) * positionOffset;
        float right = a[1] + (b[1] - a[1]) * positionOffset;
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        // The colour jumps to colors[position % size], while MagicIndicator blends it toward the
        // next colour as the page scrolls.
        paint.setColor(colors.isEmpty() ? 0xFF333333 : colors.get(position % colors.size()));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
