/*
 * Draws a faint full ring with a white arc over it. The arc starts at the top and runs clockwise
 * for progress degrees. setProgress clamps the value and asks for a redraw. Both strokes are 4dp
 * wide.
 */
package com.m2x.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度，进度以角度表示（0 到 360）
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.argb(0x55, 0xff, 0xff, 0xff));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.WHITE);
    }

    public void setProgress(int degrees) {
        // 400 becomes 360 and -5 becomes 0.
        progress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval, so the inset keeps it from being cut at the view's
        // edges.
        float inset = rimPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
