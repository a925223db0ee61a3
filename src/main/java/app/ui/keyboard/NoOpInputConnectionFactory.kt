/*
 * Builds an InputConnection on which every method has no effect. Text reads and getExtractedText
 * return null, the caps mode is 0, and every action reports false. A caller holding it can call
 * any method safely in any order and changes nothing.
 */
package app.ui.keyboard

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.CorrectionInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

object NoOpInputConnectionFactory {
    fun createNoOpConnection(): InputConnection {
        return object : InputConnection {
            /**
             * Null text results tell callers that no text is available around the cursor.
             */
            override fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? = null
            override fun getTextAfterCursor(n: Int, flags: Int): CharSequence? = null
            override fun getSelectedText(flags: Int): CharSequence? = null
            /**
             * Zero means no capitalization mode applies.
             */
            override fun getCursorCapsMode(reqModes: Int): Int = 0
            override fun getExtractedText(request: ExtractedTextRequest, flags: Int): ExtractedText? = null
            /**
             * Every edit reports false, meaning nothing was deleted, inserted or changed.
             */
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean = false
            override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean = false
            override fun setComposingText(text: CharSequence, newCursorPosition: Int): Boolean = false
            override fun setComposingRegion(start: Int, end: Int): Boolean = false
            override fun finishComposingText(): Boolean = false
            override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean = false
            override fun commitCompletion(text: CompletionInfo): Boolean = false
            override fun commitCorrection(correctionInfo: CorrectionInfo): Boolean = false
            override fun setSelection(start: Int, end: Int): Boolean = false
            override fun performEditorAction(editorAction: Int): Boolean = false
            override fun performContextMenuAction(id: Int): Boolean = false
            /**
             * Batch calls also report false and keep no count, so unmatched begin and end calls
             * have no effect.
             */
            override fun beginBatchEdit(): Boolean = false
            override fun endBatchEdit(): Boolean = false
            /**
             * Key events are refused like text, so no key press reaches any editor.
             */
            override fun sendKeyEvent(event: KeyEvent): Boolean = false
            override fun clearMetaKeyStates(states: Int): Boolean = false
            override fun reportFullscreenMode(enabled: Boolean): Boolean = false
            override fun performPrivateCommand(action: String, data: Bundle): Boolean = false
            override fun requestCursorUpdates(cursorUpdateMode: Int): Boolean = false
            override fun getHandler(): Handler? = null
            /**
             * Closing does nothing, so it can be called any number of times.
             */
            override fun closeConnection() {}
            /**
             * Rich content is refused just like text.
             */
            override fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean = false
        }
    }
}
