/*
 * Shows a vertical column of labels and reports which one the finger is over while it slides along
 * the column. setList stores the strings and init rebuilds one TextView per string; the style
 * setters affect only the next init. A touch down or move picks the label at that vertical
 * position, passes it to the OnSlideListener, and shows or updates a centred popup with it.
 * Lifting or cancelling the touch dismisses the popup. The popup attaches to the window of the
 * context, which must therefore be an Activity.
 */
package cn.telroto.lark.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.telroto.lark.R;

import java.util.ArrayList;
import java.util.List;

public class SlideSelectLayout extends LinearLayout {

    private Context context;
    private ArrayList<TextView> textViews;
    private ArrayList<String> list;
    private OnSlideListener listener;
    private PopupWindow popupWindow;
    private TextView popTextView;

    /**
     * textSize is in sp and goes straight to TextView.setTextSize, while textMargin is already in
     * pixels.
     */
    private int textSize;
    private int textColor;
    private int textMargin;

    public SlideSelectLayout(Context context) {
        this(context, null);
    }

    public SlideSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void initData() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        textSize = 10;
        textColor = ContextCompat.getColor(context, R.color.color333333);
        textMargin = dp2px(5);
        textViews = new ArrayList<>();
        list = new ArrayList<>();
    }

    /**
     * Labels are created only here, so this must run after setList and after any style setters.
     * textViews mirrors the children in order for hit testing.
     */
    public void init() {
        removeAllViews();
        textViews.clear();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
            textView.setText(list.get(i));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only the first label also gets a top margin, so every label has textMargin above and
            // below it without the gap doubling between neighbours.
            params.setMargins(0, i == 0 ? textMargin : 0, 0, textMargin);
            addView(textView, params);
            textViews.add(textView);
        }
    }

    private void showSelectDialog(String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_slide_select, null);
        popTextView = view.findViewById(R.id.pop_textview);
        popTextView.setText(content);

        popupWindow = new PopupWindow(view, dp2px(80), dp2px(80));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        // The cast to Activity throws for any other context. The popup is 80dp square and centred
        // over the activity's decor view.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void dismissSelectPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Coordinates are relative to this view. A touch outside its bounds leaves the current
     * selection and popup unchanged.
     */
    private void swipe(float x, float y) {
        if (x < 0 || x > this.getWidth() || y < 0 || y > this.getHeight())
            return;

        String result = getSelectText(y);
        if (listener != null) {
            listener.onSlide(result);
        }
        // An open popup is reused and only its text changes, so moving the finger does not open a
        // new window for each event.
        if(popupWindow != null && popupWindow.isShowing()){
            popTextView.setText(result);
        } else {
            showSelectDialog(result);
        }
    }

    /**
     * Returns the first label whose bottom edge lies below y. For example, with labels spanning
     * 0–30 and 30–60 px and y = 45, the first is skipped (30 is not greater than 45) and the
     * second is returned. A point below the last label returns the last one.
     */
    private String getSelectText(float y) {
        if (list.size() == 0) return null;
        for (int i = 0; i < textViews.size(); i++) {
            if (textViews.get(i).getY() + textViews.get(i).getHeight() > y) {
                return textViews.get(i).getText().toString();
            }
        }
        return textViews.get(textViews.size() - 1).getText().toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null)
                    listener.onTouchDown();
                swipe(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                swipe(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dismissSelectPopupWindow();
                if (listener != null)
                    listener.onTouchUp();
                break;
        }
        // Returning true claims the gesture, so this view keeps receiving the move, up and cancel
        // events for it.
        return true;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextMargin(int textMargin) {
        // The margin is converted to pixels here, unlike setTextSize, which stores sp.
        this.textMargin = dp2px(textMargin);
    }

    public void setList(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    private int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface OnSlideListener {
        void onTouchDown();

        void onTouchUp();

        void onSlide(String selectText);
    }

}
