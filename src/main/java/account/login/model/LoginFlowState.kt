package account.login.model

import app.account.bill.BillBindStatus
import app.account.bill.NextStep
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel

/**
 * Where a finished login goes next: whether the user's bills need binding or verifying, the next step
 * (home or the caller's destination), and the agreements the user has yet to accept.
 */
class LoginFlowState(
    var bindStatus: BillBindStatus = BillBindStatus.NO_NEED_BIND_BILL,
    var nextStep: NextStep = NextStep.NEXT,
    var bills: List<AgreementModel> = emptyList()
)
