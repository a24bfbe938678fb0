/*
 * Holds app-wide constants in one object: lookup maps that turn numeric or string codes into
 * Chinese display labels, ordered option lists, string keys and tags, request codes and size
 * limits. Every member is a plain val, so the maps and lists are built once, when LarkConstant is
 * first accessed, and are then shared by every caller. The maps come from mapOf, so they iterate
 * in declaration order, and where present the null entry comes first. A lookup with a code that is
 * not listed returns null rather than a label.
 */
package cn.telroto.lark.utils

import cn.telroto.lark.R
import cn.telroto.lark.enums.ServiceMark

object LarkConstant {
    val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

    /**
     * Keys are ServiceMark ids and values are mipmap resource ids; a mark not listed here, for
     * example a new ServiceMark entry, gets null from a lookup.
     */
    val MAP_TOOL_ICON = mapOf(
        ServiceMark.PERSONAL_CREDIT_INQUIRY.id to R.mipmap.ic_tools_xinyong,
        ServiceMark.MAINTENANCE_INQUIRY.id to R.mipmap.ic_tools_weixiu,
        ServiceMark.VEHICLE_INSURANCE.id to R.mipmap.ic_tools_baoxian,
        ServiceMark.VEHICLE_VIOLATION_INQUIRY.id to R.mipmap.ic_tools_weizhang,
        ServiceMark.VEHICLE_VALUATION.id to R.mipmap.ic_tools_guzhi,
        ServiceMark.VEHICLE_TYPE_RECOGNITION.id to R.mipmap.ic_tools_shibie
    )
    /**
     * Keys are the strings "1" to "9", not Ints, so a lookup with the Int 1 finds nothing and
     * returns null.
     */
    val CAR_TYPE_OPTION =
        mapOf("1" to "身份证", "2" to "护照", "3" to "军官证", "4" to "士兵证", "5" to "回乡证", "6" to "临时身份证", "7" to "户口本", "8" to "警官证", "9" to "其他");
    /**
     * The null to "" entry makes a missing code show as an empty label, so map[null] gives ""
     * instead of null; the same pattern repeats in the option maps below.
     */
    val HOUSEHOLG_OPTION = mapOf(
        null to "",
        1 to "本市",
        2 to "本省非本市",
        3 to "外省"
    );
    val NATION_OPTION = mapOf(
        null to "", 1 to "汉族", 2 to "蒙古族", 3 to "满族", 4 to "朝鲜族", 5 to "赫哲族", 6 to "达斡尔族", 7 to "鄂温克族", 8 to "鄂伦春族",
        9 to "回族", 10 to "东乡族", 11 to "土族", 12 to "撒拉族", 13 to "保安族", 14 to "裕固族", 15 to "维吾尔族", 16 to "哈萨克族",
        17 to "柯尔克孜族", 18 to "锡伯族", 19 to "塔吉克族", 20 to "乌孜别克族", 21 to "俄罗斯族", 22 to "塔塔尔族", 23 to "藏族", 24 to "门巴族",
        25 to "珞巴族", 26 to "羌族", 27 to "彝族", 28 to "白族", 29 to "哈尼族", 30 to "傣族", 31 to "僳僳族", 32 to "佤族",
        33 to "拉祜族", 34 to "纳西族", 35 to "景颇族", 36 to "布朗族", 37 to "阿昌族", 38 to "普米族", 39 to "怒族", 40 to "德昂族",
        41 to "独龙族", 42 to "基诺族", 43 to "苗族", 44 to "布依族", 45 to "侗族", 46 to "水族", 47 to "仫佬族", 48 to "壮族",
        49 to "瑶族", 50 to "仡佬族", 51 to "毛南族", 52 to "京族", 53 to "土家族", 54 to "黎族", 55 to "畲族", 56 to "高山族"
    );
    val CHILEREN_OPTION = mapOf(
        null to "",
        1 to "无子女",
        2 to "1个子女",
        3 to "2个子女",
        4 to "3个及以上子女"
    );
    val EDUCATION_LEVEL_OPTION = mapOf(
        null to "", 1 to "博士及以上"
        , 2 to "硕士研究生"
        , 3 to "大学本科"
        , 4 to "大专/电大"
        , 5 to "中专"
        , 6 to "技工学校"
        , 7 to "高中"
        , 8 to "初中"
        , 9 to "小学及以下"
    );

