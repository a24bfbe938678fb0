/*
 * Shows a text asset on a screen with a title and back arrow, using the empty presenter and
 * contract types of the MVP base; setUpView wires the header, setUpData loads the text and rxClick
 * closes the screen.
 */
package cn.telroto.lark.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.lark.R
import cn.telroto.lark.contract.EmptyContract
import cn.telroto.lark.presenter.EmptyPresenter

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class UserPrivacyActivity : BaseMVPActivity<EmptyPresenter, EmptyContract.Model>(),EmptyContract.View{
    override fun setUpView() {
        findViewById<TextView>(R.id.tv_title).text = "隐私政策和用户协议"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun setUpData() {
        var inputStream: InputStream
        try {
            // The whole asset is read into one buffer sized by available(), then decoded with the
            // platform default charset.
            inputStream = assets.open("user_privacy.txt")
            val length = inputStream.available()
            val buffer = ByteArray(length)
            inputStream.read(buffer)
            inputStream.close()
            val text = String(buffer, Charset.defaultCharset())
            val tvContent = findViewById<TextView>(R.id.tv_content)
            tvContent.text = text

        } catch (e: IOException) {
            // An I/O failure is rethrown unchecked instead of leaving the content view blank.
            throw RuntimeException(e)
        }

    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_user_privacy
    }

    override fun rxClick(v: View?) {
        super.rxClick(v)
        when(v?.id){
            R.id.iv_back -> finish()
        }
    }
}
