/*
 * An EditText that hands a delete key press to a listener when the field is already empty, and
 * consumes that press. Its input connection is wrapped so that both delete key events and keyboard
 * deleteSurroundingText calls reach the same check. With no listener set, deletes behave as usual.
 */
package com.soltalio.yflink.library.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText

/**
 * 删除按钮回调处理内容为空的EditText
 */

class EmptyDelCallbackEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : EditText(context, attrs, defStyleAttr) {
    private var delKeyListener: OnDelKeyEventListener? = null

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // When super gives no connection there is nothing to wrap, so null passes through.
        val inputConnection = super.onCreateInputConnection(outAttrs) ?: return null
        return DelKeyInputConnection(inputConnection, true)
    }

    fun setOnDelKeyEventListener(onDelKeyEventListener: OnDelKeyEventListener) {
        delKeyListener = onDelKeyEventListener
    }

    /**
     * 监听EditText的删除按钮按下事件
     */
    private inner class DelKeyInputConnection(target: InputConnection, mutable: Boolean) : InputConnectionWrapper(target, mutable) {

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Only key-down is checked; the matching key-up passes straight to the wrapped
            // connection.
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                // The press is consumed only when a listener exists and the text is empty, so
                // deleting existing characters still works.
                if (delKeyListener != null && text.isEmpty()) {
                    //如果内容为空
                    delKeyListener?.onDelKeyEvent(this@EmptyDelCallbackEditText)
                    return true
                }
            }
            return super.sendKeyEvent(event)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Some keyboards delete by text range rather than by key event. On empty text this
            // sends a synthetic down and, if that is consumed, an up, so the listener fires; the
            // range deletion still runs afterwards.
            if (text.isEmpty()) {
                if (sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))) {
                    sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                }
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

    /**
     * Returns true for any view, so any view may act as an input connection proxy for this one.
     */
    override fun checkInputConnectionProxy(view: View?): Boolean {
        return true
    }


    /**
     * 当执行删除动作时，并且EditText的内容为空
     */
    interface OnDelKeyEventListener {
        fun onDelKeyEvent(editText: EditText)
    }
}
