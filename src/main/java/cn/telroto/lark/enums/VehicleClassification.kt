package cn.telroto.lark.enums

/**
 * Vehicle class of a clue; the ids start at 1, in the order of LarkConstant.CLUE_CAR_TYPE.
 */
enum class VehicleClassification(var id: Int, var nickName: String) {
    /**
     * Store and compare id, not ordinal: NEW_CAR has id 1 but ordinal 0.
     */
    NEW_CAR(1, "新车"),
    SECONDHAND_CAR(2, "二手车")
}
