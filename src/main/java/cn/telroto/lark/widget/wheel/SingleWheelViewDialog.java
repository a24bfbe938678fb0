/*
 * Shows one scrolling wheel of text entries from a BaseWheelViewAdapter in a dialog at the bottom
 * of the screen, with a title and two buttons. Settings live in fields: init fills them with
 * defaults in the constructor, and the setters or the nested DialogBuilder change them. They reach
 * the views only when createDialog inflates the layout, so later changes do not alter what is
 * shown, except through setCurrentSelection. The confirm button reports the wheel's index and
 * entry to OnButtonClickListener, the cancel button reports a cancel, and each wheel selection is
 * forwarded to OnWheelListener. getSelection and refresh use the wheel directly, so createDialog
 * must run before them.
 */
package cn.telroto.lark.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telroto.lark.R;

public class SingleWheelViewDialog extends Dialog {
    private Context context;
    private View view;
    private TextView dialogCancelTextView, dialogAsureTextView, dialogTitleTextView;
    private OnButtonClickListener clickListener;
    private OnWheelListener wheelListener;
    private WheelView wheelView;
    //属性
    private String asureText, cancelText, title, label;
    private float lineSpacingMultiplier;
    private int textSize, textColor, titleTextColor, wheelTextFocusColor,
            wheelTextOutsideColor, wheelTextSize, wheelDivideLineColor,
            titleTextSize;
    /**
     * Used by createDialog to work out how many wheel items are visible; see the worked value
     * there.
     */
    private int offset;
    /**
     * Index the wheel starts on. It is copied to the wheel only in createDialog, unless
     * setCurrentSelection is called after the wheel exists.
     */
    private int selection;
    private int gravity;
    /**
     * Handed to the wheel as its text X offset.
     */
    private int inclineX;
    private boolean isOptions;
    private boolean isCenterLabel;
    private boolean isCyclic;
    private WheelView.DividerType dividerType;
    private Typeface typeface;
    /**
     * Stays null until setAdapter is called, and is passed to the wheel unchanged.
     */
    private BaseWheelViewAdapter adapter;

    /**
     * The dialog reads its listener field when a click happens, so setting a listener after
     * createDialog still takes effect.
     */
    public interface OnButtonClickListener {
        /**
         * Receives the wheel's index and entry as they stand at the moment of the click.
         */
        void onAsureClick(int selected, String item);

        void onCancelClick();
    }

    public interface OnWheelListener {
        /**
         * Called on each selection the wheel reports, with the same index and entry pair the wheel
         * gives.
         */
        void onWheel(final int selected, final String item);
    }

    public SingleWheelViewDialog(Context context) {
        // Uses the ActionSheetDialogStyle theme when no theme is supplied.
        this(context, R.style.ActionSheetDialogStyle);
    }

