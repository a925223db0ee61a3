/*
 * Screen request states; only the failure case carries its error.
 */
package mine.account.status

sealed class ViewState {
    object Idle : ViewState()
    object Loading : ViewState()
    object Success : ViewState()
    data class Failed(val error: Throwable) : ViewState()
}
