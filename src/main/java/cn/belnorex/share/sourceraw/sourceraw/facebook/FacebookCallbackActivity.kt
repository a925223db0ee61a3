/*
 * Hosts the Facebook share dialog for content passed in the "facebook_params" extra. It reports
 * the outcome on RxBus as a Success event, then closes itself without a transition animation.
 */
package cn.belnorex.share.sourceraw.sourceraw.facebook

import android.content.Intent
import android.os.Bundle
import share.core.platform.Success
import share.event.RxBus
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import com.facebook.share.widget.ShareDialog
import androidx.appcompat.app.AppCompatActivity

class FacebookCallbackActivity : AppCompatActivity() {
  private lateinit var callbackManager: CallbackManager
  private lateinit var shareDialog: ShareDialog

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The share dialog delivers its outcome through this activity's result, so forwarding it to
    // callbackManager is what triggers the registered callback; without it no outcome would be
    // posted.
    callbackManager.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    callbackManager = CallbackManager.Factory.create()
    shareDialog = ShareDialog(this)

    val sharedContent = intent.getParcelableExtra<ShareContent<*, *>>("facebook_params")

    // result codes posted to the bus: 0 success, 1 cancel, 2 error
    shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
      override fun onSuccess(result: Sharer.Result) {
        RxBus.getInstance().post(Success(0))
        finish()
        overridePendingTransition(0, 0)
      }

      override fun onCancel() {
        RxBus.getInstance().post(Success(1))
        finish()
        overridePendingTransition(0, 0)
      }

      override fun onError(error: FacebookException) {
        RxBus.getInstance().post(Success(2).apply { throwable = error })
        finish()
        overridePendingTransition(0, 0)
      }
    })

    // Missing content, or a content class the dialog cannot show, is reported as code 2 with no
    // throwable, unlike the onError path, which attaches the FacebookException.
    if (sharedContent != null && ShareDialog.canShow(sharedContent.javaClass)) {
      shareDialog.show(sharedContent)
    } else {
      RxBus.getInstance().post(Success(2))
      finish()
      overridePendingTransition(0, 0)
    }
  }
}
