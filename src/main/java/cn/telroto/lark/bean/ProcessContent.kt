package cn.telroto.lark.bean

import java.io.Serializable

/**
 * Serializable, so every field type must serialize too. startTime, endTime and durationInMillis
 * are Longs, so a duration longer than about 24.8 days of milliseconds still fits.
 */
data class ProcessContent(var result: String,
                          var processInstanceId: String,
                          var durationInMillis: Long,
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
