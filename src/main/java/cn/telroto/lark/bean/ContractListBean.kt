package cn.telroto.lark.bean

import java.io.Serializable

/**
 * The contracts of one order.
 */
data class ContractListBean(
    var content: List<ContentBean> = arrayListOf()
) {

    /**
     * Only the entries are Serializable; the list bean itself cannot go into an extra as
     * Serializable.
     */
    data class ContentBean(
        var contractId: String = "",
        var orderId: String = "",
        var sourceContractId: String = "",
        var contractName: String = "",
        var createdon: String = "",
        var createdbyName: String = ""
    ) : Serializable {
        // Empty until the contract is signed; Gson may leave it null despite the declared type
        var signContractId: String = ""
            get() = field ?: ""
    }
}
