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
    public final Paint backgroundPaint;

    public final Paint fillPaint;

    public final Paint gridPaint;

    public final Paint labelPaint;

    public int workedMinutes;

    public WeeklyHoursBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int backgroundColor = Color.parseColor("#E0E0E0");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint fillPaint1 = new Paint(1);
        fillPaint1.setColor(backgroundColor);
        Paint.Style backgroundPaint1 = Paint.Style.FILL;
        fillPaint1.setStyle(backgroundPaint1);
        this.backgroundPaint = fillPaint1;
        Paint gridPaint1 = new Paint(1);
        gridPaint1.setStyle(backgroundPaint1);
        // This paint gets no color here; onDraw sets it on every draw from the hours worked.
        this.fillPaint = gridPaint1;

        Paint labelPaint1 = new Paint(1);
        int labelColor = Color.parseColor("#757575");
        labelPaint1.setColor(labelColor);
        // Unit 1 is dip; unit 2 further down is sp, so label text follows the user's font scale.
        float labelDividerWidth = TypedValue.applyDimension(1, 1.5f, getResources().getDisplayMetrics());
        labelPaint1.setStrokeWidth(labelDividerWidth);
        Paint.Style labelDividerPaint = Paint.Style.STROKE;
        labelPaint1.setStyle(labelDividerPaint);
        this.gridPaint = labelPaint1;

        Paint textPaint = new Paint(1);
        int textColor = Color.parseColor("#666666");
        textPaint.setColor(textColor);
        textPaint.setTextSize(TypedValue.applyDimension(2, 11.0f, getResources().getDisplayMetrics()));
        this.labelPaint = textPaint;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barBottomPadding = TypedValue.applyDimension(1, 20.0f, getResources().getDisplayMetrics());
        // barTop is the lower edge in screen coordinates and barBottom the upper one, 20dp higher,
        // so labels are drawn above the bar.
        float barTop = (float) getHeight() - (float) getPaddingBottom();
        float barBottom = barTop - barBottomPadding;
        float barLeft = (float) getPaddingLeft();
        float barRight = (float) getWidth() - (float) getPaddingRight();
        // Despite the name, this holds the bar's full width and scales both the fill and the guide
        // lines.
        float barCornerRadius = barRight - barLeft;
        // A radius of half the 20dp bar height gives fully rounded ends.
        float labelReservedHeight = barBottomPadding / 2.0f;
        float barLabelTop = barBottom - TypedValue.applyDimension(1, 4.0f, getResources().getDisplayMetrics());
        RectF barRect = new RectF(barLeft, barBottom, barRight, barTop);
        canvas.drawRoundRect(barRect, labelReservedHeight, labelReservedHeight, backgroundPaint);

        // Full width stands for 52 hours, e.g. 2340 minutes is 39 h, giving 0.75.
        float ratio = ((float) (workedMinutes)) / 60.0f / 52.0f;

        // Clamping keeps negative totals from drawing and keeps anything over 52 h at full width.
        ratio = ratio < 0.0f ? 0.0f : ratio > 1.0f ? 1.0f : ratio;

        if (ratio > 0.0f) {
            float hours = ((float) workedMinutes) / 60.0f;
            int barColor;
            // Green up to 40 h, orange up to 52 h, red beyond; a red bar is always full width
            // because of the clamp.
            if (hours <= 40.0f) {
                barColor = Color.parseColor("#43A047");
            } else if (hours <= 52.0f) {
                barColor = Color.parseColor("#F57C00");
            } else {
                barColor = Color.parseColor("#D32F2F");
            }

            Paint fillPaint1 = this.fillPaint;
            fillPaint1.setColor(barColor);

            float fillRight = barLeft + (barCornerRadius * ratio);
            RectF fillRect = new RectF(barLeft, barBottom, fillRight, barTop);
            canvas.drawRoundRect(fillRect, labelReservedHeight, labelReservedHeight, fillPaint1);
        }

        // 52시간 전체 폭 중 40시간 위치 (40 / 52)
        float guideX40h = barLeft + (0.7692308f * barCornerRadius);

        Paint gridPaint1 = this.gridPaint;
        canvas.drawLine(guideX40h, barBottom, guideX40h, barTop, gridPaint1);

        Paint.Align align40Right = Paint.Align.CENTER;
        Paint labelPaint1 = this.labelPaint;
        labelPaint1.setTextAlign(align40Right);
        canvas.drawText("40h", guideX40h, barLabelTop, labelPaint1);

        // The right edge doubles as the 52h mark.
        canvas.drawLine(barRight, barBottom, barRight, barTop, gridPaint1);

        Paint.Align align52Right = Paint.Align.RIGHT;
        labelPaint1.setTextAlign(align52Right);
        canvas.drawText("52h", barRight, barLabelTop, labelPaint1);

    }

    public final void setWorkedMinutes(int minutes) {
        workedMinutes = minutes;
        // Triggers a redraw with the new value.
        invalidate();
    }
}