    val HAVEORNOT_INT_OPTION = mapOf(
        null to "",
        1 to "有",
        2 to "无"
    );
    val REPAY_ACCOUNT_TYPE_OPTION = mapOf(
        null to "",
        1 to "与还款账户保持一致",
        2 to "渠道组织账户",
        3 to "其他（手动录入）"
    );


    val JOB_LEVEL_OPTION = mapOf(
        null to "",
        1 to "法人",
        2 to "高级管理人员",
        3 to "中层管理人员",
        4 to "股东",
        5 to "普通员工",
        6 to "私营企业主",
        7 to "其他"
    );
    /**
     * This map also has a "" key beside null, so its key type is a common supertype of String and
     * Int; both "" and null give "", while the String "1" does not match the Int key 1.
     */
    val COMPNEY_INDUSTRY_OPTION = mapOf(
        "" to "",
        null to "",
        1 to "政府机构、军事机关",
        2 to "教育科研、医院、公共事业、金融业",
        3 to "建筑业、传统制造业、高新技术制造业",
        4 to "其他"
    )
    val BUSINESS_NATURE_OPTION = mapOf(
        null to "",
        1 to "政府机关/事业单位",
        2 to "国企",
        3 to "外资/合资企业",
        4 to "民营企业",
        5 to "个体工商户",
        6 to "其他"
    )

    val ENTERPRICE_TYPE_OPTION = mapOf(
        null to "",
        1 to "个体",
        2 to "私营独资",
        3 to "私营合伙",
        4 to "私营有限责任公司",
        5 to "私营股份有限公司",
        6 to "港资或外资"
    )
    val INCOME_MAJOR_SOURCE_OPTION = mapOf(
        null to "",
        1 to "工资",
        2 to "分红",
        3 to "销售佣金",
        4 to "自营收入",
        5 to "租金",
        6 to "其他"
    )
    val REPAYMENT_SOURCE_OPTION = mapOf(
        null to "",
        1 to "营业收入",
        2 to "应收账款",
        3 to "其他"
    )
    val HOUSING_TYPE_OPTION = mapOf(
        null to "",
        1 to "商业按揭房",
        2 to "无按揭购房",
        3 to "公积金按揭房",
        4 to "自建房",
        5 to "租用",
        6 to "亲属住房",
        7 to "宿舍"
    )
    val HOUSING_RELATIONSHIP_OPTION = mapOf(
        null to "",
        1 to "自有",
        2 to "配偶",
        3 to "父母",
        4 to "子女",
        5 to "兄妹",
        6 to "兄弟",
        7 to "亲戚",
        8 to "朋友",
        9 to "同事",
        10 to "其他"
    )
    val HOUSING_CERTIFICATE_OPTION = mapOf(
        null to "",

        1 to "房产证",
        2 to "土地证",
        3 to "契证",
        4 to "共有权证",
        5 to "他项权证",
        6 to "居住证明",
        7 to "购买合同",
        8 to "宅基地证明",
        9 to "其他"
    )
    /**
     * Code 3 has no entry, so a status of 3 looks up as null and not as "".
     */
    val ORDER_STATUS_OPTION = mapOf(
        null to "", 0 to "进件拒绝", 1 to "取消进件", 2 to "进件审批中", 4 to "已放款", 5 to "正常还款", 6 to "已结清", 7 to "坏账", 8 to "还款完成", 9 to "逾期"
    );
    val REPAYMENT_METHOD_OPTION = mapOf(
        null to "", 1 to "等本等息", 2 to "等额本息", 3 to "等额本金", 4 to "先息后本"
    );

