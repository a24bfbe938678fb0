/*
 * Shows one case's customer base information and risk information as read-only text. initView
 * takes a result id from the fragment arguments and passes it to the presenter twice, once for
 * each record. showBaseInformation and showRiskInfo are the contract's View callbacks that receive
 * those records. Each callback writes only its own TextViews, so the two records may arrive in
 * either order. Coded fields become labels through LarkConstant lookup tables, and all other
 * fields are shown unchanged.
 */
package cn.telroto.lark.fragment

import cn.telroto.baselibrary.base.BaseMVPFragment
import cn.telroto.lark.R
import cn.telroto.lark.bean.BaseInformation
import cn.telroto.lark.bean.RiskInfo
import cn.telroto.lark.contract.BaseInfoContract
import cn.telroto.lark.model.BaseInfoModel
import cn.telroto.lark.presenter.BaseInfoPresenter
import cn.telroto.lark.utils.LarkConstant
import kotlinx.android.synthetic.main.fragment_base_info.view.*

class BaseInfoFragmrnt :BaseMVPFragment<BaseInfoPresenter, BaseInfoModel>(),BaseInfoContract.View{
    // Every view!! throws if this runs while the fragment has no view, so it must only be called
    // between view creation and destruction.
    override fun showRiskInfo(riskInfo: RiskInfo) {
        view!!.tv_company_name.text = riskInfo.companyName
        // Coded values serve as keys into the LarkConstant tables, so each code must appear in its
        // table to be shown as a label.
        view!!.tv_job_title.text = LarkConstant.JOB_LEVEL_OPTION[riskInfo.jobTitle]
        view!!.tv_department.text = riskInfo.department
        // companyIndustry arrives as text and is parsed first: "12" becomes key 12, while null or
        // a non-numeric value such as "abc" gives a null key.
        view!!.tv_company_industry.text = LarkConstant.COMPNEY_INDUSTRY_OPTION[riskInfo.companyIndustry?.toIntOrNull()]
        view!!.tv_business_nature.text = LarkConstant.BUSINESS_NATURE_OPTION[riskInfo.businessNature]
        view!!.tv_business_type.text = LarkConstant.ENTERPRICE_TYPE_OPTION[riskInfo.businessType]
        view!!.tv_founded_date.text = riskInfo.foundedDate
        view!!.tv_company_size.text = riskInfo.companySize
        view!!.tv_office_phone.text = riskInfo.officePhone
        view!!.tv_hiredate.text = riskInfo.hiredate
        view!!.tv_company_post.text = riskInfo.companyPost
        view!!.tv_company_province.text = riskInfo.companyProvince
        view!!.tv_working_life.text = riskInfo.workingLife
        view!!.tv_income_major_source.text = LarkConstant.INCOME_MAJOR_SOURCE_OPTION[riskInfo.incomeMajorSource]
        view!!.tv_monthly_salary.text = riskInfo.monthlySalary
        view!!.tv_other_income.text = riskInfo.otherIncome
        // The same yes/no table serves social security, housing fund and housing loan, so all
        // three flags share one code set.
        view!!.tv_if_social_security.text = LarkConstant.YESORNO_BOOLEAN_OPTION[riskInfo.ifSocialSecurity]
        view!!.tv_if_housing_hund.text = LarkConstant.YESORNO_BOOLEAN_OPTION[riskInfo.ifHousingFund]
        view!!.tv_annual_income.text = riskInfo.annualIncome
        view!!.tv_repayment_source.text = LarkConstant.REPAYMENT_SOURCE_OPTION[riskInfo.repaymentSource]
        view!!.tv_repayment_source_desc.text = riskInfo.repaymentSourceDesc
        view!!.tv_housingType.text = LarkConstant.HOUSING_TYPE_OPTION[riskInfo.housingType]
        view!!.tv_housing_addr_detail.text = riskInfo.housingAddrDetail
        view!!.tv_housing_move_date.text = riskInfo.housingMoveInDate
        view!!.tv_housing_area.text = riskInfo.housingArea
        view!!.tv_housing_relationship.text = LarkConstant.HOUSING_RELATIONSHIP_OPTION[riskInfo.housingRelationship]
        view!!.tv_housing_certificate.text = LarkConstant.HOUSING_CERTIFICATE_OPTION[riskInfo.housingCertificate]
        view!!.tv_if_housing_loan.text = LarkConstant.YESORNO_BOOLEAN_OPTION[riskInfo.ifHousingLoan]
        view!!.tv_housing_loan_amount.text = riskInfo.housingLoanAmount
        view!!.tv_housing_loan_term.text = riskInfo.housingLoanTerm
        view!!.tv_remain_periods.text = riskInfo.remainPeriods
        view!!.tv_monthly_repayment_mount.text = riskInfo.monthlyRepaymentAmount

    }

