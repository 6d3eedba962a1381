/*
 * Draws a weekly working-time bar: a grey pill-shaped track spanning 52 hours, a colored fill for
 * the minutes worked, and labelled guide lines at 40h and 52h. setWorkedMinutes stores the value
 * and requests a redraw, and onDraw derives the fill width and color from it. The paints are
 * created once in the constructor and reused on every draw. Only the fill paint's color and the
 * label paint's alignment change during drawing.
 */
package com.example.melrinex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public final class WeeklyHoursBarView extends View {
    /**
     * Fills the full-width grey track behind the bar.
     */
    public final Paint backgroundPaint;

    /**
     * Its color is set on each draw from the worked hours.
     */
    public final Paint fillPaint;

    /**
     * Strokes the 40h and 52h guide lines.
     */
    public final Paint gridPaint;

    public final Paint labelPaint;

    /**
     * Not range-checked here. onDraw clamps the ratio, so negative or very large values still draw
     * within the track. It defaults to 0, which draws only the track and guides.
     */
    public int workedMinutes;

    public WeeklyHoursBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int backgroundColor = Color.parseColor("#E0E0E0");
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(backgroundColor);
        Paint.Style fillStyle = Paint.Style.FILL;
        background.setStyle(fillStyle);
        this.backgroundPaint = background;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(fillStyle);
        this.fillPaint = fill;

        Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
        int gridColor = Color.parseColor("#757575");
        grid.setColor(gridColor);
        // The label text size further down is in sp, so it follows the user's font scale.
        float gridLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());
        // The 1.5dp width is converted to pixels, for example 3px at density 2.
        grid.setStrokeWidth(gridLineWidth);
        Paint.Style strokeStyle = Paint.Style.STROKE;
        grid.setStyle(strokeStyle);
        this.gridPaint = grid;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textColor = Color.parseColor("#666666");
        textPaint.setColor(textColor);
        // The 11sp size is converted to pixels, so it includes the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11.0f, getResources().getDisplayMetrics()));
        this.labelPaint = textPaint;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics());
        // barBottom is the lower edge in screen coordinates and barTop the upper one, 20dp higher,
        // so labels are drawn above the bar.
        float barBottom = (float) getHeight() - (float) getPaddingBottom();
        float barTop = barBottom - barHeight;
        float barLeft = (float) getPaddingLeft();
        float barRight = (float) getWidth() - (float) getPaddingRight();
        // The bar's full width; it scales both the fill and the guide
        // lines.
        float barWidth = barRight - barLeft;
        // Half the height makes both ends fully round.
        float cornerRadius = barHeight / 2.0f;
        // Labels sit 4dp above the bar's top edge. The view must be taller than the bar by the
        // text height plus this gap, or the labels are clipped.
        float labelBaseline = barTop - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        RectF barRect = new RectF(barLeft, barTop, barRight, barBottom);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, backgroundPaint);

        // Expresses minutes as a fraction of 52 hours: 2400 minutes is 40h, giving about 0.769,
        // and 3120 minutes gives exactly 1.0.
        float ratio = ((float) (workedMinutes)) / 60.0f / 52.0f;

        // Clamps to the range 0 to 1 so the fill never leaves the track. Anything beyond 52 hours
        // draws full width.
        ratio = ratio < 0.0f ? 0.0f : ratio > 1.0f ? 1.0f : ratio;

        // A zero or negative value skips the fill entirely.
        if (ratio > 0.0f) {
            float hours = ((float) workedMinutes) / 60.0f;
            int barColor;
            // Thresholds are inclusive: exactly 40h is green and exactly 52h is orange. Only time
            // beyond 52h turns red, while the width stays at full.
            if (hours <= 40.0f) {
                barColor = Color.parseColor("#43A047");
            } else if (hours <= 52.0f) {
                barColor = Color.parseColor("#F57C00");
            } else {
                barColor = Color.parseColor("#D32F2F");
            }

            Paint fill = this.fillPaint;
            fill.setColor(barColor);

            // For example, with a 520px bar and 30 hours the ratio is about 0.577, giving a fill
            // about 300px wide.
            float fillRight = barLeft + (barWidth * ratio);
            RectF fillRect = new RectF(barLeft, barTop, fillRight, barBottom);
            canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fill);
        }

        // 52시간 전체 폭 중 40시간 위치 (40 / 52)
        float guideX40h = barLeft + (0.7692308f * barWidth);

        Paint grid = this.gridPaint;
        // Drawn after the fill so the guide stays visible over it.
        canvas.drawLine(guideX40h, barTop, guideX40h, barBottom, grid);

        Paint.Align centerAlign = Paint.Align.CENTER;
        Paint label = this.labelPaint;
        // The shared label paint keeps its last alignment between draws, so it is set before each
        // label.
        label.setTextAlign(centerAlign);
        canvas.drawText("40h", guideX40h, labelBaseline, label);

        canvas.drawLine(barRight, barTop, barRight, barBottom, grid);

        Paint.Align rightAlign = Paint.Align.RIGHT;
        // Right alignment ends the "52h" text at the bar's right edge, keeping it inside the view.
        label.setTextAlign(rightAlign);
        canvas.drawText("52h", barRight, labelBaseline, label);

    }

    public final void setWorkedMinutes(int minutes) {
        workedMinutes = minutes;
        // Schedules onDraw with the new value. Like any invalidate call, it belongs on the UI
        // thread.
        invalidate();
    }
}
