package cn.telroto.baselibrary.http;

/**
 * What every screen offers its presenter.
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    void showShortToast(String msg);

    void showWarmToast(String msg);

    /** Called by the request listener when a request failed. */
    void requestFailed();
}
