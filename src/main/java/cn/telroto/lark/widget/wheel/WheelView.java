package cn.telroto.lark.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Wheel picker: shows the adapter's items in rows around a centre row framed by two divider lines.
 * The rows sit on a drum seen from the side, so they flatten towards the top and bottom edges. A
 * drag or fling scrolls the rows, and the wheel always comes to rest with one row centred; that row
 * is the current selection.
 */
public class WheelView extends View {

    public enum DividerType {
        //分割线铺满整个控件宽度
        FILL,
        //分割线与最宽条目同宽
        WRAP
    }

    public interface OnItemSelectedListener {
        void onSelected(int index, String item);
    }

    private static final int SETTLE_DURATION = 200;

    private BaseWheelViewAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestureDetector;
    private final Scroller scroller;

    //可见行数（含中间行）
    private int itemsVisible = 7;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private String label;
    private boolean centerLabel;
    private boolean isOptions;
    private boolean cyclic;
    private int textXOffset;
    private int gravity = Gravity.CENTER;
    private DividerType dividerType = DividerType.FILL;

    /**
     * Row at the centre, fractional while the wheel moves. While scrolling the same value is also
     * kept by the scroller in pixels (row times item height).
     */
    private float rowOffset;
    /**
     * -1 until refresh or setCurrentelection records a row; notifySelected reports only an index
     * that differs from it.
     */
    private int lastSelected = -1;
    /**
     * Set when this view starts the scroller, by fling or settle, so computeScroll settles once
     * after the scroller stops.
     */
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        paintOuter.setColor(Color.parseColor("#A8A8A8"));
        paintCenter.setColor(Color.parseColor("#2A2A2A"));
        paintDivider.setColor(Color.parseColor("#D5D5D5"));
        paintDivider.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        applyTextSize();
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the view receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so later rows come to the
                // centre; at item height 60, a 30 px drag moves half a row.
                rowOffset = clampRow(rowOffset + distanceY / getItemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int count = getItemsCount();
                if (count == 0) {
                    return false;
                }
                float itemHeight = getItemHeight();
                // Halved bounds leave room for startY plus the fling distance without int
                // overflow.
                int minY = cyclic ? Integer.MIN_VALUE / 2 : 0;
                // The pixel offset of the last row; 10 items at height 60 give 540.
                int maxY = cyclic ? Integer.MAX_VALUE / 2 : Math.round((count - 1) * itemHeight);
                int startY = Math.round(rowOffset * itemHeight);
                // A downward fling has positive velocity and brings earlier rows in, so the sign
                // is flipped.
                scroller.fling(0, startY, 0, (int) -velocityY, 0, 0, minY, maxY);
                // The end point is moved onto a row, so the fling itself comes to rest centred.
                int finalRow = Math.round(scroller.getFinalY() / itemHeight);
                scroller.setFinalY(Math.max(minY, Math.min(maxY, Math.round(finalRow * itemHeight))));
                flinging = true;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below the centre scrolls that row into the centre.
                float sin = Math.max(-1f, Math.min(1f, (e.getY() - getHeight() / 2f) / getRadius()));
                // asin turns the tap height back into a drum angle; with 7 visible rows each row
                // spans 30°, so a tap half the radius below the centre moves one row.
                int rows = Math.round((float) Math.asin(sin) / getRowAngle());
                if (rows != 0) {
                    scrollToRow(Math.round(rowOffset) + rows);
                }
                return true;
            }
        });
    }

    public void setAdapter(BaseWheelViewAdapter adapter) {
        this.adapter = adapter;
        // The offset is clamped to the new item count before the next draw.
        refresh();
        // The measured width depends on the widest item.
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setItemsVisible(int itemsVisible) {
        // An even count has no middle row, so it is raised to the next odd one; at least three rows
        // show.
        int visible = Math.max(3, itemsVisible);
        // 4 becomes 5, and 1 becomes 3.
        this.itemsVisible = visible % 2 == 0 ? visible + 1 : visible;
        requestLayout();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            applyTextSize();
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paintOuter.setTypeface(typeface);
        paintCenter.setTypeface(typeface);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Values under 1 are ignored, so rows never overlap.
        if (lineSpacingMultiplier >= 1f) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
        }
    }

    /**
     * Row shown in the centre before the user touches the wheel.
     */
    public void setInitPosition(int position) {
        setCurrentelection(position);
    }

    /**
     * Unit shown after the items, e.g. "年".
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * true: the label is drawn once beside the centre row; false: after every item.
     */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /**
     * In options mode the wheel is one of several linked wheels, and its label is drawn once
     * beside the centre row like a centre label.
     */
    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
        invalidate();
    }

    /**
     * Horizontal shift of the item text in px.
     */
    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /**
     * Gravity.LEFT, Gravity.RIGHT or Gravity.CENTER for the item text.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * A cyclic wheel runs on from the last item to the first.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Turning cycling off brings an offset that ran past the ends back onto an item.
        rowOffset = clampRow(rowOffset);
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Index of the row in the centre; 0 when the wheel is empty.
     */
    public int getCurrentSelection() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest row and wraps it; with 5 items, offset -1 is index 4.
        return normalize(Math.round(rowOffset), count);
    }

    /**
     * Item in the centre, or "" when the wheel is empty.
     */
    public String getCurrentSeletedItem() {
        if (getItemsCount() == 0) {
            return "";
        }
        String item = adapter.getItem(getCurrentSelection());
        return item == null ? "" : item;
    }

    /**
     * Moves the wheel to the row at once, without telling the listener.
     */
    public void setCurrentelection(int selection) {
        // A running scroll would otherwise overwrite the offset in computeScroll.
        scroller.forceFinished(true);
        flinging = false;
        rowOffset = clampRow(selection);
        // Recording the row here keeps the next settle from reporting it as a change.
        lastSelected = getCurrentSelection();
        invalidate();
    }

    /**
     * Redraws after the adapter's data changed; a selection past the new end moves to the last
     * item.
     */
    public void refresh() {
        // Rounds first, so a wheel stopped between rows lands on one; with 4 items left, an offset
        // of 7 becomes 3.
        rowOffset = clampRow(Math.round(rowOffset));
        lastSelected = getCurrentSelection();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the drum's diameter; 7 rows at item height 60 give a radius of about
        // 114.6 and a height of about 229 before padding.
        int height = Math.round(2 * getRadius()) + getPaddingTop() + getPaddingBottom();
        int width = Math.round(getMaxTextWidth()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch catches a running fling or settle where it is.
            scroller.forceFinished(true);
            flinging = false;
            // The wheel keeps the gesture even when it sits in a scrolling parent.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A fling has already started the scroller and settles from computeScroll when it stops,
        // so only a release with no scroll running settles here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // On a cyclic wheel the offset may grow past the item count; normalize maps it back to
            // an index.
            rowOffset = scroller.getCurrY() / getItemHeight();
            if (!cyclic) {
                rowOffset = clampRow(rowOffset);
            }
            invalidate();
        } else if (flinging) {
            // Cleared before settle, which may start another scroll and set it again; the next
            // pass finds the row reached and reports it.
            flinging = false;
            settle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = getRadius();
        float rowAngle = getRowAngle();
        // The dividers sit half a row above and below the centre on the drum, at r × sin(half the
        // row angle).
        float halfRow = radius * (float) Math.sin(rowAngle / 2);
        float dividerTop = centerY - halfRow;
        float dividerBottom = centerY + halfRow;

        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (dividerType == DividerType.WRAP) {
            float half = Math.min(getMaxTextWidth(), right - left) / 2f;
            float middle = (left + right) / 2f;
            left = middle - half;
            right = middle + half;
        }
        canvas.drawLine(left, dividerTop, right, dividerTop, paintDivider);
        canvas.drawLine(left, dividerBottom, right, dividerBottom, paintDivider);

        if (count == 0) {
            return;
        }
        boolean labelOnce = !TextUtils.isEmpty(label) && (centerLabel || isOptions);
        // One extra row on each side, so rows entering or leaving at the edges are drawn
        // mid-scroll.
        int first = (int) Math.floor(rowOffset) - itemsVisible / 2 - 1;
        int last = (int) Math.ceil(rowOffset) + itemsVisible / 2 + 1;
        for (int row = first; row <= last; row++) {
            if (!cyclic && (row < 0 || row >= count)) {
                continue;
            }
            String text = adapter.getItem(normalize(row, count));
            if (text == null) {
                text = "";
            }
            if (!TextUtils.isEmpty(label) && !labelOnce) {
                text = text + label;
            }
            // Rows past a quarter turn are on the back of the drum.
            float angle = (row - rowOffset) * rowAngle;
            if (Math.abs(angle) >= Math.PI / 2) {
                continue;
            }
            // y = centre + r × sin(angle); at 30° a row sits half the radius from the centre.
            float y = centerY + radius * (float) Math.sin(angle);
            // Only the row within half a row of the centre takes the centre colour.
            Paint paint = Math.abs(row - rowOffset) < 0.5f ? paintCenter : paintOuter;
            canvas.save();
            // Squashing by cos(angle) about y flattens outer rows; at 60° a row is drawn half as
            // tall.
            canvas.scale(1f, (float) Math.cos(angle), 0, y);
            drawRowText(canvas, text, y, paint);
            canvas.restore();
        }
        if (labelOnce) {
            // The label sits just right of the widest item, level with the centre row.
            float x = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f + getMaxTextWidth() / 2f;
            Paint.FontMetrics metrics = paintCenter.getFontMetrics();
            // Shifting the baseline by -(ascent + descent) / 2 centres the text on centerY.
            canvas.drawText(label, x, centerY - (metrics.ascent + metrics.descent) / 2f, paintCenter);
        }
    }

    /**
     * Draws one row centred vertically on y. Text too wide for the view is drawn smaller instead
     * of being cut off.
     */
    private void drawRowText(Canvas canvas, String text, float y, Paint paint) {
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = textSize;
        paint.setTextSize(size);
        // Size is in px and drops one px per step until the text fits or reaches 1.
        while (size > 1 && paint.measureText(text) > available) {
            size--;
            paint.setTextSize(size);
        }
        float width = paint.measureText(text);
        float x;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            x = getPaddingLeft();
        } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            x = getWidth() - getPaddingRight() - width;
        } else {
            x = getPaddingLeft() + (available - width) / 2f;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, x + textXOffset, y - (metrics.ascent + metrics.descent) / 2f, paint);
        // Paints are shared by all rows, so the base size is restored for the next row.
        paint.setTextSize(textSize);
    }

    /**
     * Scrolls to the nearest whole row; once there, the listener hears of a new selection.
     */
    private void settle() {
        int target = Math.round(rowOffset);
        scrollToRow(target);
    }

    private void scrollToRow(int row) {
        float itemHeight = getItemHeight();
        int target = Math.round(clampRow(row));
        int startY = Math.round(rowOffset * itemHeight);
        int endY = Math.round(target * itemHeight);
        // Already on the row: no animation runs, so the selection is reported now.
        if (startY == endY) {
            rowOffset = target;
            if (cyclic && getItemsCount() > 0) {
                // Keeps the offset small on a wheel that has gone round many times.
                rowOffset = normalize(target, getItemsCount());
            }
            invalidate();
            notifySelected();
            return;
        }
        // When this scroll ends, computeScroll settles again, finds startY equal to endY and
        // reports.
        scroller.startScroll(0, startY, 0, endY - startY, SETTLE_DURATION);
        flinging = true;
        invalidate();
    }

    private void notifySelected() {
        int selection = getCurrentSelection();
        // No report for an unchanged index or an empty wheel.
        if (selection != lastSelected && getItemsCount() > 0) {
            lastSelected = selection;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onSelected(selection, getCurrentSeletedItem());
            }
        }
    }

    /**
     * On a wheel that is not cyclic the centre row stays between the first and the last item.
     * Without items the row is kept as given, so a position set before the adapter still applies.
     */
    private float clampRow(float row) {
        int count = getItemsCount();
        if (cyclic || count == 0) {
            return row;
        }
        return Math.max(0, Math.min(count - 1, row));
    }

    private static int normalize(int row, int count) {
        // Java's % keeps the sign of the left side, so -1 % 5 is -1; adding count gives 4.
        int index = row % count;
        return index < 0 ? index + count : index;
    }

    private void applyTextSize() {
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
    }

    /**
     * Line height times the spacing; never less than the text size, so a font that reports no
     * metrics still gives rows a height.
     */
    private float getItemHeight() {
        Paint.FontMetrics metrics = paintCenter.getFontMetrics();
        return Math.max(metrics.descent - metrics.ascent, textSize) * lineSpacingMultiplier;
    }

    /**
     * The visible rows cover half a turn of the drum.
     */
    private float getRowAngle() {
        // Seven rows give π/6, 30° per row.
        return (float) (Math.PI / (itemsVisible - 1));
    }

    private float getRadius() {
        // One row's arc on the drum equals the item height: radius × row angle = item height.
        return getItemHeight() / getRowAngle();
    }

    private float getMaxTextWidth() {
        float max = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            String text = adapter.getItem(i);
            if (text == null) {
                continue;
            }
            // Must match onDraw, which appends the label to each item only in this case.
            if (!TextUtils.isEmpty(label) && !centerLabel && !isOptions) {
                text = text + label;
            }
            max = Math.max(max, paintCenter.measureText(text));
        }
        return max;
    }
}