    // This has the same view!! precondition as showRiskInfo and fills the customer fields, ending
    // with the repayment and receiving accounts.
    override fun showBaseInformation(informationBean: BaseInformation) {
        view!!.tv_customer_name.text = informationBean.customerName
        view!!.tv_customer_name_pinyin.text = informationBean.customerPinyin
        // Only customerSex == 1 gives the first label; every other value, such as 0 or an
        // unexpected 5, gives the second.
        view!!.tv_customer_sex.text = if (informationBean.customerSex == 1) { "男"} else ("女")
        view!!.tv_customer_idtype.text = LarkConstant.CAR_TYPE_OPTION[informationBean.cardType]
        view!!.tv_customer_id.text = informationBean.cardNo
        view!!.tv_carorg.text = informationBean.cardOrg
        view!!.tv_customer_birthday.text = informationBean.customerBirthday
        view!!.tv_car_start.text = informationBean.cardStartDate
        view!!.tv_car_end.text = informationBean.cardEndDate
        view!!.tv_caraddress.text = informationBean.cardAddr
        view!!.tv_phone_num.text = informationBean.customerMobile
        view!!.tv_customer_phone.text = informationBean.phone
        view!!.tv_customer_nation.text = LarkConstant.NATION_OPTION[informationBean.nation]
        view!!.tv_household.text = informationBean.household
        view!!.tv_household_type.text = LarkConstant.HOUSEHOLG_OPTION[informationBean.householdType]
        view!!.tv_household_province.text = informationBean.householdProvince
        // Codes 0, 1 and 2 pick the first three labels; any other value, such as 3 or -1, falls
        // through to the last one.
        view!!.tv_marital.text = if(informationBean.marital == 0){ "未婚" }else if (informationBean.marital == 1){ "已婚" }else if (informationBean.marital ==2){ "离异" }else{ "丧偶"}
        view!!.tv_children.text = LarkConstant.CHILEREN_OPTION[informationBean.children]
        view!!.tv_support_relative.text = informationBean.supportRelative
        view!!.tv_ifresidencePermit.text = LarkConstant.HAVEORNOT_INT_OPTION[informationBean.ifResidencePermit]
        // This TextView is filled from localDetail, not from a province field.
        view!!.tv_local_province.text = informationBean.localDetail
        view!!.tv_local_post.text = informationBean.localPost
        view!!.tv_local_phone.text = informationBean.localPhone
        view!!.tv_local_livelength.text = informationBean.localLiveLength
        view!!.tv_local_arrived_year.text = informationBean.localArrivedYear
        view!!.tv_education_level.text = LarkConstant.EDUCATION_LEVEL_OPTION[informationBean.educationLevel]
        view!!.tv_qq.text = informationBean.qq
        view!!.tv_wechat.text = informationBean.wechat
        view!!.tv_email.text = informationBean.email
        view!!.tv_repaybank.text = informationBean.repayBank
        view!!.tv_repaybranch.text = informationBean.repayBranch
        view!!.tv_repay_account_name.text = informationBean.repayAccountName
        view!!.tv_repay_accountno.text = informationBean.repayAccountNo
        view!!.tv_repay_bank_mobile.text = informationBean.repayBankMobile
        // The account type is looked up in REPAY_ACCOUNT_TYPE_OPTION, so its codes must be keys of
        // that table.
        view!!.tv_repay_account_type.text = LarkConstant.REPAY_ACCOUNT_TYPE_OPTION[informationBean.repayAccountType]
        // The receiving account fields are shown as given; unlike repayAccountType, none of them
        // goes through a lookup table.
        view!!.tv_receive_bank.text = informationBean.receiveBank
        view!!.tv_receive_branch.text = informationBean.receiveBranch
        view!!.tv_receive_account_name.text = informationBean.receiveAccountName
        view!!.tv_receive_account_no.text = informationBean.receiveAccountNo
    }

    override fun initView() {
        // Both arguments!! and the trailing !! throw unless the fragment was given arguments
        // holding RESULT_ID; the same id keys both requests.
        mMvpPresenter.getDetail(arguments!!.getString(LarkConstant.RESULT_ID)!!)
        mMvpPresenter.riskInfo(arguments!!.getString(LarkConstant.RESULT_ID)!!)
    }

    // The layout returned here must contain every TextView id that the show methods reach through
    // the synthetic import.
    override fun getLayoutId(): Int
        = R.layout.fragment_base_info

}
