package cn.telroto.baselibrary.http;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base of the presenters. The screen joins its view and model through attachVM when it is created
 * and calls detachVM when it is destroyed.
 */
public abstract class BasePresenter<V extends IBaseView, M> {

    protected V mView;
    protected M mModel;
    protected RxManager rxManager = new RxManager();

    @SuppressWarnings("unchecked")
    public void attachVM(Object view, Object model) {
        mView = (V) view;
        mModel = (M) model;
    }

    /** Disposes the held requests; a request not held there may still answer the view. */
    public void detachVM() {
        rxManager.clear();
    }

    /**
     * Draws content onto a mutable copy of src, with the text's top left corner at (x, y).
     * recycle frees src afterwards.
     */
    protected Bitmap addTextWatermark(Bitmap src, String content, int textSize, int color, float x, float y, boolean recycle) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        Canvas canvas = new Canvas(result);
        canvas.drawText(content, x, y - paint.ascent(), paint);
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return result;
    }
}
