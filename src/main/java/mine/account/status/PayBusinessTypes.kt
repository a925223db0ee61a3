package mine.account.status

/**
 * The payment categories (service codes) a web page may start a payment for and the pay-success
 * screen may show: consultant service (1), renewal premium (3), non-scheduled premium (4), policy
 * change premium (5), first premium (6), payment info change (13) and skip/resume payment (14).
 */
object PayBusinessTypes {
    val categories: List<Int> = listOf(1, 3, 4, 5, 6, 13, 14)
}
