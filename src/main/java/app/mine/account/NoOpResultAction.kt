/*
 * Zero-argument callback that does nothing; startCrop passes it as its second result callback.
 */
package app.mine.account

object NoOpResultAction : () -> Unit {
    override fun invoke() {
    }
}
