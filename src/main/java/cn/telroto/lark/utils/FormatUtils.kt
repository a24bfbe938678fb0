package cn.telroto.lark.utils

object FormatUtils {
    // Masks the middle digits of an 11-digit mobile number, e.g. "(123****7890)"
    fun formatMobil(mobile: String?): String {
        // Kotlin parses this as (mobile?.length ?: 0) >= 11, so null yields false and returns "";
        // chars 3..6 are masked.
        return if (mobile?.length ?: 0 >= 11) {
            "(" + mobile?.substring(0, 3) + "****" + mobile?.substring(7, 11) + ")"
        } else ""
    }

    // Returns the url up to and including its last '/'
    fun getFormatUrl(url: String): String {
        // For "a/b/c.png" this gives "a/b/"; with no '/' the result is "", not the input.
        return if (url.contains("/")) url.substring(0, url.lastIndexOf("/") + 1) else ""
    }
}
