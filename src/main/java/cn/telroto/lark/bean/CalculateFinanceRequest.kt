package cn.telroto.lark.bean

/**
 * Amounts, ratios and rates are strings; an empty string is the default for each, and the ints
 * default to zero. Nothing here parses or checks that they hold numbers.
 */
data class CalculateFinanceRequest(
    //申请金额
    var applyAmount: String = "",
    //手续费
    var appointFee: ArrayList<Int> = ArrayList(),
    //首付金额
    var downpayAmount: String = "",
    //首付比例
    var downpayRatio: String = "",
    //保证金额
    var margin: String = "",
    //保证金比率
    var marginRate: String = "",
    //月利率
    var monthInterestRate: String = "",
    //订单ID
    var orderId: Int = 0,
    //保费
    var premium: String = "",
    //资料ID
    var productId: Int = 0,
    //购置税
    var purchaseTax: String = "",
    //还款日
    var repayDate: String = "",
    //尾款金额
    var tailpayAmount: String = "",
    //尾款比例
    var tailpayRatio: String = "",
    //期数
    var totalPeriods: String = "",
    //车辆价格
    var vehiclePrice: String = ""
)
