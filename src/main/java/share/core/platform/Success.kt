/*
 * Share result for a successful share, carrying its code.
 */
package share.core.platform

class Success(code: Int) : ShareResult(code)
