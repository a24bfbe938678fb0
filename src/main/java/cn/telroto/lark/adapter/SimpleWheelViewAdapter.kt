package cn.telroto.lark.adapter

import cn.telroto.lark.widget.wheel.BaseWheelViewAdapter

/**
 * Wheel adapter over a list of strings. The list is kept by reference, so a caller that refills
 * it only needs to refresh the wheel.
 */
class SimpleWheelViewAdapter(private val data: List<String>) : BaseWheelViewAdapter() {

    override fun getItemCount(): Int = data.size

    /**
     * index must lie in 0 until getItemCount(); otherwise the list throws.
     */
    override fun getItem(index: Int): String = data[index]

    /**
     * -1 when the string is absent.
     */
    override fun indexOf(o: String): Int = data.indexOf(o)
}
