package insurance.push

import app.http.result.LogoutResult
import app.logging.Log2
import app.network.response.ApiException
import com.soltalio.yflink.network.model.push.DeviceData
import t.a.o_2
import t.a.s_2
import t.a.v.b_2

/**
 * Every handler here only logs; none changes state or rethrows.
 */
object PushDeviceCallbacks {

  fun onUpdatePnsSuccess(data: DeviceData) {
    Log2.verbose("push: update pns handle success")
  }

  fun onUpdatePnsStart(d: b_2) {
    Log2.verbose("push: start update pns handle")
  }

  /**
   * Only results whose isSuccess() is true go to o_2.b; others become an ApiException built from
   * response.code.
   */
  fun mapLogoutResponse(response: LogoutResult): s_2<LogoutResult> {
    return if (response.isSuccess()) o_2.b(response)
    else o_2.a(ApiException(response.code))
  }

  /**
   * Failures log at info, above the verbose start and success messages.
   */
  fun onUpdatePnsFailure(t: Throwable) {
    Log2.info("push: update pns handle failed, error = $t")
  }

  fun onLogoutPushSuccess(resp: LogoutResult) {
    Log2.verbose("push: logout push device success")
  }

  fun onLogoutPushStart(d: b_2?) {
    Log2.verbose("push: start logout push device")
  }

  fun onLogoutPushFailure(t: Throwable) {
    Log2.info("push: logout push device failed, error = $t")
  }
}
