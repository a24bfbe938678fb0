package cn.telroto.baselibrary.http;

import android.content.Context;

import cn.telroto.baselibrary.utils.LogUtil;
import cn.telroto.baselibrary.utils.ToastHelper;

/**
 * Answer of one request, delivered on the main thread: onSuccess with the payload when the code
 * is 200, onBusinessError otherwise, then onComplete. A failed call gets onError only. When a view
 * is given, onComplete and onError hide its loading, and both failures tell it requestFailed.
 */
public abstract class RxObserverListener<T> {

    private IBaseView mView;

    public RxObserverListener() {
    }

    public RxObserverListener(IBaseView view) {
        mView = view;
    }

    /** A context that is a screen is taken as the view. */
    public RxObserverListener(Context context) {
        if (context instanceof IBaseView) {
            mView = (IBaseView) context;
        }
    }

    public abstract void onSuccess(T result);

    public void onBusinessError(ErrorBean errorBean) {
        if (mView != null) {
            mView.showWarmToast(errorBean.getMsg());
            mView.requestFailed();
        } else {
            ToastHelper.getInstance().showWarmToast(errorBean.getMsg());
        }
    }

    public void onError(Throwable e) {
        LogUtil.e(String.valueOf(e));
        if (mView != null) {
            mView.hideLoading();
            mView.showWarmToast("网络请求失败，请稍后重试");
            mView.requestFailed();
        }
    }

    public void onComplete() {
        if (mView != null) {
            mView.hideLoading();
        }
    }
}