    /**
     * There is no null key here, so a null Boolean? lookup returns null instead of an empty label.
     */
    val YESORNO_BOOLEAN_OPTION = mapOf(
        true to "是",
        false to "否"
    );

    /**
     * Keys are strings, and the "" entry does for this map what null does in the Int-keyed maps.
     */
    val GPS_TYPE_OPTION = mapOf(
        "" to "",
        "1" to "有线",
        "2" to "无线"
    );
    /**
     * Keys are the button identifier strings and values are their labels.
     */
    val OPRATE_OPTION = mapOf(
        "riskReportBtn" to "评估报告",
        "personInfoBtn" to "个人资信审查",
        "carInfoBtn" to "车辆资信审查"
    )
    val SERVICE_RISK_OPTIN = mapOf(
        "1" to "主贷人",
        "2" to "配偶",
        "3" to "担保人",
        "4" to "担保人A",
        "5" to "担保人B"
    );
    /**
     * Keys are single letters; any other letter, or lowercase, returns null.
     */
    val PERSON_RISK_OPTIN =
        mapOf("A" to "在逃", "B" to "前科", "C" to "吸毒", "D" to "涉毒", "E" to "涉案人员", "F" to "犯罪嫌疑人", "Z" to "正常");
    val CARDNO = "customer_cardNo"
    val SERVICE_PERSONAL = "personalServices"
    val SERVICE_CAR = "carServices"
    val KEY_REPORT_TYPE = "report_type"
    val KEY_STATUS = "status"
    /**
     * The list-status numbering (0 for all, 1 to 3 for the rest) differs from the call-status
     * numbering below, so the two sets cannot be swapped.
     */
    val STATUS_ALL = 0
    val STATUS_GOING = 1
    val STATUS_OUT = 2
    val STATUS_FAILED = 3
//     程序音频电话  0,失败 1：呼出 2：进行中 -1：全部

    val CALL_STATUS_ALL = -1
    val CALL_STATUS_GOING = 2
    val CALL_STATUS_OUT = 1
    val CALL_STATUS_FAILED = 0

    val STATUS_STAGE = 0
    val STATUS_PLEDGE = 1
    val TITLE = "title"
    /**
     * CLIENT_CLAIM and CLIENT_MYORDER are both "0", and CLIENT_WAIT and CLIENT_FINISH are both
     * "1", so these values alone cannot tell the pairs apart.
     */
    val CLIENT_CLAIM = "0"
    val CLIENT_WAIT = "1"
    val CLIENT_MYORDER = "0"
    val CLIENT_FINISH = "1"


    val WEB_URL = "WEB_URL"
    //***************** FORM START *****************//
    val FORM_HEARDLINE_WITH_LINE = "headline-with-line"
    /**
     * Each FORM_ value is an exact tag string; FORM_LOCAL_SELECT and FORM_LOCAL_AREA use
     * underscores while most others use hyphens, so spellings must be copied exactly.
     */
    val FORM_HEARDLINE = "headline"
    val FORM_OCR = "upload-ocr"
    val FORM_UPLOAD = "upload"
    val FORM_UPLOAG_IMAGE = "upload-image"
    val FORM_TEXT = "text"
    val FORM_DECAIMAL = "decimal"
    val FORM_INTEGER = "integer"
    val FORM_PASSWORD = "password"
    val FORM_DROPDOWM = "dropdown"
    val FORM_SELECT = "select"
    val FORM_LOCAL_SELECT = "local_select"
    val FORM_DATE = "date"
    val FORM_MULTI_LINE_TEXT = "multi-line-text"
    val FORM_SELECT_REMOTE = "select-remote"
    val FORM_TABLE = "table"
    val FORM_AREA = "area"
    val FORM_LOCAL_AREA = "local_area"
    val FORM_HIDDEN = "hidden"
    val FORM_LOCAL_ADD_DELETE = "localaddordelete"
    val FORM_SLOT_AREA = "slot-area"
    val FORM_REPAYMENT_PLAN = "repayment-plan"
    /**
     * These two view-type ints are distinct from each other and from the request codes below.
     */
    val ITEM_VIEW_INPUT = 1101
    val ITEM_VIEW_NEXT = 1102

