/*
 * Share result for a cancelled share, carrying its code.
 */
package share.core.platform

class Cancel(code: Int) : ShareResult(code)
