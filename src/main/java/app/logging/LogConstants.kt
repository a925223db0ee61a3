/*
 * A regex matching LF or CRLF, and the platform line separator.
 */
package app.logging

object LogConstants {
    val LINE_REGEX = Regex("\r?\n")

    val LINE_SEPARATOR: String =System.getProperty("line.separator") ?:"\n"
}
