/*
 * Implements ExamineDetailConstract.Model with no members and makes no calls.
 */
package cn.telroto.lark.model

import cn.telroto.lark.contract.ExamineDetailConstract

class ExamineDetailModel :ExamineDetailConstract.Model{

}
