/*
 * Draws a row of segment children clipped to a rounded rectangle, with a border and separator
 * lines. The children are rendered into an offscreen bitmap the size of the view, and that bitmap
 * is painted through a shader into a rounded rectangle, which rounds the children's corners. The
 * bitmap is made on a size change or reattach and released on detach; while it is absent nothing
 * is drawn, not even the children.
 */
package com.cylerio.widget.segmentedview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jaltedex.selector.StyleableIds;
import com.jaltedex.stihlsoutheast.selector.R;

public class SegmentedViewGroup extends LinearLayout
{
    private final Paint borderPaint;
    private final int cornerRadius;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;

    public SegmentedViewGroup(Context context)
    {
        this(context, null);
    }

    public SegmentedViewGroup(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.segmentedViewGroupStyle);
    }

    public SegmentedViewGroup(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.SegmentedViewGroup, defStyle, 0);
        int f = 0;

        // Attributes are read by position: index 0 is the border color (default holo_blue_light),
        // 1 the border width in pixels (default 1), and 2 the corner radius (default 0).
        int borderColor = a.getColor(f++, context.getResources().getColor(android.R.color.holo_blue_light));
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        float borderPixelSize = a.getDimensionPixelSize(f++, 1);
        borderPaint.setStrokeWidth(borderPixelSize);

        cornerRadius = a.getDimensionPixelSize(f++, 0);

        a.recycle();
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmap is released before a replacement is made, and a zero width or height
        // leaves no bitmap at all.
        if (bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
            bitmapCanvas = null;
        }
        if (w > 0 && h > 0)
        {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A reattach at the same size gets no onSizeChanged, so the bitmap freed at detach is made
        // again here.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
            bitmapCanvas = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        if (bitmapCanvas != null)
        {
            // The bitmap is cleared each frame so that pixels from the previous frame do not show
            // through where children no longer draw.
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            super.dispatchDraw(bitmapCanvas);

            Paint bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            Shader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(bitmapShader);

            // The rectangle is inset by half the stroke width so the whole stroke stays inside the
            // view; with a 2-pixel stroke it runs from 1 to width minus 1.
            final float inset = borderPaint.getStrokeWidth() / 2f;
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), cornerRadius, cornerRadius, bitmapPaint);

            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), cornerRadius, cornerRadius, borderPaint);

            int x = 0;
            // A separator is drawn at the right edge of each child but the last, shifted left by
            // the inset and stopping one full stroke width above the bottom.
            for (int i = 0; i < getChildCount() - 1; i++)
            {
                x += getChildAt(i).getWidth();
                canvas.drawLine(x - inset, inset, x - inset, getHeight() - borderPaint.getStrokeWidth(), borderPaint);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false leaves every touch with the children, and the invalidate redraws the
        // bitmap copy so their new pressed or checked states appear.
        super.onInterceptTouchEvent(ev);
        invalidate();
        return false;
    }
}
