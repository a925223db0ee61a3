package app.consultant.detail.actions

import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity

class ClearListAction(private val activity: DorraToDetailActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            // Rebinds every row after paidFlag.setValue(true) so the visible items pick up the change.
            viewModel.paidFlag.setValue(true)
            multiTypeAdapter.notifyDataSetChanged()
        }
    }
}
