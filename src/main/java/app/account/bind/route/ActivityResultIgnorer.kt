/*
 * An Activity-result callback that takes the result code and Intent and discards both.
 */
package app.account.bind.route

import android.content.Intent

object ActivityResultIgnorer : Function2<Int, Intent?, Unit> {
    override fun invoke(resultCode: Int, data: Intent?) = Unit
}
