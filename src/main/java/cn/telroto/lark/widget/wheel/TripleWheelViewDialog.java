/*
 * Shows a bottom-anchored dialog with a title, a cancel button, a confirm button and three wheel
 * pickers, and reports what the user picked. Every option is first stored in a field, either
 * through the public setters or through the nested DialogBuilder, which forwards to them.
 * createDialog then inflates the layout, copies each field into the views, wires the button and
 * wheel listeners, and shows the window. Confirm reports the index and item text of all three
 * wheels at once, while each wheel reports its own pick as it settles. Setters only take effect if
 * called before createDialog, except the current-selection setters, which also move a live wheel.
 */
package cn.telroto.lark.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telroto.lark.R;

/**
 * Holds configuration and view references in one object. The view fields stay null until
 * createDialog runs, so the getters and refresh depend on that call having happened.
 */
public class TripleWheelViewDialog extends Dialog {
    /**
     * Used to inflate the layout and read resources. getWindowWidth casts it to Activity, so it
     * must be an Activity by the time createDialog runs.
     */
    private Context context;
    /**
     * Root of the inflated layout; it is created anew on each createDialog call and passed to
     * setContentView.
     */
    private View view;
    private TextView dialogCancelTextView;
    private TextView dialogAsureTextView;
    private TextView dialogTitleTextView;
    /**
     * These three wheels are bound in createDialog. Before that they are null, and
     * getFirstSelection, getSecondSelection, getThirdSelection and refresh dereference them
     * directly.
     */
    private WheelView firstWheelView;
    private WheelView secondWheelView;
    private WheelView thirdWheelView;
    /**
     * Optional callbacks, each null-checked when its event fires. The click and selection handlers
     * read these fields at event time, so a listener set after createDialog is still used.
     */
    private OnButtonClickListener clickListener;
    private OnFirstWheelListener firstWheelListener;
    private OnSecondWheelListener secondWheelListener;
    private OnThirdWheelListener thirdWheelListener;
    /**
     * Each adapter is handed to its wheel only inside createDialog. Replacing an adapter
     * afterwards changes the field but not the wheel already showing.
     */
    private BaseWheelViewAdapter firstAdapter;
    private BaseWheelViewAdapter secondAdapter;
    private BaseWheelViewAdapter thirdAdapter;

    private String cancelText;
    private String asureText;
    /**
     * textColor and textSize style both buttons alike; titleTextColor and titleTextSize below
     * style the title only.
     */
    private int textColor;
    private int textSize;

    private int titleTextColor;
    private int titleTextSize;
    private String title;

    /**
     * Wheel colors are shown with field initializers, and init assigns the same values again. A
     * wheel's center text, outside text and divider each take a separate color.
     */
    private int firstWheelTextFocusColor = Color.parseColor("#555555");
    private int firstWheelTextOutsideColor = Color.parseColor("#555555");
    private int firstWheelDivideLineColor = Color.parseColor("#f4f4f4");
    private int secondWheelTextFocusColor = Color.parseColor("#555555");
    private int secondWheelTextOutsideColor = Color.parseColor("#555555");
    private int secondWheelDivideLineColor = Color.parseColor("#f4f4f4");
    private int thirdWheelTextFocusColor = Color.parseColor("#555555");
    private int thirdWheelTextOutsideColor = Color.parseColor("#555555");
    private int thirdWheelDivideLineColor = Color.parseColor("#f4f4f4");
    /**
     * Options from here to lineSpacingMultiplier apply to all three wheels equally, except the
     * labels and incline offsets, which are kept per wheel.
     */
    private int wheelTextSize;
    private String firstLabel;
    private String secondLabel;
    private String thirdLabel;
    private int gravity;
    /**
     * Passed to each wheel's setTextXOffset. The defaults 40, 0 and -40 mirror the outer wheels
     * around the middle one.
     */
    private int firstInclineX;
    private int secondInclineX;
    private int thirdInclineX;
    private boolean isOptions;
    private boolean isCenterLabel;
    private boolean isCyclic;
    private WheelView.DividerType dividerType;
    private Typeface typeface;
    private float lineSpacingMultiplier;

