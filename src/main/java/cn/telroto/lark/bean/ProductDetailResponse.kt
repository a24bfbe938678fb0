/*
 * Holds an optional ProductBean.ContentBean that stays null until assigned, so callers must
 * null-check content.
 */
package cn.telroto.lark.bean

class ProductDetailResponse {

    var content: ProductBean.ContentBean? = null

}
