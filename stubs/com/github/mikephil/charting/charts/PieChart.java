// Stand-in for MPAndroidChart's PieChart: a View that draws its data plainly: one slice per entry
// in the data set's colours, the hole with the centre text, and (when the data set draws values)
// each slice's value or percentage. No animation, touch or legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues;
    private float offLeft, offTop, offRight, offBottom;
    private CharSequence centerText = "";
    private float centerTextSizePx;
    private boolean drawHole = true, drawCenterText = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSizePx;

    public PieChart(Context context) {
        super(context);
        centerTextSizePx = sp(12);
        entryLabelTextSizePx = sp(13);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTextSizePx = sp(12);
        entryLabelTextSizePx = sp(13);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        centerTextSizePx = sp(12);
        entryLabelTextSizePx = sp(13);
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * The description is never drawn, enabled or not; MPAndroidChart draws its text on the chart
     * when enabled.
     */
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setUsePercentValues(boolean b) { usePercentValues = b; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offLeft = dp(left); offTop = dp(top); offRight = dp(right); offBottom = dp(bottom);
    }

    /**
     * These five have empty bodies; MPAndroidChart uses them for drag friction, rotation, tap
     * highlighting, touch handling and highlighted slices.
     */
    public void setDragDecelerationFrictionCoef(float coef) {}
    public void setRotationEnabled(boolean b) {}
    public void setHighlightPerTapEnabled(boolean b) {}
    public void setTouchEnabled(boolean b) {}
    public void highlightValues(Highlight[] highs) {}

    /** Shows the data at once (nothing is animated here). */
    public void animateY(int durationMillis, Easing.EasingOption option) { invalidate(); }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }
    /**
     * Converts the size from sp; MPAndroidChart reads the centre text size in dp.
     */
    public void setCenterTextSize(float sizeSp) { centerTextSizePx = sp(sizeSp); }
    public void setDrawHoleEnabled(boolean b) { drawHole = b; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setDrawCenterText(boolean b) { drawCenterText = b; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    /**
     * Entry label colour and size are stored but never drawn; MPAndroidChart draws each slice's
     * label with them.
     */
    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    public void setEntryLabelTextSize(float sizeDp) { entryLabelTextSizePx = dp(sizeDp); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - offLeft - offRight, h = getHeight() - offTop - offBottom;
        float r = Math.min(w, h) / 2;
        if (r <= 0) return;
        float cx = offLeft + w / 2, cy = offTop + h / 2;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.FILL);
        // Without data this stub still draws the hole and centre text; MPAndroidChart draws only
        // its no-data message.
        if (data != null && data.getYValueSum() > 0) {
            PieDataSet set = data.getDataSet();
            float sum = data.getYValueSum(), angle = rotationAngle;
            for (int i = 0; i < set.getValues().size(); i++) {
                PieEntry e = set.getValues().get(i);
                float sweep = 360f * e.getValue() / sum;
                paint.setColor(set.getColor(i));
                // Slices touch, as the data set's slice space is never read; MPAndroidChart leaves
                // that gap between slices.
                canvas.drawArc(box, angle, sweep, true, paint);
                if (set.isDrawValuesEnabled() && e.getValue() > 0) {
                    float value = usePercentValues ? 100f * e.getValue() / sum : e.getValue();
                    String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
                    double mid = Math.toRadians(angle + sweep / 2);
                    float tr = drawHole ? r * (1 + holeRadius / 100f) / 2 : r * 0.7f;
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(sp(data.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, cx + (float) (tr * Math.cos(mid)), cy + (float) (tr * Math.sin(mid)), paint);
                }
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(centerTextSizePx);
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float lineH = paint.getFontSpacing(), y = cy - lineH * (lines.length - 1) / 2;
            for (String line : lines) {
                canvas.drawText(line, cx, y, paint);
                y += lineH;
            }
        }
    }
}
