package cn.telroto.baselibrary.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * Image loading through Glide.
 */
object ImageHelper {

    /** Loads a URL or a local file path. */
    fun load(context: Context, url: String?, view: ImageView) {
        // Glide ties the load to the context's lifecycle, so an activity context stops it on
        // destroy.
        Glide.with(context).load(url).into(view)
    }

    fun loadDrawble(context: Context, resId: Int, view: ImageView) {
        Glide.with(context).load(resId).into(view)
    }
}
