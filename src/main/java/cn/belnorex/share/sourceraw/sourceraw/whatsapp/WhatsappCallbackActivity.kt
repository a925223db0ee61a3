/*
 * Launches the share intent from the "whatsapp_params" extra and posts Cancel(0) once it returns.
 */
package cn.belnorex.share.sourceraw.sourceraw.whatsapp

import android.content.Intent
import android.os.Bundle
import share.core.platform.Cancel
import share.event.RxBus
import androidx.appcompat.app.AppCompatActivity

class WhatsappCallbackActivity : AppCompatActivity() {

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    finish()
    // Finishes for any request code, but only request 200 posts the event, whatever resultCode is.
    if (requestCode != 200) return
    else RxBus.getInstance().post(Cancel(0))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val shareIntent = intent.getParcelableExtra<Intent>("whatsapp_params")
    // Skipping the launch on restored state keeps a recreated activity from opening the share
    // target twice.
    if (savedInstanceState == null) startActivityForResult(shareIntent, 200)
  }
}
