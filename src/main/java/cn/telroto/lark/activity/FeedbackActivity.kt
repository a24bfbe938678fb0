/*
 * Collects feedback text and an email address and sends them through the presenter. Back and
 * submit clicks go through rxClick. A successful upload shows a toast and closes the screen.
 */
package cn.telroto.lark.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.bean.body.SuggestBody
import cn.telroto.lark.contract.FeedbackContract
import cn.telroto.lark.model.FeedbackModel
import cn.telroto.lark.presenter.FeedbackPresenter

class FeedbackActivity : BaseMVPActivity<FeedbackPresenter, FeedbackModel>(), FeedbackContract.View {


    /**
     * Presenter callback after the suggestion upload succeeds.
     */
    override fun upSuggestSuccess() {
        showSuccessToast("反馈成功")
        finish()
    }

    override fun setUpData() {
        very<TextView>(R.id.tv_title).text = "意见反馈"
    }

    override fun setUpView() {
        // Both clicks are delivered to rxClick through onClick(this).
        very<ImageView>(R.id.iv_back).onClick(this)
        very<TextView>(R.id.tv_submit).onClick(this)
    }

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_submit -> {

                // Both fields are read as they stand at click time with no local checks, so empty
                // input is sent as empty strings.
                val content = very<EditText>(R.id.content_edittext).text.toString()

                val mailbox = very<EditText>(R.id.email_edittext).text.toString()

                mPresenter.upSuggest(SuggestBody("1", content, mailbox))
            }
        }

    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_feedback
    }
}
