/*
 * Shows a grid of picture items, each an add-picture placeholder, a local image chosen through the
 * picture library, or an uploaded file whose image URL is fetched from SaasService.contractPDF
 * when needed. The readOnly flag is fixed at construction and keeps the delete icon hidden;
 * otherwise the icon shows on loaded pictures. Delete taps are reported through the adapter's
 * child click listener.
 */
package cn.telroto.lark.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.telroto.baselibrary.http.RetrofitManager
import cn.telroto.baselibrary.http.RxObserverListener
import cn.telroto.baselibrary.utils.ImageHelper
import cn.telroto.lark.R
import cn.telroto.lark.bean.MyLocalMedia
import cn.telroto.lark.bean.body.PDFBody
import cn.telroto.lark.bean.body.PDFResultBean
import cn.telroto.lark.http.SaasService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia

class PictureAdapter : BaseQuickAdapter<MyLocalMedia, BaseViewHolder> {
    /**
     * This stays false unless the two-argument constructor sets it, and it is checked on every
     * bind.
     */
    private var readOnly: Boolean = false

    constructor(urls: List<MyLocalMedia>) : super(R.layout.item_picture, urls)

    constructor(urls: List<MyLocalMedia>, readonly: Boolean) : this(urls) {
        this.readOnly = readonly
    }

    override fun convert(helper: BaseViewHolder, item: MyLocalMedia?) {
        // Editable lists show the delete icon on every real picture and hide it on the add
        // placeholder.
        if (!readOnly) {
            if (!item!!.isAddImg)
                helper.setGone(R.id.del_pic, true)

            else
                helper.setGone(R.id.del_pic, false)
        } else
            helper.setGone(R.id.del_pic, false)
        // For uploaded items, the delete icon stays hidden until an image URL is known.
        if (item!!.isHaveUploaded) {
            helper.setGone(R.id.del_pic,false)
            // An empty imgUrl means the URL has not been fetched yet, so the request runs. On
            // success the URL is stored in imgUrl and localMedia, and later binds take the else
            // branch without a new request.
            if (item.imgUrl.length==0){
                RetrofitManager.getInstance().sendRequest(
                    RetrofitManager.getInstance().createService(
                        SaasService::class.java
                    ).contractPDF(
                        PDFBody(item.haveUploadedurl)
                    ), object :
                        RxObserverListener<PDFResultBean>() {
                        override fun onSuccess(result: PDFResultBean?) {
                            // The holder may show another item by the time the response arrives,
                            // so the view is set only while it still shows this one.
                            val shown = helper.adapterPosition != RecyclerView.NO_POSITION && mData[helper.adapterPosition] === item
                            if (shown) ImageHelper.load(mContext, result?.content, helper.getView<ImageView>(R.id.img))
                            item.imgUrl = result?.content
                            // localMedia is created when missing so that its path can hold the
                            // fetched URL.
                            if (item.localMedia == null)
                             item.localMedia = LocalMedia()
                            item.localMedia.path = result?.content
                            if (shown && !readOnly)helper.setGone(R.id.del_pic,true)
                        }

                    })
            }else{
                ImageHelper.load(mContext, item.imgUrl, helper.getView<ImageView>(R.id.img))
                if (!readOnly)helper.setGone(R.id.del_pic,true)
            }

        }else{
            if (item.isAddImg) {
                helper.getView<ImageView>(R.id.img).setImageResource(R.mipmap.icon_add_pic)
            } else {
                // Chooses the file to load: a cropped but uncompressed image uses cutPath, a
                // compressed one uses compressPath, and anything else uses path.
                ImageHelper.load(
                    mContext,if (item.localMedia.isCut &&!item.localMedia.isCompressed){
                        item.localMedia.cutPath
                    }else{
                        when{
                            item.localMedia.isCompressed->{
                                item.localMedia.compressPath
                            }
                            item.localMedia.isCut->{
                                item.localMedia.path
                            }
                            else->{
                                item.localMedia.path
                            }
                        }
                    }, helper.getView<ImageView>(R.id.img)
                )

            }
        }
        helper.addOnClickListener(R.id.del_pic)
    }
}