    //***************** FORM  END *****************//

    val CLUE_SOURCE = "clue-source"
    /**
     * Six items per page.
     */
    val PAGE_SIZE = 6

    /**
     * The request codes are all distinct (300 to 307 and 600 to 602), so a handler comparing them
     * can tell which request a result belongs to.
     */
    val REQUEST_CODE = 300
    val REQUEST_BEAN_SUCCESS = 301
    val REQUEST_PICTURE_SUCCESS = 302
    val REQUEST_MODEL_SUCCESS = 303
    val REQUEST_TABLE_SUCCESS = 304
    val REQUEST_SEARCH_SUCCESS = 305
    val REQUEST_FACESIGN = 306
    val REQUEST_FINISH = 307
    val REQUEST_STAGE = 600
    val REQUEST_PLEDGE = 601
    val REQUEST_PRODUCT = 602
    val RESULT_ID = "result_id"
    val RESULT_DROFTNO = "droftsNo"
    val PHOTO_URL_LIST = "photo_url_list"
    val PHOTO_MULTIPLE = "photo_multiple"
    val RESULT_BEAN = "bean"
    val RESULT_AVCHATDATA = "acChatData"
    val RESULT_TASK_BEAN = "taskBean"
    val TASK_CONTENT = "taskContent"
    val RESULT_BEAN1 = "bean1"
    val RESULT_ORDERID = "orderid"
    val RESULT_POSITION = "order_position"
    val RESULT_BOOLEAN = "Boolean"

    val WORKFLOW_FLAG = "workflow_type"
    val BRAND_BEAN = "brandBean"
    val SERIES_BEAN = "seriesBean"
    val SEARCH_INFO = "searchInfo"
    val IS_EXAMINE = "order_examine111"


    val SHOW_AFTER_FORMULA_BUTTON = "afterFormulaBtn";

    val CLUE_ID = "clue_id"
    val CLUE_DETAIL = "clue_detail"

    val DRAFT_NO = "draftNo"
    val KEY_PARAM_TYPE = "type"
    /**
     * Keys are strings, including "-1"; "3" and "4" map to the same label, so the label alone
     * cannot recover which code was stored.
     */
    val PROCESS_RESULT = mapOf(null to "", "1" to "通过", "2" to "拒绝", "3" to "退回", "4" to "退回", "-1" to "提交")
    val URL = "url"
    /**
     * arrayListOf returns a mutable ArrayList shared through this object, so an add or remove by
     * any caller changes it for every other caller.
     */
    val CARTYPE = arrayListOf(
        "大型汽车",
        "小型汽车",
        "使馆汽车",
        "领馆汽车",
        "境外汽车",
        "外籍汽车",
        "普通摩托车",
        "轻便摩托车",
        "使馆摩托车",
        "领馆摩托车",
        "境外摩托车",
        "外籍摩托车",
        "低速车",
        "拖拉机",
        "挂车",
        "教练汽车",
        "教练摩托车",
        "临时入境汽车",
        "临时入境摩托车",
        "临时行驶车",
        "警用汽车",
        "警用摩托",
        "香港入境车",
        "澳门入境车",
        "新能源大型车",
        "新能源小型车"
    )

    /**
     * Holds 26 two-digit codes, as many as CARTYPE has names; the codes are not consecutive (18,
     * 19, 25 and 28 to 50 are absent), so a code cannot be computed from a position.
     */
    val CARTYPE_NO = arrayListOf(
        "01",
        "02",
        "03",
        "04",
        "05",
        "06",
        "07",
        "08",
        "09",
        "10",
        "11",
        "12",
        "13",
        "14",
        "15",
        "16",
        "17",
        "20",
        "21",
        "22",
        "23",
        "24",
        "26",
        "27",
        "51",
        "52"
    )