    public SingleWheelViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Runs in the constructor, so any setter called afterwards overrides these defaults rather
        // than being overwritten by them.
        init();
    }


    private void init() {
        asureText = "确定";
        cancelText = "取消";
        lineSpacingMultiplier = 1.4f;
        textSize = 14;
        // Reads the button colour from the app resources, so the context must already be able to
        // resolve resources when the dialog is constructed.
        textColor = context.getResources().getColor(R.color.color3CBAFF);
        titleTextSize = 16;
        titleTextColor = Color.parseColor("#4a4a4a");
        offset = 4;
        selection = 0;
        wheelTextSize = 20;
        gravity = Gravity.CENTER;
        inclineX = 0;
        wheelTextFocusColor = Color.parseColor("#555555");
        wheelTextOutsideColor = Color.parseColor("#555555");
        wheelDivideLineColor = Color.parseColor("#f4f4f4");
        isOptions = false;
        isCenterLabel = false;
        isCyclic = true;
        dividerType = WheelView.DividerType.FILL;
        typeface = Typeface.MONOSPACE;
    }


    /**
     * Inflates a fresh layout on each call and applies every stored setting to it. It then shows
     * the dialog and returns this instance.
     */
    public SingleWheelViewDialog createDialog() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_single_wheelview, null);
        dialogCancelTextView = view.findViewById(R.id.dialog_cancel_textview);
        dialogAsureTextView = view.findViewById(R.id.dialog_asure_textview);
        dialogTitleTextView = view.findViewById(R.id.dialog_title_textview);
        wheelView = view.findViewById(R.id.wheelview);
        dialogTitleTextView.setText(title);
        dialogTitleTextView.setTextColor(titleTextColor);
        dialogTitleTextView.setTextSize(titleTextSize);
        dialogCancelTextView.setText(cancelText);
        dialogCancelTextView.setTextSize(textSize);
        dialogCancelTextView.setTextColor(textColor);
        dialogAsureTextView.setText(asureText);
        dialogAsureTextView.setTextSize(textSize);
        dialogAsureTextView.setTextColor(textColor);
        // With the default offset of 4, this asks for (4 + 1) * 2 + 1 = 11 visible items, which is
        // offset + 1 on each side of the centre item.
        wheelView.setItemsVisible((offset + 1) * 2 + 1);
        wheelView.setTextSize(wheelTextSize);
        wheelView.setTextColorCenter(wheelTextFocusColor);
        wheelView.setTextColorOut(wheelTextOutsideColor);
        wheelView.setDividerColor(wheelDivideLineColor);
        // Only the stored value is applied here; a setSelection value of -1 has already been
        // turned into 0.
        wheelView.setInitPosition(selection);
        wheelView.setLabel(label);
        wheelView.setTextXOffset(inclineX);
        wheelView.setGravity(gravity);
        wheelView.setIsOptions(isOptions);
        wheelView.setCyclic(isCyclic);
        wheelView.isCenterLabel(isCenterLabel);
        wheelView.setDividerType(dividerType);
        wheelView.setTypeface(typeface);
        wheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheelView.setAdapter(adapter);

        dialogCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                // Dismisses the dialog whether or not a listener is set.
                dismiss();
            }
        });

        dialogAsureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // A pick is reported only if the index is below the item count. With an
                    // adapter holding 0 items, index 0 is not below 0, so the listener gets
                    // onCancelClick instead.
                    if (wheelView.getCurrentSelection() < wheelView.getItemsCount()) {
                        clickListener.onAsureClick(wheelView.getCurrentSelection(), wheelView.getCurrentSeletedItem());
                    } else {
                        clickListener.onCancelClick();
                    }
                    // This dismiss sits inside the listener check, so with no listener the confirm
                    // button neither reports anything nor closes the dialog.
                    dismiss();
                }
            }
        });

        // Forwards each wheel selection to the current OnWheelListener, if one is set.
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onSelected(int selected, String item) {
                if (wheelListener != null) {
                    wheelListener.onWheel(selected, item);
                }
            }
        });

        // Anchors the window to the bottom of the screen before the dialog is shown.
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.show();
        this.setContentView(view);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Gives the window the full display width from getWindowWidth and a height that wraps the
        // inflated content.
        this.getWindow().setLayout(getWindowWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void setAsureText(String text) {
        this.asureText = text;
    }

    public void setCancelText(String text) {
        this.cancelText = text;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Unlike setSelection, this keeps the value as given, -1 included. Once createDialog has built
     * the wheel, it also moves the wheel right away.
     */
    public void setCurrentSelection(int selection) {
        this.selection = selection;
        if (wheelView != null) {
            wheelView.setCurrentelection(selection);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setWheelDivideLineColor(int wheelDivideLineColor) {
        this.wheelDivideLineColor = wheelDivideLineColor;
    }

    public void setWheelTextFocusColor(int wheelTextFocusColor) {
        this.wheelTextFocusColor = wheelTextFocusColor;
    }

    public void setWheelTextOutsideColor(int wheelTextOutsideColor) {
        this.wheelTextOutsideColor = wheelTextOutsideColor;
    }

    public void setWheelTextSize(int wheelTextSize) {
        this.wheelTextSize = wheelTextSize;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setInclineX(int inclineX) {
        this.inclineX = inclineX;
    }

    public void setOptions(boolean options) {
        this.isOptions = options;
    }

    public void setCenterLabel(boolean centerLabel) {
        this.isCenterLabel = centerLabel;
    }

    public void setCyclic(boolean cyclic) {
        this.isCyclic = cyclic;
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setAdapter(BaseWheelViewAdapter adapter) {
        this.adapter = adapter;
    }

    public int getSelection() {
        // Reads the wheel's current index, so createDialog must have run or wheelView is still
        // null.
        return wheelView.getCurrentSelection();
    }

    public void setSelection(int selection) {
        // Maps only -1 to 0; every other value, including other negative numbers, is stored as
        // given.
        this.selection = selection == -1 ? 0 :selection;
    }

    public void refresh() {
        // Delegates to the wheel and needs createDialog to have run first.
        wheelView.refresh();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.wheelListener = listener;
    }

    private int getWindowWidth() {
        // The context given to the constructor must be an Activity, because this cast fails for
        // any other Context.
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();
        // Returns the width of the default display, which becomes the dialog's window width.
        return display.getWidth();
    }

    /**
     * Creates one dialog in its constructor. Each setter forwards its value to that dialog and
     * returns the builder for chaining, and create builds and shows the dialog.
     */
    public static class DialogBuilder {

        SingleWheelViewDialog dialog;

        public DialogBuilder(Context context) {
            dialog = new SingleWheelViewDialog(context);

        }

        public DialogBuilder setAsureText(String text) {
            dialog.setAsureText(text);
            return this;
        }

        public DialogBuilder setCancelText(String text) {
            dialog.setCancelText(text);
            return this;
        }

        public DialogBuilder setOffset(int offset) {
            dialog.setOffset(offset);
            return this;
        }

        public DialogBuilder setSelection(int selection) {
            // Goes through setSelection, so -1 is stored as 0.
            dialog.setSelection(selection);
            return this;
        }

        public DialogBuilder setTextColor(int color) {
            dialog.setTextColor(color);
            return this;
        }

        public DialogBuilder setTextSize(int size) {
            dialog.setTextSize(size);
            return this;
        }

        public DialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public DialogBuilder setTitleTextColor(int color) {
            dialog.setTitleTextColor(color);
            return this;
        }

        public DialogBuilder setTitleTextSize(int size) {
            dialog.setTitleTextSize(size);
            return this;
        }

        public DialogBuilder setWheelDivideLineColor(int color) {
            dialog.setWheelDivideLineColor(color);
            return this;
        }

        public DialogBuilder setWheelTextFocusColor(int color) {
            dialog.setWheelTextFocusColor(color);
            return this;
        }

        public DialogBuilder setWheelTextOutsideColor(int color) {
            dialog.setWheelTextOutsideColor(color);
            return this;
        }

        public DialogBuilder setWheelTextSize(int size) {
            dialog.setWheelTextSize(size);
            return this;
        }

        public DialogBuilder setLabel(String label) {
            dialog.setLabel(label);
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

        public DialogBuilder setInclineX(int inclineX) {
            dialog.setInclineX(inclineX);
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

        public DialogBuilder setAdapter(BaseWheelViewAdapter adapter) {
            dialog.setAdapter(adapter);
            return this;
        }

        /**
         * Replaces any earlier listener, because the dialog keeps only one.
         */
        public DialogBuilder addOnButtonClickListener(OnButtonClickListener listener) {
            dialog.setOnButtonClickListener(listener);
            return this;
        }

        public DialogBuilder addOnWheelListener(OnWheelListener listener) {
            // As with the button listener, a later call replaces the earlier listener.
            dialog.setOnWheelListener(listener);
            return this;
        }

        public SingleWheelViewDialog create() {
            // Calling this again re-inflates the layout on the same dialog and shows it again.
            return dialog.createDialog();
        }


    }


}
