/*
 * A handler reports which throwables it accepts and shows one with a follow-up block.
 */
package pay.select.callback

interface ErrorHandler {

    fun canHandle(throwable: Throwable): Boolean

    fun showError(throwable: Throwable, block: () -> Unit)

}
