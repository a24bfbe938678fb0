package cn.telroto.baselibrary.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as the screens show them. Times are milliseconds since the epoch.
 */
object DateUtil {

    @JvmStatic
    fun timeStamp(): Long = System.currentTimeMillis()

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun getCurrentTime(): String = timestamp2Second(timeStamp())

    /** "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun timestamp2Second(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(time))

    /** "yyyy年MM月". */
    @JvmStatic
    fun timestamp2Mouth(time: Long): String =
        SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(Date(time))

    /** Reads "yyyy-M-d" (padding optional), e.g. "2020-3-7", as the start of that day. */
    @JvmStatic
    fun date2TimeStamp(date: String): Long =
        SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date)!!.time

    /** Day labels "1".."N" of a month, month counted from 1. */
    @JvmStatic
    fun getDateList(year: Int, month: Int): List<String> {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map { it.toString() }
    }

    @JvmStatic
    fun getCurrentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /** Month of now, counted from 0. */
    @JvmStatic
    fun getCurrentMouth(): Int = Calendar.getInstance().get(Calendar.MONTH)

    /** Day of the month of now, counted from 1. */
    @JvmStatic
    fun getCurrentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
}
