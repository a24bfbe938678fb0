package cn.telroto.lark.activity

import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.telroto.baselibrary.BaseConstants
import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R
import cn.telroto.lark.bean.ContractListBean
import cn.telroto.lark.contract.SignDrawContract
import cn.telroto.lark.model.SignDrawModel
import cn.telroto.lark.presenter.SignDrawPresenter
import cn.telroto.lark.utils.LarkConstant
import kotlinx.android.synthetic.main.activity_signature_draw.*

class SignDrawActivity : BaseMVPActivity<SignDrawPresenter, SignDrawModel>(), SignDrawContract.View {
    // Starts as the base H5 URL; setUpView appends the signature path and query once.
    private var url = BaseConstants.BASE_H5_URL
    override fun setUpData() {

    }

    lateinit var data:ContractListBean.ContentBean
    override fun setUpView() {
        // The non-null cast throws if the RESULT_BEAN extra is absent or of another type.
        data= intent.getSerializableExtra(LarkConstant.RESULT_BEAN) as ContractListBean.ContentBean
        // For example, contractId 12 and sourceContractId 34 give
        // <base>/tool/signature?contractId=12&filekey=34.
        url="$url/tool/signature?contractId=${data.contractId}&filekey=${data.sourceContractId}"
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.statusBarLightMode(this)
        tv_title.text="电子签约"
        iv_back.setOnClickListener(this)
        // Must run last in setUpView, since it both sets the cookie and starts the page load
        // through initWebview.
        syncCookie(url)
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_signature_draw

    private fun initWebview() {
        webview.settings.javaScriptEnabled = true
        webview.settings.setSupportZoom(true)
        webview.settings.domStorageEnabled = true
        webview.settings.allowFileAccess = true
        webview.settings.useWideViewPort = true
        webview.settings.builtInZoomControls = true
        webview.requestFocus()
        webview.settings.loadWithOverviewMode = true
        webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // The load is issued before initJS installs the WebViewClient below.
        webview.loadUrl(url)
        initJS()
    }

    /**
     * 同步webview和本地activity的函数
     */
    private fun initJS() {
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request falls back to the signature page URL.
                var uri=request?.url ?: Uri.parse(url)
                // Any back: URL is consumed and never loaded; only the webview authority also
                // closes the screen.
                if (uri.scheme == "back") {
                    //如果 request 的 URL 的 authority 是 webview ，代表需要 android 进行处理
                    if (uri.authority == "webview") {
                        Log.e("TAG", "JS 调用了 Android 的方法")
                        //参数获取
                        var param = ""
                        val names = uri.queryParameterNames
                        for (name in names) {
                            val value = uri.getQueryParameter(name)
                            param = param + value + ","
                        }
                        JsFinish()
                    }
                    return true //返回 true 代表 应用程序已经处理了这个请求，不需要 WebView 处理了
                }
                //如果是其他 URL 我们不需要处理，重写 WebView 默认的操作。
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * 同步cookie 让接口拥有相应权限
     */


    //同步cookies
    private fun syncCookie(url: String) {
        // createInstance has to run before the CookieSyncManager.getInstance() call used for sync.
        CookieSyncManager.createInstance(this)
        val  cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // All stored cookies are dropped, so the token below is the only one sent.
        cookieManager.removeAllCookie()
        // 使用自己的cookie的key 可与服务器约定
        var token = "lark_token=" + SPUtil.getSpToken()
        // If the user has logged out, the stored token is empty and the cookie is sent as
        // lark_token= with no value.
        cookieManager.setCookie(url,token)
        CookieSyncManager.getInstance().sync()
        initWebview()
    }

    override fun rxClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun onDestroy() {
        if (null != webview) {
            // 如果先调用destroy()方法，则会命中if (isDestroyed()) return;
            // 这一行代码，需要先onDetachedFromWindow()，再destroy()
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webview.clearHistory()
            // The cast assumes the WebView is still attached to a parent.
            val parent: ViewGroup = webview.parent as ViewGroup
            parent.removeView(webview)
            webview.destroy()
        }
        super.onDestroy()

    }

    private fun JsFinish() {
        finish()
    }

}
