/*
 * Lays out a list of text labels as wrapping rows, each row a horizontal LinearLayout stacked
 * inside this vertical one. Items are kept in list as maps that hold a reusable TextView and its
 * TextItem data. addItem, setItem, removeItem and the style setters only change that state, and
 * nothing appears until notifyDataSetChanged rebuilds every row. That rebuild runs only once
 * layoutWidth is nonzero, which the one-shot global layout listener ensures by reading the width
 * and redrawing on the first layout pass. drawText then places items one at a time, keeping the
 * running row width in currentLength and opening a new row when the next item would overflow,
 * while clicks report the item's position and current text to an OnItemClickListener.
 */
package cn.telroto.lark.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自适应多列布局
 */

public class SelfAdaptionColumnLayout extends LinearLayout {

    /**
     * Keys for the two entries each list element holds: the TextView reused across every redraw
     * and the TextItem that styles it.
     */
    private static final String KEY_TEXTVIEW = "KAY_TEXTVIEW";
    private static final String KEY_TEXTITEM = "KEY_TEXTITEM";

    public static final int ICON_LEFT = 1;
    public static final int ICON_RIGHT = 2;

    private Context context;
    private OnItemClickListener listener;
    /**
     * Each element is a raw HashMap holding exactly the KEY_TEXTVIEW and KEY_TEXTITEM entries set
     * by addItem. The index in this list is the position passed to drawText and reported to the
     * click listener.
     */
    private ArrayList<HashMap> list;

    /**
     * Spacing values are in dp and converted with dp2px when drawn, while defaultSize reaches
     * TextView.setTextSize and so is in sp. All of them are read during each rebuild, so a setter
     * change shows only after the next notifyDataSetChanged.
     */
    private int lineMargin = 10;
    private int columnMargin = 10;
    private int defaultColor = Color.parseColor("#000000");
    private int defaultSize = 16;
    private int iconGravity = ICON_LEFT;
    private int iconPadding = 5;
    /**
     * Running pixel width of the last row, meaningful only while a rebuild is placing items.
     */
    private int currentLength = 0;
    /**
     * Pixel width the rows must fit. It stays zero until the first layout, and
     * notifyDataSetChanged does nothing while it is zero.
     */
    private int layoutWidth;

    public SelfAdaptionColumnLayout(Context context) {
        this(context, null);
    }

