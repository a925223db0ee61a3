package app.account.bill

/**
 * 资产认领状态
 */
enum class BillBindStatus {
    /**
     * 需要去绑定分账
     */
    NEED_BIND_BILL,

    /**
     * 需要去认领资产
     */
    NEED_VERIFY_BILL,

    /**
     * 无需绑定 & 认领
     */
    NO_NEED_BIND_BILL;

}
