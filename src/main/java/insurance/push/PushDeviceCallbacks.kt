/*
 * Holds callbacks for RxJava push-device chains. Most of them only log the start, success or
 * failure of a pns handle update or a device logout. mapLogoutResponse is the one that shapes
 * data: it turns a logout result into a Single.
 */
package insurance.push

import core.network.base.model.LogoutResult
import app.logging.Log2
import app.network.response.ApiException
import com.soltalio.yflink.network.model.push.DeviceData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable

object PushDeviceCallbacks {

  fun onUpdatePnsSuccess(data: DeviceData) {
    Log2.verbose("push: update pns handle success")
  }

  fun onUpdatePnsStart(d: Disposable) {
    Log2.verbose("push: start update pns handle")
  }

  /**
   * Only results whose isSuccess() is true go to Single.just; others become an ApiException built from
   * response.code.
   */
  fun mapLogoutResponse(response: LogoutResult): SingleSource<LogoutResult> {
    // Because the failure is emitted as Single.error, a subscriber gets it on its error path and
    // not as a value.
    return if (response.isSuccess) Single.just(response)
    else Single.error(ApiException(response.code))
  }

  fun onUpdatePnsFailure(t: Throwable) {
    Log2.info("push: update pns handle failed, error = $t")
  }

  fun onLogoutPushSuccess(resp: LogoutResult) {
    Log2.verbose("push: logout push device success")
  }

  fun onLogoutPushStart(d: Disposable?) {
    Log2.verbose("push: start logout push device")
  }

  fun onLogoutPushFailure(t: Throwable) {
    Log2.info("push: logout push device failed, error = $t")
  }
}
