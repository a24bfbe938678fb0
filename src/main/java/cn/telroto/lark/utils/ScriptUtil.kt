/*
 * Loads two JavaScript date helpers into a shared script engine once, when the object is first
 * used. It exposes that engine through eval so callers can run expressions such as calls to
 * DateMinus or dayToDate.
 */
package cn.telroto.lark.utils

import javax.script.ScriptEngine
import javax.script.ScriptEngineManager

object ScriptUtil {
    var engine: ScriptEngine
    /**
     * DateMinus subtracts date1 from date2 in milliseconds and truncates the result to whole days,
     * returned as a string; a gap of 172800000 ms gives "2".
     */
    private var jSDateMinus =
        "function DateMinus(date1,date2){\u00a0 \u3000\u3000var sdate = new Date(date1);\u00a0\u00a0 \u3000\u3000var now = new Date(date2);\u00a0\u00a0 \u3000\u3000var days = now.getTime() - sdate.getTime();\u00a0\u00a0 \u3000\u3000var day = parseInt(days / (1000 * 60 * 60 * 24));\u00a0\u00a0 \u3000\u3000return day + \"\";\u00a0}"
    /**
     * dayToDate expects "year-month-day", reorders it to "month-day-year" for the Date parser,
     * adds days times 86400000 ms and returns a zero-padded "YYYY-MM-DD".
     */
    private var jSDayToDate =
        "function dayToDate(dateTemp, days){    var dateTemp = dateTemp.split(\"-\");    var nDate = new Date(dateTemp[1] + '-' + dateTemp[2] + '-' + dateTemp[0]);    var millSeconds = Math.abs(nDate) + (days * 24 * 60 * 60 * 1000);    var rDate = new Date(millSeconds);    var year = rDate.getFullYear();    var month = rDate.getMonth() + 1;    if (month < 10) month = \"0\" + month;    var date = rDate.getDate();    if (date < 10) date = \"0\" + date;    return (year + \"-\" + month + \"-\" + date);}"

    init {
        jSDateMinus =
            "function DateMinus(date1,date2){\u00a0 \u3000\u3000var sdate = new Date(date1);\u00a0\u00a0 \u3000\u3000var now = new Date(date2);\u00a0\u00a0 \u3000\u3000var days = now.getTime() - sdate.getTime();\u00a0\u00a0 \u3000\u3000var day = parseInt(days / (1000 * 60 * 60 * 24));\u00a0\u00a0 \u3000\u3000return day + \"\";\u00a0}"
        jSDayToDate =
            "function dayToDate(dateTemp, days){    var dateTemp = dateTemp.split(\"-\");    var nDate = new Date(dateTemp[1] + '-' + dateTemp[2] + '-' + dateTemp[0]);    var millSeconds = Math.abs(nDate) + (days * 24 * 60 * 60 * 1000);    var rDate = new Date(millSeconds);    var year = rDate.getFullYear();    var month = rDate.getMonth() + 1;    if (month < 10) month = \"0\" + month;    var date = rDate.getDate();    if (date < 10) date = \"0\" + date;    return (year + \"-\" + month + \"-\" + date);}"
        val manager = ScriptEngineManager()
        engine = manager.getEngineByName("javascript")
        // Both definitions must be evaluated before eval is called, since the scripts passed in
        // rely on these global functions.
        engine.eval(jSDayToDate)
        engine.eval(jSDateMinus)
    }

    fun eval(str: String): Any? {
        return engine.eval(str)
    }
}
