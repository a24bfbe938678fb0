package cn.telroto.baselibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import cn.telroto.baselibrary.http.BasePresenter;
import cn.telroto.baselibrary.http.IBaseView;
import cn.telroto.baselibrary.utils.ToastHelper;

/**
 * A page with a presenter P and a model M, both made from the type arguments of the subclass and
 * joined to this page when it is created. initView runs once the layout exists. Loading is shown
 * by the hosting screen.
 */
public abstract class BaseMVPFragment<P extends BasePresenter<?, ?>, M> extends Fragment
        implements View.OnClickListener, IBaseView {

    protected P mMvpPresenter;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            mMvpPresenter = ((Class<P>) types[0]).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Can't create the presenter of " + getClass().getName(), e);
        }
        Object model;
        try {
            model = ((Class<?>) types[1]).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // A model given as an interface can't be made; the presenter then has none.
            model = null;
        }
        mMvpPresenter.attachVM(this, model);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        mMvpPresenter.detachVM();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        rxClick(v);
    }

    public void rxClick(View view) {
    }

    /** The hosting screen. */
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).hideLoading();
        }
    }

    @Override
    public void showShortToast(String msg) {
        ToastHelper.getInstance().show(msg);
    }

    @Override
    public void showWarmToast(String msg) {
        ToastHelper.getInstance().showWarmToast(msg);
    }

    @Override
    public void requestFailed() {
    }

    public void hideSoftInputFromWindow(Context context, List<View> views) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInputFromWindow(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }
}