    /**
     * Controls how many rows each wheel shows via 2 * (offset + 1) + 1. The default of 4 gives 2 *
     * 5 + 1 = 11 rows, and 0 gives 3.
     */
    private int offset;
    /**
     * Starting index for each wheel, applied through setInitPosition when the dialog is built. The
     * setXCurrentSelection methods also overwrite these fields.
     */
    private int firstSelection;
    private int secondSelection;
    private int thirdSelection;

    /**
     * Uses the project's action-sheet style as the default theme.
     */
    public TripleWheelViewDialog(Context context){
        this(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * init must run after context is assigned, because it reads a color resource through that
     * context.
     */
    public TripleWheelViewDialog(Context context, int theme){
        super(context, theme);
        this.context = context;
        init();
    }

    /**
     * Sets every default in one place, so any value not overridden by a setter before createDialog
     * falls back to what is assigned here.
     */
    private void init(){
        this.asureText = "确定";
        this.cancelText = "取消";
        this.lineSpacingMultiplier = 1.4f;
        this.textSize = 14;
        // The button text color comes from an app color resource, not a literal, so it follows
        // whatever that resource defines.
        this.textColor = context.getResources().getColor(R.color.color3CBAFF);
        this.titleTextSize = 16;
        this.titleTextColor = Color.parseColor("#4a4a4a");
        // With this default, each wheel shows 11 rows (see the offset field).
        this.offset = 4;
        this.firstSelection = 0;
        this.secondSelection = 0;
        this.thirdSelection = 0;

        this.wheelTextSize = 20;
        this.gravity = Gravity.CENTER;
        this.firstInclineX = 40;
        this.secondInclineX = 0;
        this.thirdInclineX = -40;

        this.firstWheelTextFocusColor = Color.parseColor("#555555");
        this.firstWheelTextOutsideColor = Color.parseColor("#555555");
        this.firstWheelDivideLineColor = Color.parseColor("#f4f4f4");
        this.secondWheelTextFocusColor = Color.parseColor("#555555");
        this.secondWheelTextOutsideColor = Color.parseColor("#555555");
        this.secondWheelDivideLineColor = Color.parseColor("#f4f4f4");
        this.thirdWheelTextFocusColor = Color.parseColor("#555555");
        this.thirdWheelTextOutsideColor = Color.parseColor("#555555");
        this.thirdWheelDivideLineColor = Color.parseColor("#f4f4f4");

        // By default items are not in options mode, labels are not centered, and wheels wrap
        // around from last item to first.
        this.isOptions = false;
        this.isCenterLabel = false;
        this.isCyclic = true;
        this.dividerType = WheelView.DividerType.FILL;
        this.typeface = Typeface.MONOSPACE;
    }

    /**
     * Builds and shows the dialog from the current fields and returns this instance. Calling it
     * again inflates a fresh layout, rebinds the view fields and sets the new content view.
     */
    public TripleWheelViewDialog createDialog(){
        view = LayoutInflater.from(context).inflate(R.layout.dialog_triple_wheelview, null);
        dialogCancelTextView = view.findViewById(R.id.dialog_cancel_textview);
        dialogAsureTextView = view.findViewById(R.id.dialog_asure_textview);
        dialogTitleTextView = view.findViewById(R.id.dialog_title_textview);
        firstWheelView = view.findViewById(R.id.first_wheelview);
        secondWheelView = view.findViewById(R.id.second_wheelview);
        thirdWheelView = view.findViewById(R.id.third_wheelview);

        // The title, button texts and styles are read from fields here, so later calls to their
        // setters do not change the visible views.
        dialogTitleTextView.setText(title);
        dialogTitleTextView.setTextColor(titleTextColor);
        dialogTitleTextView.setTextSize(titleTextSize);

        dialogCancelTextView.setText(cancelText);
        dialogCancelTextView.setTextSize(textSize);
        dialogCancelTextView.setTextColor(textColor);
        dialogAsureTextView.setText(asureText);
        dialogAsureTextView.setTextSize(textSize);
        dialogAsureTextView.setTextColor(textColor);

        // Each wheel takes the same row count, text size, gravity, divider type, typeface and
        // spacing, plus its own colors, start index, label, x-offset and adapter.
        firstWheelView.setItemsVisible(2 * (offset + 1) + 1);
        firstWheelView.setTextSize(wheelTextSize);
        firstWheelView.setTextColorCenter(firstWheelTextFocusColor);
        firstWheelView.setTextColorOut(firstWheelTextOutsideColor);
        firstWheelView.setDividerColor(firstWheelDivideLineColor);
        firstWheelView.setInitPosition(firstSelection);
        firstWheelView.setLabel(firstLabel);
        firstWheelView.setTextXOffset(firstInclineX);
        firstWheelView.setGravity(gravity);
        firstWheelView.setIsOptions(isOptions);
        firstWheelView.setCyclic(isCyclic);
        firstWheelView.isCenterLabel(isCenterLabel);
        firstWheelView.setDividerType(dividerType);
        firstWheelView.setTypeface(typeface);
        firstWheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        firstWheelView.setAdapter(firstAdapter);

        secondWheelView.setItemsVisible(2 * (offset + 1) + 1);
        secondWheelView.setTextSize(wheelTextSize);
        secondWheelView.setTextColorCenter(secondWheelTextFocusColor);
        secondWheelView.setTextColorOut(secondWheelTextOutsideColor);
        secondWheelView.setDividerColor(secondWheelDivideLineColor);
        secondWheelView.setInitPosition(secondSelection);
        secondWheelView.setLabel(secondLabel);
        secondWheelView.setTextXOffset(secondInclineX);
        secondWheelView.setGravity(gravity);
        secondWheelView.setIsOptions(isOptions);
        secondWheelView.setCyclic(isCyclic);
        secondWheelView.isCenterLabel(isCenterLabel);
        secondWheelView.setDividerType(dividerType);
        secondWheelView.setTypeface(typeface);
        secondWheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        secondWheelView.setAdapter(secondAdapter);

        thirdWheelView.setItemsVisible(2 * (offset + 1) + 1);
        thirdWheelView.setTextSize(wheelTextSize);
        thirdWheelView.setTextColorCenter(thirdWheelTextFocusColor);
        thirdWheelView.setTextColorOut(thirdWheelTextOutsideColor);
        thirdWheelView.setDividerColor(thirdWheelDivideLineColor);
        thirdWheelView.setInitPosition(thirdSelection);
        thirdWheelView.setLabel(thirdLabel);
        thirdWheelView.setTextXOffset(thirdInclineX);
        thirdWheelView.setGravity(gravity);
        thirdWheelView.setIsOptions(isOptions);
        thirdWheelView.setCyclic(isCyclic);
        thirdWheelView.isCenterLabel(isCenterLabel);
        thirdWheelView.setDividerType(dividerType);
        thirdWheelView.setTypeface(typeface);
        thirdWheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        thirdWheelView.setAdapter(thirdAdapter);

        // Cancel only forwards to the callback. Dismissing the dialog is left to the listener,
        // since this handler does not call dismiss.
        dialogCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
            }
        });

