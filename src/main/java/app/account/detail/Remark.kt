/*
 * A remark built from a value and a restriction flag.
 */
package app.account.detail

class Remark(remarkValue: String, val isRestricted: Boolean)
