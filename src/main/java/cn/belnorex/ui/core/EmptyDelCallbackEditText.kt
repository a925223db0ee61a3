/*
 * An EditText that reports backspace presses made while it is empty to an OnDelKeyEventListener.
 * It wraps the keyboard's input connection, so key events and text-deletion requests both pass
 * through DelKeyInputConnection. That wrapper checks the field's text before letting them reach
 * the normal handling.
 */
package cn.belnorex.ui.core

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText

class EmptyDelCallbackEditText @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attributeSet, defStyleAttr) {

  interface OnDelKeyEventListener {
    fun onDelKeyPressed(editText: EditText)
  }

  private var onDelKeyEventListener: OnDelKeyEventListener? = null

  override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
    val originInputConnection: InputConnection = super.onCreateInputConnection(outAttrs) ?: return null
    return DelKeyInputConnection(originInputConnection, true)
  }

  fun setOnDelKeyEventListener(onDelKeyEventListener: OnDelKeyEventListener) {
    this.onDelKeyEventListener = onDelKeyEventListener
  }

  override fun checkInputConnectionProxy(view: View?): Boolean {
    return true
  }

  inner class DelKeyInputConnection : InputConnectionWrapper {
    constructor(target: InputConnection, mutable: Boolean) : super(target, mutable)

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
      // Soft keyboards may report backspace as deleteSurroundingText instead of a key event. When
      // the field is empty, this turns the call into a DEL down event routed through sendKeyEvent
      // below, and adds the up event only if that down event was handled.
      if (text.isNullOrEmpty() && sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))) {
        sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
      }
      return super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun sendKeyEvent(event: KeyEvent): Boolean {
      if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
        onDelKeyEventListener?.let {
          // With a listener set and an empty field, the DEL down event is consumed and never
          // reaches the base connection; otherwise it passes through unchanged.
          if (text.isNullOrEmpty()) {
            onDelKeyEventListener?.onDelKeyPressed(this@EmptyDelCallbackEditText)
            return true
          }
        }
      }
      return super.sendKeyEvent(event)
    }
  }
}
