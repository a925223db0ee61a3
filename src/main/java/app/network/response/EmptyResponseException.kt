/*
 * Signals a successful response whose data or required content is missing.
 */
package app.network.response

class EmptyResponseException : Throwable("response data is null")
