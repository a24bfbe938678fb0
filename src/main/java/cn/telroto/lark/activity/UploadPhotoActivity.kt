/*
 * Lets the user pick, preview, delete and save photos, then returns the saved list to the caller.
 * mySelectList is the grid's data: items already uploaded (mirrored in haveUpload) come first,
 * then items from the picker (mirrored in selectList), then one "add" placeholder that addImag
 * keeps at the end. Saving gets a location and hands the list and address to the presenter. On
 * uploadSuccess the earlier uploads' maps and the new upload results are merged into one list and
 * sent back through setResult.
 */
package cn.telroto.lark.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View

import cn.telroto.baselibrary.base.BaseMVPActivity
import cn.telroto.baselibrary.bean.UploadResultBean
import cn.telroto.lark.R
import cn.telroto.lark.adapter.PictureAdapter
import cn.telroto.lark.bean.MyLocalMedia
import cn.telroto.lark.contract.UploadPhotoContract
import cn.telroto.lark.model.UploadPhotoModel
import cn.telroto.lark.presenter.UploadPhotoPresenter
import cn.telroto.lark.utils.ListenerUtils
import cn.telroto.lark.utils.LarkConstant
import cn.telroto.lark.utils.LocationUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.android.synthetic.main.activity_upload_photo.*

