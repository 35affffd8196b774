/*
 * A RelativeLayout that draws its children, and optionally its background, inside a rounded
 * rectangle with a radius per corner and an optional border. initAttrs reads the radii, border and
 * clip flag and creates the path, region and paint. onSizeChanged records the size in mLayer, and
 * refreshRegion rebuilds the rounded path from that size minus padding. dispatchDraw renders the
 * children into an offscreen layer, then onClipDraw masks that layer with the path and paints the
 * border.
 */
package com.payment.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.payment.www.R;
import com.payment.www.util.DimensionConvert;

import java.util.Arrays;

/**
 * 圆形边框layout
 */
public class RoundLayout extends RelativeLayout {

    private int mRoundCorner;
    public float[] radii = new float[8];

    public RectF mLayer;
    public boolean mClipBackground;
    public Region mAreaRegion;
    public Paint mPaint;

    public int mStrokeColor;
    public int mStrokeWidth;

    public Path mClipPath;


    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * this(context) runs initAttrs first with no attributes, so radii get filled there from the
     * default. The fill below then sets all eight values to the given dip size converted to
     * pixels.
     */
    public RoundLayout(Context context, int corner) {
        this(context);
        this.mRoundCorner = DimensionConvert.dip2px(context, corner);
        Arrays.fill(radii, this.mRoundCorner);
    }

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mLayer.set(0, 0, w, h);
        refreshRegion(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn into a separate layer so the DST_IN fill in onClipDraw affects only
        // them, not what is already on the canvas.
        canvas.saveLayer(mLayer, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        onClipDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        refreshRegion(this);

        // With mClipBackground set, the whole draw, background included, is clipped to the rounded
        // path. Otherwise only the children are rounded, by dispatchDraw.
        if (mClipBackground) {
            canvas.save();
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        //获取自定义属性配置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);

        int strokeColor = typedArray.getColor(6, Color.WHITE);
        mStrokeColor = strokeColor;
        mStrokeWidth = typedArray.getDimensionPixelSize(7, 0);

        mClipBackground = typedArray.getBoolean(0, false);


        // Falls back to the attribute only when no corner is set yet. The corner constructor
        // reaches here through this(context) before it assigns mRoundCorner, so on that path this
        // always sees 0.
        if (mRoundCorner == 0) {
            mRoundCorner = typedArray.getDimensionPixelSize(1, 4);
        }

        int topLeftRadius = typedArray.getDimensionPixelSize(4, mRoundCorner);
        int topRightRadius = typedArray.getDimensionPixelSize(5, mRoundCorner);
        int bottomLeftRadius = typedArray.getDimensionPixelSize(2, mRoundCorner);
        int bottomRightRadius = typedArray.getDimensionPixelSize(3, mRoundCorner);
        typedArray.recycle();
        /**
         * 周围8个方向，作为圆角弧度
         */
        radii[0] = radii[1] = topLeftRadius;
        // The x,y pairs go clockwise, in the order Path.addRoundRect expects: top-left, top-right,
        // bottom-right, bottom-left.
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;

        mLayer = new RectF();
        mClipPath = new Path();
        mAreaRegion = new Region();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


    public void refreshRegion(View view) {
        // The path rectangle is the layout size inset by padding. A 200 x 100 view with 10 px
        // padding on each side gives the rectangle 10,10 to 190,90.
        int width = (int) mLayer.width();
        int height = (int) mLayer.height();
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();

        mClipPath.reset();
        mClipPath.addRoundRect(rect, radii, Path.Direction.CW);
        Region clip = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        mAreaRegion.setPath(mClipPath, clip);
    }

    public void onClipDraw(Canvas canvas) {
        // The border stroke straddles the path, so its width is doubled. A DST_OUT stroke first
        // erases that band from the children, then the colored stroke is drawn there, and the
        // final DST_IN mask removes the outer half. A width of 3 leaves a 3 px border inside the
        // edge.
        if (mStrokeWidth > 0) {
            // draw border
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(mStrokeWidth * 2);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mClipPath, mPaint);

            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            mPaint.setColor(mStrokeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mClipPath, mPaint);
        }

        // DST_IN with an opaque fill keeps layer pixels only where the path covers them, which
        // makes the corners transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mClipPath, mPaint);
    }

}
