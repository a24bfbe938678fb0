package cn.telroto.lark.bean

/**
 * Entries of one data dictionary, in server order.
 */
data class DataDictionaryBean(
    var content: List<ContentBean> = arrayListOf()
) {
    /**
     * Not Serializable, so entries cannot travel as Serializable extras.
     */
    data class ContentBean(
        var valueName: String = ""
    )
}