        // Reads all three wheels at click time and passes the three indices first, then the three
        // item strings, matching the onAsureClick parameter order.
        dialogAsureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAsureClick(
                            firstWheelView.getCurrentSelection(),
                            secondWheelView.getCurrentSelection(),
                            thirdWheelView.getCurrentSelection(),
                            firstWheelView.getCurrentSeletedItem(),
                            secondWheelView.getCurrentSeletedItem(),
                            thirdWheelView.getCurrentSeletedItem()
                    );
                }
            }
        });

        // The index and item passed in are not used. The handler queries the wheel for its current
        // selection and item and forwards those.
        firstWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onSelected(int index, String seletedItem) {
                if (firstWheelListener != null) {
                    firstWheelListener.onWheel(firstWheelView.getCurrentSelection(), firstWheelView.getCurrentSeletedItem());
                }
            }
        });

        secondWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onSelected(int index, String seletedItem) {
                if (secondWheelListener != null) {
                    secondWheelListener.onWheel(secondWheelView.getCurrentSelection(), secondWheelView.getCurrentSeletedItem());
                }
            }
        });

        thirdWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onSelected(int index, String seletedItem) {
                if (thirdWheelListener != null) {
                    thirdWheelListener.onWheel(thirdWheelView.getCurrentSelection(), thirdWheelView.getCurrentSeletedItem());
                }
            }
        });

        // Anchors the window to the bottom of the screen. show comes before setContentView, and
        // the width is set last, after content is attached.
        getWindow().setGravity(Gravity.BOTTOM);
        show();
        setContentView(view);
        // Back and outside touches can close the dialog. Those paths do not reach onCancelClick,
        // which is wired only to the cancel button.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Width is the full display width in pixels from getWindowWidth; height wraps the content.
        getWindow().setLayout(getWindowWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void setAsureText(String asureText){
        this.asureText = asureText;
    }

    public void setCancelText(String cancelText){
        this.cancelText = cancelText;
    }


    /**
     * Read only inside createDialog, so it must be set before building to change the row count.
     */
    public void setOffset(int offset){
        this.offset = offset;
    }

    /**
     * Sets only the stored start index used by setInitPosition. Unlike setFirstCurrentSelection,
     * it never touches an existing wheel.
     */
    public void setFirstSelectionPosition(int selection){
        this.firstSelection = selection;
    }

    public void setSecondSelectionPosition(int selection){
        this.secondSelection = selection;
    }

    public void setThirdSelectionPosition(int selection){
        this.thirdSelection = selection;
    }

    /**
     * Updates the stored index and, if the wheel already exists, moves it too. The stored value
     * matters if createDialog runs again.
     */
    public void setFirstCurrentSelection(int selection){
        this.firstSelection = selection;
        if(firstWheelView != null){
            firstWheelView.setCurrentelection(selection);
        }
    }

    public void setSecondCurrentSelection(int selection){
        this.secondSelection = selection;
        if(secondWheelView != null){
            secondWheelView.setCurrentelection(selection);
        }
    }

    public void setThirdCurrentSelection(int selection){
        this.thirdSelection = selection;
        if(thirdWheelView != null){
            thirdWheelView.setCurrentelection(selection);
        }
    }

    /**
     * This and the plain setters that follow only store a value, which createDialog applies to the
     * views when it runs.
     */
    public void setTextColor(int textColor){
        this.textColor = textColor;
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setTitleTextColor(int titleTextColor){
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize){
        this.titleTextSize = titleTextSize;
    }

    public void setFirstWheelDivideLineColor(int firstWheelDivideLineColor) {
        this.firstWheelDivideLineColor = firstWheelDivideLineColor;
    }

    public void setFirstWheelTextFocusColor(int firstWheelTextFocusColor) {
        this.firstWheelTextFocusColor = firstWheelTextFocusColor;
    }

    public void setFirstWheelTextOutsideColor(int firstWheelTextOutsideColor) {
        this.firstWheelTextOutsideColor = firstWheelTextOutsideColor;
    }

    public void setSecondWheelDivideLineColor(int secondWheelDivideLineColor) {
        this.secondWheelDivideLineColor = secondWheelDivideLineColor;
    }

    public void setSecondWheelTextFocusColor(int secondWheelTextFocusColor) {
        this.secondWheelTextFocusColor = secondWheelTextFocusColor;
    }

    public void setSecondWheelTextOutsideColor(int secondWheelTextOutsideColor) {
        this.secondWheelTextOutsideColor = secondWheelTextOutsideColor;
    }

    public void setThirdWheelDivideLineColor(int thirdWheelDivideLineColor) {
        this.thirdWheelDivideLineColor = thirdWheelDivideLineColor;
    }

    public void setThirdWheelTextFocusColor(int thirdWheelTextFocusColor) {
        this.thirdWheelTextFocusColor = thirdWheelTextFocusColor;
    }

    public void setThirdWheelTextOutsideColor(int thirdWheelTextOutsideColor) {
        this.thirdWheelTextOutsideColor = thirdWheelTextOutsideColor;
    }

    public void setWheelTextSize(int wheelTextSize) {
        this.wheelTextSize = wheelTextSize;
    }

    public void setFirstLabel(String firstLabel) {
        this.firstLabel = firstLabel;
    }

    public void setSecondLabel(String secondLabel) {
        this.secondLabel = secondLabel;
    }

    public void setThirdLabel(String thirdLabel) {
        this.thirdLabel = thirdLabel;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFirstInclineX(int firstInclineX) {
        this.firstInclineX = firstInclineX;
    }

    public void setSecondInclineX(int secondInclineX) {
        this.secondInclineX = secondInclineX;
    }

    public void setThirdInclineX(int thirdInclineX) {
        this.thirdInclineX = thirdInclineX;
    }

    /**
     * Shared by all three wheels; it is passed to setIsOptions on each one.
     */
    public void setOptions(boolean options) {
        isOptions = options;
    }

    /**
     * Shared by all three wheels, which each receive it through isCenterLabel.
     */
    public void setCenterLabel(boolean centerLabel) {
        isCenterLabel = centerLabel;
    }

    /**
     * When true, as by default, each wheel wraps from its last item back to its first.
     */
    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Each wheel gets its own adapter. createDialog hands it over directly, so it is best set
     * before building.
     */
    public void setFirstAdapter(BaseWheelViewAdapter firstAdapter) {
        this.firstAdapter = firstAdapter;
    }

    public void setSecondAdapter(BaseWheelViewAdapter secondAdapter) {
        this.secondAdapter = secondAdapter;
    }

    public void setThirdAdapter(BaseWheelViewAdapter thirdAdapter) {
        this.thirdAdapter = thirdAdapter;
    }

    /**
     * Reads the live wheel rather than the stored start index, so it reflects any scrolling. It
     * needs createDialog to have run first.
     */
    public int getFirstSelection(){
        return firstWheelView.getCurrentSelection();
    }

    public int getSecondSelection(){
        return secondWheelView.getCurrentSelection();
    }

    public int getThirdSelection(){
        return thirdWheelView.getCurrentSelection();
    }


    /**
     * Asks all three wheels to refresh. Like the getters, it needs the wheel views created by
     * createDialog.
     */
    public void refresh() {
        firstWheelView.refresh();
        secondWheelView.refresh();
        thirdWheelView.refresh();
    }

    /**
     * Replaces any previous listener, since only one is kept. Because the handlers read this field
     * on each click, it can be set before or after createDialog.
     */
    public void setOnButtonClickListener(OnButtonClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Same single-listener replacement for the first wheel, read each time that wheel reports a
     * selection.
     */
    public void setOnFirstWheelListener(OnFirstWheelListener firstWheelListener){
        this.firstWheelListener = firstWheelListener;
    }

    public void setOnSecondWheelListener(OnSecondWheelListener secondWheelListener){
        this.secondWheelListener = secondWheelListener;
    }

    public void setOnThirdWheelListener(OnThirdWheelListener thirdWheelListener){
        this.thirdWheelListener = thirdWheelListener;
    }


    /**
     * Casts the stored context to Activity to reach its window manager. A non-Activity context
     * makes this cast throw when createDialog sets the window layout.
     */
    private int getWindowWidth(){
        return ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Fluent wrapper around one dialog, created in the builder's constructor. Each setter forwards
     * to the dialog and returns the builder. create builds and shows that same dialog, so calling
     * create twice re-runs createDialog on one instance.
     */
    public static class DialogBuilder{
        TripleWheelViewDialog dialog;

        /**
         * The dialog is constructed here with the default theme. There is no builder path to a
         * custom theme.
         */
        public DialogBuilder(Context context){
            dialog = new TripleWheelViewDialog(context);
        }

        public DialogBuilder setAsureText(String asureText) {
            dialog.setAsureText(asureText);
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            dialog.setCancelText(cancelText);
            return this;
        }

        public DialogBuilder setOffset(int offset) {
            dialog.setOffset(offset);
            return this;
        }

        /**
         * Maps to setFirstSelectionPosition, so it sets only the start index used when the dialog
         * is built.
         */
        public DialogBuilder setFirstSelection(int position) {
            dialog.setFirstSelectionPosition(position);
            return this;
        }

        /**
         * Like setFirstSelection, it sets only the second wheel's start index for createDialog.
         */
        public DialogBuilder setSecondSelection(int position) {
            dialog.setSecondSelectionPosition(position);
            return this;
        }

        /**
         * Like setFirstSelection, it sets only the third wheel's start index for createDialog.
         */
        public DialogBuilder setThirdSelection(int position) {
            dialog.setThirdSelectionPosition(position);
            return this;
        }

        public DialogBuilder setTextColor(int textColor) {
            dialog.setTextColor(textColor);
            return this;
        }

        public DialogBuilder setTextSize(int textSize) {
            dialog.setTextSize(textSize);
            return this;
        }

        public DialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public DialogBuilder setTitleTextColor(int titleTextColor) {
            dialog.setTitleTextColor(titleTextColor);
            return this;
        }

        public DialogBuilder setTitleTextSize(int titleTextSize) {
            dialog.setTitleTextSize(titleTextSize);
            return this;
        }

        public DialogBuilder setFirstWheelDivideLineColor(int firstWheelDivideLineColor) {
            dialog.setFirstWheelDivideLineColor(firstWheelDivideLineColor);
            return this;
        }

        public DialogBuilder setFirstWheelTextFocusColor(int firstWheelTextFocusColor) {
            dialog.setFirstWheelTextFocusColor(firstWheelTextFocusColor);
            return this;
        }

        public DialogBuilder setFirstWheelTextOutsideColor(int firstWheelTextOutsideColor) {
            dialog.setFirstWheelTextOutsideColor(firstWheelTextOutsideColor);
            return this;
        }

        public DialogBuilder setSecondWheelDivideLineColor(int secondWheelDivideLineColor) {
            dialog.setSecondWheelDivideLineColor(secondWheelDivideLineColor);
            return this;
        }

        public DialogBuilder setSecondWheelTextFocusColor(int secondWheelTextFocusColor) {
            dialog.setSecondWheelTextFocusColor(secondWheelTextFocusColor);
            return this;
        }

        public DialogBuilder setSecondWheelTextOutsideColor(int secondWheelTextOutsideColor) {
            dialog.setSecondWheelTextOutsideColor(secondWheelTextOutsideColor);
            return this;
        }

        public DialogBuilder setThirdWheelDivideLineColor(int thirdWheelDivideLineColor) {
            dialog.setThirdWheelDivideLineColor(thirdWheelDivideLineColor);
            return this;
        }

        public DialogBuilder setThirdWheelTextFocusColor(int thirdWheelTextFocusColor) {
            dialog.setThirdWheelTextFocusColor(thirdWheelTextFocusColor);
            return this;
        }

        public DialogBuilder setThirdWheelTextOutsideColor(int thirdWheelTextOutsideColor) {
            dialog.setThirdWheelTextOutsideColor(thirdWheelTextOutsideColor);
            return this;
        }

        public DialogBuilder setWheelTextSize(int wheelTextSize) {
            dialog.setWheelTextSize(wheelTextSize);
            return this;
        }

        public DialogBuilder setFirstLabel(String firstLabel) {
            dialog.setFirstLabel(firstLabel);
            return this;
        }

        public DialogBuilder setSecondLabel(String secondLabel) {
            dialog.setSecondLabel(secondLabel);
            return this;
        }

        public DialogBuilder setThirdLabel(String thirdLabel) {
            dialog.setThirdLabel(thirdLabel);
            return this;
        }

        public DialogBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            dialog.setLineSpacingMultiplier(lineSpacingMultiplier);
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            dialog.setGravity(gravity);
            return this;
        }

        public DialogBuilder setFirstInclineX(int firstInclineX) {
            dialog.setFirstInclineX(firstInclineX);
            return this;
        }

        public DialogBuilder setSecondInclineX(int secondInclineX) {
            dialog.setSecondInclineX(secondInclineX);
            return this;
        }

        public DialogBuilder setThirdInclineX(int thirdInclineX) {
            dialog.setThirdInclineX(thirdInclineX);
            return this;
        }

        public DialogBuilder setOptions(boolean options) {
            dialog.setOptions(options);
            return this;
        }

        public DialogBuilder setCenterLabel(boolean centerLabel) {
            dialog.setCenterLabel(centerLabel);
            return this;
        }

        public DialogBuilder setCyclic(boolean cyclic) {
            dialog.setCyclic(cyclic);
            return this;
        }

        public DialogBuilder setDividerType(WheelView.DividerType dividerType) {
            dialog.setDividerType(dividerType);
            return this;
        }

        public DialogBuilder setTypeface(Typeface typeface) {
            dialog.setTypeface(typeface);
            return this;
        }

        /**
         * Adapters given here reach the wheels only when create runs createDialog.
         */
        public DialogBuilder setFirstAdapter(BaseWheelViewAdapter firstAdapter) {
            dialog.setFirstAdapter(firstAdapter);
            return this;
        }

        public DialogBuilder setSecondAdapter(BaseWheelViewAdapter secondAdapter) {
            dialog.setSecondAdapter(secondAdapter);
            return this;
        }

        public DialogBuilder setThirdAdapter(BaseWheelViewAdapter thirdAdapter) {
            dialog.setThirdAdapter(thirdAdapter);
            return this;
        }

        /**
         * Despite the add prefix, this and the following wheel-listener methods keep one listener
         * each and replace any earlier one.
         */
        public DialogBuilder addOnButtonClickListener(OnButtonClickListener clickListener){
            dialog.setOnButtonClickListener(clickListener);
            return this;
        }

        public DialogBuilder addOnFirstWheelListener(OnFirstWheelListener firstWheelListener){
            dialog.setOnFirstWheelListener(firstWheelListener);
            return this;
        }

        public DialogBuilder addOnSecondWheelListener(OnSecondWheelListener secondWheelListener){
            dialog.setOnSecondWheelListener(secondWheelListener);
            return this;
        }

        public DialogBuilder addOnThirdWheelListener(OnThirdWheelListener thirdWheelListener){
            dialog.setOnThirdWheelListener(thirdWheelListener);
            return this;
        }

        /**
         * Builds and shows the dialog in one step; the returned instance is already visible.
         */
        public TripleWheelViewDialog create(){
            return dialog.createDialog();
        }
    }

    /**
     * Button callbacks. onAsureClick receives the three wheel indices, then the three item strings
     * in the same wheel order, all read at the moment of the click.
     */
    public interface OnButtonClickListener{
        void onAsureClick(int firstPosition, int secondPosition, int thirdPosition,
                          String firstItem, String secondItem, String thirdItem);
        /**
         * Fires only from the cancel button, not from back presses or outside touches.
         */
        void onCancelClick();
    }

    /**
     * Called each time the first wheel reports a selection, with the index and item text read back
     * from that wheel.
     */
    public interface OnFirstWheelListener{
        void onWheel(int position, String item);
    }

    /**
     * Called each time the second wheel reports a selection, with the index and item text read
     * back from that wheel.
     */
    public interface OnSecondWheelListener{
        void onWheel(int position, String item);
    }

    /**
     * Called each time the third wheel reports a selection, with the index and item text read back
     * from that wheel.
     */
    public interface OnThirdWheelListener{
        void onWheel(int position, String item);
    }
}
