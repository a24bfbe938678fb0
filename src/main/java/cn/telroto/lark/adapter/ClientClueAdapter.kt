/*
 * Binds each clue-client row, choosing the status label, the audit badge and the two action
 * buttons from the clue status, then the vehicle classification, then the audit status. Taps on
 * the audit and start-order buttons go out as child clicks to the listener the list's owner sets,
 * and that listener tells them apart by view id. Rows are recycled, so each branch sets the
 * visibility of tv_audit_status, tv_audit and tv_start_order instead of relying on an earlier
 * state. The vehicle series label is filled after the branches, for every row.
 */
package cn.telroto.lark.adapter

import cn.telroto.lark.R
import cn.telroto.lark.bean.ClueClientBean
import cn.telroto.lark.enums.AuditStatus
import cn.telroto.lark.enums.ClueStatus
import cn.telroto.lark.enums.VehicleClassification
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ClientClueAdapter(data: List<ClueClientBean>) : BaseQuickAdapter<ClueClientBean, BaseViewHolder>(R.layout.item_clew_client, data) {
    override fun convert(helper: BaseViewHolder, item: ClueClientBean?) {
        // Listeners are added on every bind, before any branch hides a button, so a button that a
        // branch later shows already forwards its clicks.
        helper.addOnClickListener(R.id.tv_start_order)
        helper.addOnClickListener(R.id.tv_audit)
        helper.setText(R.id.tv_client, item?.customerName)
        helper.setText(R.id.tv_create_time, item!!.createdon)
        helper.setText(R.id.tv_demand_start, item.formatBusinessType)
        when {
            // Invalid and GH clients share one branch: the label shows whichever of the two names
            // matches, and the badge and both buttons are hidden, since setGone with false means
            // GONE.
            item.clueStatus == ClueStatus.INVALID_CLIENT.id || item.clueStatus == ClueStatus.GH_CLIENT.id -> {
                helper.setText(R.id.tv_clue_status, if (item.clueStatus == ClueStatus.INVALID_CLIENT.id) ClueStatus.INVALID_CLIENT.nickName else ClueStatus.GH_CLIENT.nickName)
                helper.setGone(R.id.tv_audit_status, false)
                helper.setGone(R.id.tv_audit, false)
                helper.setGone(R.id.tv_start_order, false)
            }
            // Intention clients start with the start-order button shown; the nested check on
            // vehicle classification may then hide it again or add the audit controls.
            item.clueStatus == ClueStatus.INTENTION_CLIENT.id -> {
                helper.setText(R.id.tv_clue_status, ClueStatus.INTENTION_CLIENT.nickName)
                helper.setVisible(R.id.tv_start_order, true)
                helper.setGone(R.id.tv_start_order, true)
                when {
                    // New cars skip the credit pre-audit, so only the start-order button remains.
                    item.vehicleClassification == VehicleClassification.NEW_CAR.id -> {
                        helper.setGone(R.id.tv_audit, false)
                        helper.setGone(R.id.tv_audit_status, false)
                        helper.setGone(R.id.tv_start_order, true)
                        helper.setVisible(R.id.tv_start_order, true)
                    }
                    // Second-hand cars keep the start-order button from above and add a badge and
                    // an audit button chosen by audit status. For example, AUDIT_DENY gives the
                    // deny name on the deny shape and a visible button relabelled for a repeat
                    // pre-audit, the same label AUDIT_PASS uses.
                    item.vehicleClassification == VehicleClassification.SECONDHAND_CAR.id -> {
                        when {
                            item.auditStatus == AuditStatus.NOT_SUBMIT.id -> {
                                helper.setText(R.id.tv_audit_status, AuditStatus.NOT_SUBMIT.nickName)
                                helper.setBackgroundRes(R.id.tv_audit_status, R.drawable.shape_audit_amount)
                                helper.setVisible(R.id.tv_audit_status, true)
                                helper.setVisible(R.id.tv_audit, true)
                                helper.setText(R.id.tv_audit, "资信预审")
                            }
                            // While an audit is pending the badge shows but the audit button is
                            // removed, so no new pre-audit can be started from this row.
                            item.auditStatus == AuditStatus.UNDER_AUDIT.id -> {
                                helper.setText(R.id.tv_audit_status, AuditStatus.UNDER_AUDIT.nickName)
                                helper.setVisible(R.id.tv_audit_status, true)
                                helper.setBackgroundRes(R.id.tv_audit_status, R.drawable.shape_audit_amount)
                                helper.setGone(R.id.tv_audit, false)
                            }
                            item.auditStatus == AuditStatus.AUDIT_PASS.id -> {
                                helper.setText(R.id.tv_audit_status, AuditStatus.AUDIT_PASS.nickName)
                                helper.setBackgroundRes(R.id.tv_audit_status, R.drawable.shape_audit_pass)
                                helper.setVisible(R.id.tv_audit_status, true)
                                helper.setVisible(R.id.tv_audit, true)
                                helper.setText(R.id.tv_audit, "重新预审")
                            }
                            item.auditStatus == AuditStatus.AUDIT_DENY.id -> {
                                helper.setText(R.id.tv_audit_status, AuditStatus.AUDIT_DENY.nickName)
                                helper.setBackgroundRes(R.id.tv_audit_status, R.drawable.shape_audit_deny)
                                helper.setVisible(R.id.tv_audit_status, true)
                                helper.setVisible(R.id.tv_audit, true)
                                helper.setText(R.id.tv_audit, "重新预审")
                            }
                            // A failed query reuses the deny shape but offers the same first
                            // pre-audit label as NOT_SUBMIT.
                            item.auditStatus == AuditStatus.QUERY_FAILED.id -> {
                                helper.setText(R.id.tv_audit_status, AuditStatus.QUERY_FAILED.nickName)
                                helper.setBackgroundRes(R.id.tv_audit_status, R.drawable.shape_audit_deny)
                                helper.setVisible(R.id.tv_audit, true)
                                helper.setVisible(R.id.tv_audit_status, true)
                                helper.setText(R.id.tv_audit, "资信预审")
                            }
                            else -> {
                                helper.setText(R.id.tv_audit_status, AuditStatus.NOT_SUBMIT.nickName)
                                helper.setBackgroundRes(R.id.tv_audit_status, R.drawable.shape_audit_amount)
                                helper.setVisible(R.id.tv_audit, true)
                                helper.setVisible(R.id.tv_audit_status, true)
                                helper.setText(R.id.tv_audit, "资信预审")
                            }
                        }
                    }
                    else -> {
                        // An intention client whose vehicle classification is neither new nor
                        // second-hand loses all three controls, including the start-order button
                        // shown above.
                        helper.setGone(R.id.tv_audit, false)
                        helper.setGone(R.id.tv_audit_status, false)
                        helper.setGone(R.id.tv_start_order, false)
                    }
                }
            }
            else -> {
                // Other clue statuses clear the label, which a recycled row would otherwise keep,
                // and still offer a pre-audit, but no order start.
                helper.setText(R.id.tv_clue_status, "")
                helper.setGone(R.id.tv_audit_status, false)
                helper.setGone(R.id.tv_start_order, false)
                helper.setVisible(R.id.tv_audit, true)
                helper.setText(R.id.tv_audit, "资信预审")
            }
        }
        helper.setText(R.id.tv_label, item.vehicleSeries)
    }
}
