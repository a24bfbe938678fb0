package cn.telroto.lark.activity

import android.net.Uri
import android.os.Bundle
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
import cn.telroto.baselibrary.base.BaseActivity
import cn.telroto.baselibrary.utils.LogUtil
import cn.telroto.baselibrary.utils.SPUtil
import cn.telroto.baselibrary.utils.StatusBarUtil
import cn.telroto.lark.R
import cn.telroto.lark.utils.LarkConstant
import kotlinx.android.synthetic.main.activity_signature_draw.*

class RiskControlReportActivity : BaseActivity() {

    // Stays empty when no WEB_URL extra is passed, and is the value syncCookie, initWebview and
    // the WebViewClient fallback all use.
    private var url:String=""
    private var orderId:String=""
    private var title:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.statusBarLightMode(this)
        // Each extra is read twice, once for the null check and once to assign, so a missing extra
        // leaves the default in place.
        if (intent.getStringExtra(LarkConstant.TITLE) != null) {
            title= intent.getStringExtra(LarkConstant.TITLE)
        }
        if ( intent.getStringExtra(LarkConstant.WEB_URL) !=null){
            url=intent.getStringExtra(LarkConstant.WEB_URL)
            LogUtil.d(url)
        }
        tv_title.text = title
        iv_back.setOnClickListener(this)
        // This call is what starts the page load, because syncCookie ends by calling initWebview,
        // so the cookie is in place before the first request.
        syncCookie(url)
    }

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
        // The load is issued before initJS installs the WebViewClient.
        webview.loadUrl(url)
        initJS()
    }

    /**
     * 同步webview和本地activity的函数
     */
    private fun initJS() {
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request falls back to the activity's own url.
                var uri=request?.url ?: Uri.parse(url)
                // Every back: URL returns true, so the WebView never tries to open it; only the
                // webview authority also closes the screen.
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
        // createInstance must come before the getInstance call used for sync below.
        CookieSyncManager.createInstance(this)
        val  cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // This clears every stored cookie, not just those for this url.
        cookieManager.removeAllCookie()
        // 使用自己的cookie的key 可与服务器约定
         var token = "lark_token=" + SPUtil.getSpToken()
        // Pages on any other host load with no token cookie, since all cookies were just removed.
        if (isH5Host(url)) {
            cookieManager.setCookie(url,token)
        }
        CookieSyncManager.getInstance().sync()
        initWebview()
    }

    private fun isH5Host(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val h5Host = Uri.parse(BaseConstants.BASE_H5_URL).host ?: return false
        return host.equals(h5Host, ignoreCase = true)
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

    // Supplies the tv_title, iv_back and webview views used above; SignDrawActivity uses the same
    // layout.
    override fun getLayoutResourceId(): Int = R.layout.activity_signature_draw

}
