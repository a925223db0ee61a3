/*
 * Shows the system share sheet with the title and URL joined by a newline. On API 22 and up it
 * attaches a broadcast PendingIntent, so ShareBroadcastReceiver is told which target the user
 * picked.
 */
package app.account.support

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.soltalio.yflink.module.middleware.share.ShareBroadcastReceiver

@SuppressLint("UnspecifiedImmutableFlag")
fun shareText(context: Context, title: String, url: String) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, "$title\n$url")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added there;
    // older releases get only FLAG_UPDATE_CURRENT.
    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The fixed request code and the same receiver intent make every call reuse and update one
        // PendingIntent.
        PendingIntent.getBroadcast(
            context,
            1100,
            Intent(context, ShareBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    } else {
        PendingIntent.getBroadcast(
            context,
            1100,
            Intent(context, ShareBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    val chooser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        // The chooser with an IntentSender callback is only available from API level 22.
        Intent.createChooser(shareIntent, null, pendingIntent.intentSender)
    } else {
        Intent.createChooser(shareIntent, null)
    }

    context.startActivity(chooser)
}
