/*
 * Fund rows plus emptiness flags supplied by the caller, not computed.
 */
package app.account.detail

class FundItemList(
    val fundItemContentList: MutableList<FundItem>,
    val hasItems: Boolean,
    val isEmpty: Boolean
)
