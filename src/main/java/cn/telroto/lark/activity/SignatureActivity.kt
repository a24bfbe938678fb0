/*
 * Shows a PDF contract on screen. setUpData reads a URL from the launching intent and, inside the
 * checkStoragePermission block, passes it to the presenter's getPDFUrl. The presenter later calls
 * back showPDF with a local File, which is kept in mFile and loaded into view_pdf. onDestroy calls
 * DownLoadUtils.deletePath before the base teardown.
 */
package cn.telroto.lark.activity

import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.contract.SignatureContract
import cn.telroto.lark.model.SignatureModel
import cn.telroto.lark.presenter.SignaturePresenter
import cn.telroto.lark.utils.DownLoadUtils
import cn.telroto.lark.utils.LarkConstant

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener

import kotlinx.android.synthetic.main.activity_signature.*

import java.io.File

class SignatureActivity : BaseMVPActivity<SignaturePresenter, SignatureModel>(), SignatureContract.View,OnPageChangeListener {
    /**
     * Loads the viewer starting at page 0, with swipe on, double-tap zoom off and 10 units of
     * spacing between pages. This activity is registered as the page-change listener, but its
     * callback is empty.
     */
    override fun showPDF(file: File) {
        mFile = file
        view_pdf.fromFile(file)
                .defaultPage(0)
                .enableSwipe(true)
                .enableDoubletap(false)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .enableAntialiasing(true)
                .spacing(10)
                .load()
    }

    override fun setUpData() {
        tv_title.text = "电子签约"
        // With no URL extra the method returns before mUrl is assigned, so the presenter is never
        // asked for a PDF.
        if (intent.getStringExtra(LarkConstant.URL) == null) {
            return
        }
        mUrl = intent.getStringExtra(LarkConstant.URL)
        checkStoragePermission {
            mPresenter.getPDFUrl(mUrl)
        }
    }

    override fun setUpView() {
        iv_back.setOnClickListener(this)
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }


    override fun getLayoutResourceId(): Int {
        return R.layout.activity_signature
    }

    private var mFile: java.io.File? = null
    lateinit var mUrl: String

    override fun onPageChanged(page: Int, pageCount: Int) {

    }

    override fun onDestroy() {
        DownLoadUtils.deletePath()
        super.onDestroy()
    }

}
