package cn.telroto.baselibrary

/**
 * Addresses of the back end. SERVER_URL is the one setting (system property "lark.server",
 * no trailing slash); every base URL below is built on it.
 */
object BaseConstants {
    @JvmField
    val SERVER_URL: String = System.getProperty("lark.server", "http://localhost:8686")!!

    @JvmField
    val LARK_URL = "$SERVER_URL/lark/"

    @JvmField
    val SAAS_URL = "$SERVER_URL/saas/"

    @JvmField
    val MIDDLE_URL = "$SERVER_URL/middle/"

    @JvmField
    val BASE_H5_URL = "$SERVER_URL/h5"
}
