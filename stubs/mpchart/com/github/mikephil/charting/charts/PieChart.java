// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.PieChart):
// a View that draws its PieData as plain slices (optionally with a hole, centre text, slice
// labels, values and a legend) and reports a tapped slice to its OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Extends View directly, unlike MPAndroidChart's PieChart, which extends PieRadarChartBase and
 * Chart, a ViewGroup; the Description is kept but never drawn, where the library draws it in a
 * corner when enabled.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int touchSlop;

    private PieData data;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;

    private boolean usePercentValues;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phaseY = 1f;

    // Pie geometry, set by measurePie.
    private float centerX;
    private float centerY;
    private float radius;

    private float downX;
    private float downY;
    private float lastTouchAngle;
    private boolean moved;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Room, in dp, kept free around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    /** Kept for the caller; this stand-in turns the pie by drag only and lets it stop at once. */
    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius; drawn only when larger than the hole. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** In sp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Grows the slices from nothing over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Selects the slices named by x (only the first counts for a pie); null clears the selection. No listener is told. */
    public void highlightValues(Highlight[] highs) {
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private List<PieEntry> entries() {
        return data == null || data.getDataSet() == null ? null : data.getDataSet().getEntries();
    }

    private float total(List<PieEntry> entries) {
        float sum = 0f;
        for (PieEntry entry : entries) {
            sum += Math.abs(entry.getY());
        }
        return sum;
    }

    /** Places the pie in the view: inside the padding and extra offsets, clear of an outside legend, with room for a selected slice to move out. */
    private void measurePie(int entryCount) {
        textPaint.setTextSize(sp(11f));
        float legendHeight = textPaint.getFontSpacing() * (legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? entryCount : 1);
        float left = getPaddingLeft() + dp(extraLeft);
        float top = getPaddingTop() + dp(extraTop);
        float right = getWidth() - getPaddingRight() - dp(extraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom);
        if (!legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendHeight;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= legendHeight;
            }
        }
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - dp(data.getDataSet().getSelectionShift()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieEntry> entries = entries();
        // Null data or a null data set draws nothing in this stub; the library's Chart writes its
        // no-data text when data is null.
        if (entries == null || entries.isEmpty()) {
            return;
        }
        PieDataSet set = data.getDataSet();
        measurePie(entries.size());
        float shift = dp(set.getSelectionShift());
        float total = total(entries);
        float angle = rotationAngle;
        float spaceAngle = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? 360f * Math.abs(entries.get(i).getY()) / total * phaseY : 0f;
            // A selected slice is moved outward along its middle by the selection shift;
            // MPAndroidChart instead draws it in place with its radius enlarged by that shift.
            float offset = highlight != null && (int) highlight.getX() == i ? shift : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(mid) * offset;
            float dy = (float) Math.sin(mid) * offset;
            oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + spaceAngle / 2f, Math.max(0f, sweep - spaceAngle), true, paint);
            angle += sweep;
        }

        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }

        drawLabels(canvas, entries, total);

        if (drawCenterText && centerText.length() > 0) {
            float width = drawHole ? radius * holeRadius / 100f * 2f * 0.9f : radius;
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(sp(12f));
            StaticLayout layout = new StaticLayout(centerText, textPaint, Math.max(1, (int) width),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(centerX - layout.getWidth() / 2f, centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        drawLegend(canvas, entries, set);
    }

    private void drawLabels(Canvas canvas, List<PieEntry> entries, float total) {
        boolean drawValues = data.getDataSet().isDrawValuesEnabled();
        if (!drawEntryLabels && !drawValues) {
            return;
        }
        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.65f;
        ValueFormatter formatter = data.getValueFormatter();
        float angle = rotationAngle;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (PieEntry entry : entries) {
            float sweep = total > 0 ? 360f * Math.abs(entry.getY()) / total * phaseY : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = centerX + (float) Math.cos(mid) * labelRadius;
            float y = centerY + (float) Math.sin(mid) * labelRadius;
            if (drawEntryLabels && entry.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(sp(entryLabelTextSize));
                canvas.drawText(entry.getLabel(), x, y, textPaint);
                y += textPaint.getFontSpacing();
            }
            if (drawValues) {
                float value = usePercentValues && total > 0 ? Math.abs(entry.getY()) / total * 100f : entry.getY();
                textPaint.setColor(data.getValueTextColor());
                textPaint.setTextSize(sp(data.getValueTextSize()));
                canvas.drawText(formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value), x, y, textPaint);
            }
            angle += sweep;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * The legend is drawn on every pass in fixed 11sp dark grey text; MPAndroidChart draws none
     * when the Legend is disabled and uses the Legend's own text size and colour.
     */
    private void drawLegend(Canvas canvas, List<PieEntry> entries, PieDataSet set) {
        textPaint.setTextSize(sp(11f));
        textPaint.setColor(Color.DKGRAY);
        float box = textPaint.getTextSize() * 0.8f;
        float gap = dp(6f);
        float lineHeight = textPaint.getFontSpacing();
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float rowWidth = 0f;
        for (PieEntry entry : entries) {
            float w = box + gap + textPaint.measureText(entry.getLabel() == null ? "" : entry.getLabel()) + gap * 2;
            rowWidth = vertical ? Math.max(rowWidth, w) : rowWidth + w;
        }
        float blockHeight = vertical ? lineHeight * entries.size() : lineHeight;
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            x = getPaddingLeft() + gap;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = getWidth() - getPaddingRight() - gap - rowWidth;
        } else {
            x = (getWidth() - rowWidth) / 2f;
        }
        float y;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            y = getPaddingTop();
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            y = getHeight() - getPaddingBottom() - blockHeight;
        } else {
            y = (getHeight() - blockHeight) / 2f;
        }
        float startX = x;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            float baseline = y + lineHeight - textPaint.descent();
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            canvas.drawText(label, x + box + gap, baseline, textPaint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += box + gap + textPaint.measureText(label) + gap * 2;
            }
        }
    }

    private float touchAngle(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return (float) ((angle + 360.0) % 360.0);
    }

    /** Index of the slice under (x, y), or -1 when the point is off the pie. */
    private int sliceAt(float x, float y) {
        List<PieEntry> entries = entries();
        if (entries == null || entries.isEmpty()) {
            return -1;
        }
        measurePie(entries.size());
        if (Math.hypot(x - centerX, y - centerY) > radius) {
            return -1;
        }
        float total = total(entries);
        if (total <= 0) {
            return -1;
        }
        float relative = ((touchAngle(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < entries.size(); i++) {
            end += 360f * Math.abs(entries.get(i).getY()) / total;
            if (relative < end) {
                return i;
            }
        }
        return entries.size() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (entries() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                measurePie(entries().size());
                lastTouchAngle = touchAngle(downX, downY);
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                    getParent().requestDisallowInterceptTouchEvent(rotationEnabled);
                }
                if (moved && rotationEnabled) {
                    float now = touchAngle(event.getX(), event.getY());
                    setRotationAngle(rotationAngle + now - lastTouchAngle);
                    lastTouchAngle = now;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                    if (highlightPerTap) {
                        onTap(event.getX(), event.getY());
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap selects the slice under it; tapping the selected slice or off the pie clears the selection. */
    private void onTap(float x, float y) {
        int index = sliceAt(x, y);
        if (index < 0 || (highlight != null && (int) highlight.getX() == index)) {
            highlight = null;
            invalidate();
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        highlight = new Highlight(index);
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(entries().get(index), highlight);
        }
    }
}
