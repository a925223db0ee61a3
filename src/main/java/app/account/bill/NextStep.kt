/*
 * Enumerates the next step of a flow: HOME or NEXT.
 */
package app.account.bill

enum class NextStep {
    /**
     * 回首页
     */
    HOME,

    NEXT,

}