    /**
     * Fifteen colour names in a fixed order; a caller using positions in this list depends on that
     * order.
     */
    val CAR_COLOR =
        arrayListOf(
            "米色",
            "棕色",
            "金色",
            "紫色",
            "巧克力色",
            "黑色",
            "蓝色",
            "灰色",
            "绿色",
            "红色",
            "橙色",
            "白色",
            "香槟色",
            "银色",
            "黄色"
        )

    /**
     * Four grades, listed from best to worst.
     */
    val CAR_STATUS =
        arrayListOf(
            "优",
            "良",
            "中",
            "差"
        )
    //业务类型
    val CLUE_BUSINESS_TYPE =
        arrayListOf(
            "抵押贷款",
            "按揭贷款",
            "融资租凭",
            "以租代购",
            "质押贷款"
        )

    /**
     * Two entries; a caller using positions depends on their order.
     */
    val CLUE_CAR_TYPE =
        arrayListOf(
            "新车",
            "二手车"
        )

    /**
     * The service code strings are distinct, so each identifies exactly one service.
     */
    val SERVICES_CODE_MAINTENANCE = "maintenance"
    val SERVICES_CODE_INSURANCE = "vehicleInsurance"
    val SERVICES_CODE_VIN = "vin"
    val SERVICES_CODE_VEHICLE_VALUATION = "vehicleValuation"
    val SERVICES_CODE_VEHICLE_VIOLATION = "vehicleViolation"


    //最大文件大小
    val FILE_MAX_SIZE: Int = 1024 * 1024 * 3

    /**
     * The two side tags for OCR of a document.
     */
    val  OCR_FRONT = "front"
    val  OCR_BACK = "back"

    //	驾驶证ocr识别
    val  OCR_DRIVING_LICENSE = "discern_ocr_driving_license"
    //	银行卡ocr识别
    val  OCR_BANK_CARD = "discern_ocr_bank_card"
    //	行驶证ocr识别
    val  OCR_VEHICLE_LICENSE = "discern_ocr_vehicle_license"

    /**
     * String keys for order fields, all sharing the order_ prefix.
     */
    val  ORDER_PRODUCT_ID = "order_productId"

    /**
     * Unlike the neighbouring keys, this value is a Chinese label and not an identifier.
     */
    val IF_MELT = "是否加融"
    val ORDER_VEHICLEPRICE = "order_vehiclePrice"
    val ORDER_DOWNPAYRATIO = "order_downpayRatio"
    val ORDER_MONTHINTERESTRATE = "order_monthInterestRate"

    //公式模块
    val FORMULA_MODEL = "formulaModelBtn"
    //试算模块是否可见
    val CALCUVISIBLE = "calcuVisible"

    /**
     * Key for showing the save button.
     */
    val SHOW_SAVE_BUTTON = "temStorageBtn"
    //融资金额
    val ORDER_FINANCING_AMOUNT = "order_financingAmount"
    //保费
    val ORDER_PREMIUM = "order_premium"
    //购置税
    val ORDER_PURCHASE_TAX = "order_purchaseTax"

    //是否指定GPS
    val ORDER_APPOINT_GPS = "order_appointGps"

    /**
     * Key for the read-only flag.
     */
    val READ_ONLY = "readOnly"

    /**
     * The three SELECT_REMOTE_ keys share a prefix, and POSITION is a separate, shorter key with a
     * different value.
     */
    val SELECT_REMOTE_POSITION = "select_remote_position"
    val SELECT_REMOTE_URL = "select_remote_url"
    val SELECT_REMOTE_RESULT = "select_remote_result"
    val POSITION = "position"

    /**
     * Key for the clue-modification flag.
     */
    val IS_MODIFY_CLUE = "isModifyClue"
}
