/*
 * Throwable subtype with no extra fields; the type alone identifies the error.
 */
package app.share.error

class ShareFailureException : Throwable()
