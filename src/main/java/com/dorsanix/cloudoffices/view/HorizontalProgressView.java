/*
 * Draws a horizontal progress bar in three layers: a rounded track across the whole view, a
 * rounded bar over it whose width is the progress share of the view width, and the percentage text
 * centred on top. setProgress clamps the value and calls invalidate, so the next onDraw repaints
 * with the new width and label.
 */
package com.dorsanix.cloudoffices.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar filled to the progress (0..100) with the percentage written in it. */
public class HorizontalProgressView extends View {
    /**
     * Painted first, across the full width, so the part of the track the bar does not reach stays
     * visible.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept within 0..100 by setProgress. It starts at 0, so a new view draws an empty track
     * labelled 0%.
     */
    private int progress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        barPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, not rejected: 150 becomes 100 and -5 becomes 0.
        // invalidate() then schedules onDraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A corner radius of half the height makes both ends of the track and the bar semicircles.
        float radius = height / 2f;
        canvas.drawRoundRect(0, 0, width, height, radius, radius, trackPaint);
        // Float division keeps the width exact: with width 300 and progress 40 the bar ends at
        // 120. At progress 0 the rectangle has zero width.
        canvas.drawRoundRect(0, 0, width * progress / 100f, height, radius, radius, barPaint);
        // The size is reset on every draw, so the text follows the view's height after a resize.
        textPaint.setTextSize(height * 0.6f);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down to centre the glyphs. For example, ascent -30 and descent 8 give y =
        // height/2 + 11.
        canvas.drawText(progress + "%", width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
