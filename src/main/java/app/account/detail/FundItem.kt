/*
 * One fund row with its names, proportion text and a reassignable index.
 */
package app.account.detail

class FundItem(
    var index: Int,
    val fundName: String,
    val fundFullName: String,
    val proportionOrigin: String
)
