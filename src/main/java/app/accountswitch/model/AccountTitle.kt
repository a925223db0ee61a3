package app.accountswitch.model

/**
 * Group heading row shown between AccountOption rows in the switch list.
 */
class AccountTitle
/**
 * @param titleText 分组标题
 */
constructor(val titleText: String)
