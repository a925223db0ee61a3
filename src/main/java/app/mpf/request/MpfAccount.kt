/*
 * Wraps one MPF account id so account lists carry typed entries.
 */
package app.mpf.request

class MpfAccount(val mpfAccountId: String)
