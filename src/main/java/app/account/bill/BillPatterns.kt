/*
 * Shared regexes; leadingZeroPattern matches "1" preceded by zero to three zeros.
 */
package app.account.bill

object BillPatterns {

    private val alphanumericPattern: Regex = "[0-9a-zA-Z/\\-\u2013+\uff0f\uff0d\uff0b]{0,20}".toRegex()

    val leadingZeroPattern: Regex = "[0]{0,3}1".toRegex()

}