class UploadPhotoActivity : BaseMVPActivity<UploadPhotoPresenter, UploadPhotoModel>(), UploadPhotoContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    override fun getLayoutResourceId(): Int {
        return R.layout.activity_upload_photo
    }

    private val photoArrayList = arrayListOf<HashMap<String, String>>()
    private val haveUpload = arrayListOf<MyLocalMedia>()

    override fun uploadFaild() {
        hideLoading()
        showShortToast("保存失败")
    }

    override fun uploadSuccess(result: List<UploadResultBean>) {
        hideLoading()
        showSuccessToast("保存成功")
        // Earlier uploads go into the result first, then one map per new upload result, so the
        // returned order matches the grid order.
        mySelectList.filter { item ->
            item.isHaveUploaded
        }.forEach { item ->
            photoArrayList.add(item.haveUploadMap)
        }
        result.forEach { uploadResultBean ->
            photoArrayList.add(HashMap<String, String>().apply {
                this["fileName"] = uploadResultBean.fileName
                this["fileUrl"] = uploadResultBean.fileUrl
                this["attachmentUploadTime"] = uploadResultBean.attachmentUploadTime
                this["attachmentSize"] = uploadResultBean.attachmentSize
                this["attachmentAddressId"] = uploadResultBean.fileKey
            })
        }
        // RESULT_POSITION is echoed back from the launching intent, letting the caller tell which
        // of its slots this result belongs to.
        setResult(LarkConstant.REQUEST_PICTURE_SUCCESS, Intent().putExtra(LarkConstant.RESULT_BEAN, photoArrayList)
                .putExtra(LarkConstant.RESULT_POSITION, intent.getStringExtra(LarkConstant.RESULT_POSITION)))
        finish()
    }

    override fun showWorderBitmap(img: Bitmap?) {
        hideLoading()
        if (img == null) {
            return
        }
        // The bitmap is set on the UI thread, because this callback may arrive off the main
        // thread.
        runOnUiThread {
            text_iv.setImageBitmap(img)
        }
    }

    val mySelectList = arrayListOf<MyLocalMedia>()
    override fun onItemChildClick(ap: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.del_pic -> {
                val data = mySelectList[position]
                // haveUpload.removeAt uses the grid position. This works because uploaded items
                // are always placed at the front of mySelectList in the same order as in
                // haveUpload.
                if (data.isHaveUploaded) {
                    haveUpload.removeAt(position)
                } else {
                    selectList.remove(mySelectList[position].localMedia)
                }
                mySelectList.removeAt(position)
                // Re-running addImag after the removal brings the placeholder back once the count
                // drops below 9.
                addImag()
                adapter!!.setNewData(mySelectList)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        val data = mySelectList[position]
        // Tapping the placeholder calls selectPic(false). Tapping any other item opens a preview
        // of every non-placeholder item.
        if (data.isAddImg) {
            selectPic(false)
        } else {
            val previewList: ArrayList<LocalMedia> = arrayListOf()
            mySelectList.forEachIndexed { index, myLocalMedia ->
                if (!myLocalMedia.isAddImg) {
                    previewList.add(myLocalMedia.localMedia)
                }
            }
            // The grid position is passed unchanged as the preview index. This is valid because
            // the placeholder is last, so removing it does not shift the indices of the earlier
            // items.
            PictureSelector.create(this@UploadPhotoActivity)
                    .themeStyle(R.style.PictureStyle)
                    .openExternalPreview(position, previewList)
        }
    }

    override fun setUpView() {
        iv_back.setOnClickListener(this)
        tv_save.setOnClickListener(this)
        imgBean = MyLocalMedia().apply {
            isAddImg = true
        }
        // Both flags come from the intent. readOnly hides the save button and also suppresses the
        // placeholder in addImag.
        photoMultiple = intent.getBooleanExtra(LarkConstant.PHOTO_MULTIPLE, false)
        readOnly = intent.getBooleanExtra(LarkConstant.READ_ONLY, false)
        if (readOnly) {
            tv_save.visibility = View.GONE
            tv_title.text = "查看图片"
        } else {
            tv_save.visibility = View.VISIBLE
            tv_title.text = "添加图片"
        }
        // Previously uploaded photos arrive as maps. Each one is wrapped with its map and
        // attachmentAddressId, then added to both haveUpload and mySelectList.
        if (intent.getSerializableExtra(LarkConstant.PHOTO_URL_LIST) != null) {
            (intent.getSerializableExtra(LarkConstant.PHOTO_URL_LIST) as ArrayList<HashMap<String, String>>).forEach {
                val localMedia = MyLocalMedia().apply {
                    isHaveUploaded = true
                    haveUploadedurl = it["attachmentAddressId"]
                    haveUploadMap = it
                }
                haveUpload.add(localMedia)
                mySelectList.add(localMedia)
            }
        }
        // maxImage is the number of picks still allowed. For example, with 3 photos already
        // uploaded and multiple selection on, it is 9 − 3 = 6; with multiple selection off, it is
        // 1.
        maxImage = if (photoMultiple) {
            9 - haveUpload.size
        } else {
            1
        }
        addImag()
    }

    private var imgBean: MyLocalMedia? = null

    private fun addImag() {
        // The placeholder is removed first so that at most one remains, always at the end. In
        // read-only mode it is not re-added, and it is dropped when 9 items are shown.
        mySelectList.remove(imgBean)
        if (readOnly) {
            return
        }
        if (mySelectList.size < 9) {
            mySelectList.add(imgBean!!)
        }
    }

    private var adapter: PictureAdapter? = null
    override fun setUpData() {
        // readOnly must already hold the intent's value when this runs, as setUpView sets it. The
        // adapter shares the mySelectList instance, so later changes are refreshed through
        // setNewData.
        adapter = PictureAdapter(mySelectList, readOnly)
                .also {
                    it.setOnItemChildClickListener(this)
                    it.setOnItemClickListener(this)
                    rv_photo.adapter = it
                }
    }

    private var photoMultiple: Boolean = false
    private var readOnly: Boolean = false

    override fun rxClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_save -> {
                checkStoragePermission {
                    // The location callback may run off the main thread, so the upload is started
                    // on the UI thread. mySelectList is passed as it stands, including the
                    // placeholder when it is present.
                    LocationUtil.getLocation(this, ListenerUtils.LocationCallBack { _, address ->
                        runOnUiThread {
                            mPresenter.upLoadList(this, mySelectList, address)
                        }
                    })
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful picker result is handled. It replaces selectList entirely, and the
            // grid is rebuilt as uploaded items, then the new picks, then the placeholder.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                mySelectList.clear()
                haveUpload.forEach {
                    mySelectList.add(it)
                }
                selectList.forEachIndexed { index, localMedia ->
                    mySelectList.add(MyLocalMedia().apply {
                        isAddImg = false
                        this.localMedia = localMedia
                    })
                }
                addImag()
                adapter!!.setNewData(mySelectList)
            }
        }
    }
}
