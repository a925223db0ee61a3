/*
 * Share result for a failed share, carrying its code.
 */
package share.core.platform

class Failure(code: Int) : ShareResult(code)