    public SelfAdaptionColumnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SelfAdaptionColumnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        list = new ArrayList<>();
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);

        // The listener removes itself before anything else, so it fires once. Later width changes
        // are picked up by onLayout but do not trigger a rebuild by themselves.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                layoutWidth = getWidth();
                notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // notifyDataSetChanged calls removeAllViews and treats every child as a generated row, so
        // children declared in XML are rejected by throwing.
        if (getChildCount() != 0) {
            throw new RuntimeException("layout should not have any child");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps layoutWidth current after each layout, so the next notifyDataSetChanged wraps to
        // the new width. It does not redraw on its own.
        layoutWidth = getMeasuredWidth();
    }


    /**
     * Places one item, either on the last row or on a new row. currentLength is the running pixel
     * width of the last row and must be reset to 0 before the first call, which
     * notifyDataSetChanged does. Text width comes from a fresh Paint set to the item text size,
     * scaled by the font scale as the TextView's sp size is, so it tracks textSize but not the
     * TextView's own font.
     */
    private void drawText(final int position, TextView textView, TextItem item) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize((item.getTextSize() != 0 ? item.getTextSize() : defaultSize) * context.getResources().getConfiguration().fontScale);

        // setCompoundDrawables draws a drawable using its own bounds, so the icon is sized here to
        // an iconSize dp square before it is attached.
        if (item.getIcon() != null && item.isShowIcon()) {
            item.getIcon().setBounds(0, 0, dp2px(item.getIconSize()), dp2px(item.getIconSize()));
        }

        // With no rows yet, the item opens the first row without any width check, so even a first
        // item wider than layoutWidth is placed. The first row gets no top margin.
        if (getChildCount() == 0) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setOrientation(HORIZONTAL);

            textView.setText(item.getText());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setTextSize(item.getTextSize() != 0 ? item.getTextSize() : defaultSize);
            textView.setTextColor(item.getTextColor() != 0 ? item.getTextColor() : defaultColor);
            textView.setPadding(dp2px(item.getTextPaddingLeftRight()),
                    dp2px(item.getTextPaddingTopBottom()),
                    dp2px(item.getTextPaddingLeftRight()),
                    dp2px(item.getTextPaddingTopBottom()));
            // Only ICON_LEFT or ICON_RIGHT place the icon. With any other iconGravity neither side
            // gets it, though the width sums below still count it.
            textView.setCompoundDrawables(item.getIcon() != null && item.isShowIcon() && iconGravity == ICON_LEFT ? item.getIcon() : null,
                    null,
                    item.getIcon() != null && item.isShowIcon() && iconGravity == ICON_RIGHT ? item.getIcon() : null,
                    null);
            textView.setCompoundDrawablePadding(dp2px(iconPadding));
            textView.setBackgroundDrawable(item.getTextBackground());
            // The text is looked up through list at click time, so after setItem a click reports
            // the new text even before a redraw.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, ((TextItem) list.get(position).get(KEY_TEXTITEM)).getText());
                    }
                }
            });
            // removeAllViews drops only the row layouts, so a reused TextView still has its old
            // row as parent. Android throws IllegalStateException when a view that already has a
            // parent is added, which is why it is detached first.
            if (textView.getParent() != null) ((LinearLayout) textView.getParent()).removeView(textView);
            linearLayout.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(linearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // currentLength restarts at this item's width: left and right padding, the measured
            // text and, when the icon is shown, the icon size plus icon padding. No column margin
            // is counted because the item is first on its row.
            if(item.getIcon() != null && item.isShowIcon())
                currentLength = dp2px(iconPadding) +
                        2 * dp2px(item.getTextPaddingLeftRight())
                        + dp2px(textPaint.measureText(item.getText())) +
                        dp2px(item.getIconSize());
            else
                currentLength = 2 * dp2px(item.getTextPaddingLeftRight())
                        + dp2px(textPaint.measureText(item.getText()));
        } else {
            LinearLayout lastLine //当前最后一行
                    = (LinearLayout) getChildAt(getChildCount() - 1);

            // Wraps when the row width so far, plus the column margin, plus this item's padding,
            // text width and optional icon width and icon padding, plus left and right padding
            // would pass layoutWidth. For example, with density 2, currentLength 300, margin 10dp, padding
            // 8dp and text 40: 300 + 20 + 32 + dp2px(40) of 80 = 432 px, which wraps when
            // layoutWidth is 431 or less.
            boolean isNewLine = (item.getIcon() != null && item.isShowIcon() ?
                            currentLength + dp2px(columnMargin)
                + dp2px(iconPadding) +
                                    2 * dp2px(item.getTextPaddingLeftRight()) +
                                    dp2px(textPaint.measureText(item.getText())) +
                            dp2px(item.getIconSize()) +
                    getPaddingLeft() + getPaddingRight() > layoutWidth
                    :  currentLength + dp2px(columnMargin)
                    + 2 * dp2px(item.getTextPaddingLeftRight()) +
                    dp2px(textPaint.measureText(item.getText())) + getPaddingLeft() + getPaddingRight() > layoutWidth
            );  //看看要不要新建一行
            if (!isNewLine) {   //不需要新建一行

                textView.setText(item.getText());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextSize(item.getTextSize() != 0 ? item.getTextSize() : defaultSize);
                textView.setTextColor(item.getTextColor() != 0 ? item.getTextColor() : defaultColor);
                textView.setPadding(dp2px(item.getTextPaddingLeftRight()),
                        dp2px(item.getTextPaddingTopBottom()),
                        dp2px(item.getTextPaddingLeftRight()),
                        dp2px(item.getTextPaddingTopBottom()));
                textView.setCompoundDrawables(item.getIcon() != null && item.isShowIcon() && iconGravity == ICON_LEFT ? item.getIcon() : null,
                        null,
                        item.getIcon() != null && item.isShowIcon() && iconGravity == ICON_RIGHT ? item.getIcon() : null,
                        null);
                textView.setCompoundDrawablePadding(dp2px(iconPadding));
                textView.setBackgroundDrawable(item.getTextBackground());
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, ((TextItem) list.get(position).get(KEY_TEXTITEM)).getText());
                        }
                    }
                });
                if (textView.getParent() != null) ((LinearLayout) textView.getParent()).removeView(textView);
                lastLine.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ((LayoutParams) textView.getLayoutParams()).setMargins(dp2px(columnMargin), 0, 0, 0);

                // Adds the margin and the item width, so the next wrap test sees the full width of
                // the row so far.
                if(item.getIcon() != null && item.isShowIcon())
                    currentLength += dp2px(columnMargin) +
                            dp2px(iconPadding) +
                            2 * dp2px(item.getTextPaddingLeftRight()) +
                            dp2px(textPaint.measureText(item.getText()))
                            + dp2px(item.getIconSize());
                else
                    currentLength += dp2px(columnMargin) + 2 * dp2px(item.getTextPaddingLeftRight()) +
                            dp2px(textPaint.measureText(item.getText()));
            } else {
                // The item opens a fresh row. Earlier rows are left as they are, and currentLength
                // restarts below at this item's width alone.
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setOrientation(HORIZONTAL);

                textView.setText(item.getText());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextSize(item.getTextSize() != 0 ? item.getTextSize() : defaultSize);
                textView.setTextColor(item.getTextColor() != 0 ? item.getTextColor() : defaultColor);
                textView.setPadding(dp2px(item.getTextPaddingLeftRight()),
                        dp2px(item.getTextPaddingTopBottom()),
                        dp2px(item.getTextPaddingLeftRight()),
                        dp2px(item.getTextPaddingTopBottom()));
                textView.setCompoundDrawables(item.getIcon() != null && item.isShowIcon() && iconGravity == ICON_LEFT ? item.getIcon() : null,
                        null,
                        item.getIcon() != null && item.isShowIcon() && iconGravity == ICON_RIGHT ? item.getIcon() : null,
                        null);
                textView.setCompoundDrawablePadding(dp2px(iconPadding));
                textView.setBackgroundDrawable(item.getTextBackground());
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, ((TextItem) list.get(position).get(KEY_TEXTITEM)).getText());
                        }
                    }
                });
                if (textView.getParent() != null) ((LinearLayout) textView.getParent()).removeView(textView);
                linearLayout.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(linearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ((LayoutParams) linearLayout.getLayoutParams()).setMargins(0, dp2px(lineMargin), 0, 0);

                if(item.getIcon() != null && item.isShowIcon())
                    currentLength = dp2px(iconPadding)+
                            2 * dp2px(item.getTextPaddingLeftRight())
                            + dp2px(textPaint.measureText(item.getText())) + dp2px(item.getIconSize());
                else
                    currentLength = 2 * dp2px(item.getTextPaddingLeftRight())
                            + dp2px(textPaint.measureText(item.getText()));
            }
        }
    }

    /**
     * New items are not shown until notifyDataSetChanged. Each one gets its own TextView, which is
     * kept and restyled on every rebuild.
     */
    public void addItem(String text) {
        HashMap map = new HashMap();
        map.put(KEY_TEXTVIEW, new TextView(context));
        map.put(KEY_TEXTITEM, new TextItem(text));
        list.add(map);
    }

    /**
     * A zero textSize or textColor falls back to defaultSize or defaultColor at draw time, so
     * colour 0 cannot be chosen explicitly. Padding values are in dp.
     */
    public void addItem(String text, int textSize, int textColor, int topBottomPadding, int leftRightPadding, Drawable background) {
        HashMap map = new HashMap();
        map.put(KEY_TEXTVIEW, new TextView(context));
        map.put(KEY_TEXTITEM, new TextItem(text, textSize, textColor, topBottomPadding, leftRightPadding, background));
        list.add(map);
    }

    /**
     * The icon is drawn and its width counted only when isShowIcon is true and icon is non-null.
     * iconSize is in dp.
     */
    public void addItem(Drawable icon, int iconSize, boolean isShowIcon, String text, int textSize, int textColor, int topBottomPadding, int leftRightPadding, Drawable background) {
        HashMap map = new HashMap();
        map.put(KEY_TEXTVIEW, new TextView(context));
        map.put(KEY_TEXTITEM, new TextItem(icon, iconSize, isShowIcon, text, textSize, textColor, topBottomPadding, leftRightPadding, background));
        list.add(map);
    }

    /**
     * Later positions shift down by one, so notifyDataSetChanged must be called afterwards for the
     * shown rows and the click positions to match the list again.
     */
    public void removeItem(int position) {
        list.remove(position);
    }

    public TextItem getItem(int position) {
        return (TextItem) list.get(position).get(KEY_TEXTITEM);
    }

    /**
     * Replaces only the data. The item keeps its TextView, and the next rebuild restyles it from
     * the new TextItem.
     */
    public void setItem(int position, TextItem textItem) {
        list.get(position).put(KEY_TEXTITEM, textItem);
    }

    /**
     * Clears the data only. The rows stay on screen until notifyDataSetChanged runs.
     */
    public void clearAllItem() {
        list.clear();
    }

    public int getItemCount() {
        return list.size();
    }

    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
    }

    public void setColumnMargin(int columnMargin) {
        this.columnMargin = columnMargin;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public void setIconGravity(int iconGravity) {
        this.iconGravity = iconGravity;
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
    }

    /**
     * Rebuilds all rows from scratch in list order. currentLength must be reset before the first
     * drawText because it still holds the last row's width from the previous pass. Before the
     * first layout layoutWidth is 0 and this call does nothing; the global layout listener calls
     * it again once the width is known.
     */
    public void notifyDataSetChanged() {
        if (layoutWidth != 0) {
            currentLength = 0;
            removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                drawText(i, (TextView) list.get(i).get(KEY_TEXTVIEW), (TextItem) list.get(i).get(KEY_TEXTITEM));
            }
        }
    }

    //sp转px
    private int sp2px(float spValue) {
        // Rounds to the nearest pixel using scaledDensity; for example, 14sp at 2.0 gives 28.5,
        // which truncates to 28.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    //dp转px
    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel for non-negative input. For example, 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, which casts to 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * position is the item's index in the list, and text is read from that entry's TextItem when
     * the click happens.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    /**
     * Holds one item's style. Zero size, colour or padding means the default or none. As a
     * non-static inner class, an instance built outside this class needs an enclosing layout
     * instance.
     */
    class TextItem {
        private Drawable icon;
        private int iconSize;
        private String text;
        private int textSize;
        private int textColor;
        private int textPaddingTopBottom;
        private int textPaddingLeftRight;
        private Drawable textBackground;
        private boolean isShowIcon;

        public TextItem(String text) {
            this.text = text;
        }

        public TextItem(String text, int textSize, int textColor, int textPaddingTopBottom, int textPaddingLeftRight, Drawable textBackground) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
            this.textPaddingTopBottom = textPaddingTopBottom;
            this.textPaddingLeftRight = textPaddingLeftRight;
            this.textBackground = textBackground;
        }

        public TextItem(Drawable icon, int iconSize, boolean isShowIcon, String text, int textSize, int textColor, int textPaddingTopBottom, int textPaddingLeftRight, Drawable textBackground) {
            this.icon = icon;
            this.iconSize = iconSize;
            this.text = text;
            this.isShowIcon = isShowIcon;
            this.textSize = textSize;
            this.textColor = textColor;
            this.textPaddingTopBottom = textPaddingTopBottom;
            this.textPaddingLeftRight = textPaddingLeftRight;
            this.textBackground = textBackground;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public int getIconSize() {
            return iconSize;
        }

        public void setIconSize(int iconSize) {
            this.iconSize = iconSize;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isShowIcon() {
            return isShowIcon;
        }

        public void setIsShowIcon(boolean showIcon) {
            isShowIcon = showIcon;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getTextPaddingTopBottom() {
            return textPaddingTopBottom;
        }

        public void setTextPaddingTopBottom(int textPaddingTopBottom) {
            this.textPaddingTopBottom = textPaddingTopBottom;
        }

        public int getTextPaddingLeftRight() {
            return textPaddingLeftRight;
        }

        public void setTextPaddingLeftRight(int textPaddingLeftRight) {
            this.textPaddingLeftRight = textPaddingLeftRight;
        }

        public Drawable getTextBackground() {
            return textBackground;
        }

        public void setTextBackground(Drawable textBackground) {
            this.textBackground = textBackground;
        }
    }
}
