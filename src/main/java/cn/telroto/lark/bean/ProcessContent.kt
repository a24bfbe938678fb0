package cn.telroto.lark.bean

import java.io.Serializable

/**
 * Serializable, so every field type must serialize too. startTime and endTime are Longs while
 * durationInMillis is an Int, which holds at most about 24.8 days of milliseconds.
 */
data class ProcessContent(var result: String,
                          var processInstanceId: String,
                          var durationInMillis: Int,
                          var activityName: String,
                          var tenantId: String,
                          var startTime: Long,
                          var id: String,
                          var assignee: String,
                          var endTime: Long,
                          var activityType: String,
                          var taskId: String,
                          var ifAudit: Boolean) : Serializable {
}
