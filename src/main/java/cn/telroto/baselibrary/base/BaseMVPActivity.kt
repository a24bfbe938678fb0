package cn.telroto.baselibrary.base

import android.os.Bundle

import cn.telroto.baselibrary.http.BasePresenter

import java.lang.reflect.ParameterizedType

/**
 * A screen with a presenter P and a model M, both made from the type arguments of the subclass
 * and joined to this screen before setUpView and setUpData run, in that order. Leaving the
 * screen parts the presenter from it and disposes its requests.
 */
abstract class BaseMVPActivity<P : BasePresenter<*, *>, M> : BaseActivity() {

    protected lateinit var mPresenter: P

    protected abstract fun setUpView()

    protected abstract fun setUpData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        mPresenter = (types[0] as Class<P>).getDeclaredConstructor().newInstance()
        // A model given as an interface can't be made; the presenter then has none.
        val model = try {
            (types[1] as Class<*>).getDeclaredConstructor().newInstance()
        } catch (e: Exception) {
            null
        }
        mPresenter.attachVM(this, model)
        setUpView()
        setUpData()
    }

    override fun onDestroy() {
        mPresenter.detachVM()
        super.onDestroy()
    }
}
