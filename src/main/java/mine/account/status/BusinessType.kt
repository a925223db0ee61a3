package mine.account.status

/**
 * Business type, system's business type is "1".
 */
enum class BusinessType(val code: String) {
    /**
     * Codes are strings, so compare them as text, not as integers.
     */
    SYSTEM("1"),
    INSURANCE("2"),
    CUSTOMER("3"),
    MARKET("4"),
    MPF("5"),
    EB("6"),
}
