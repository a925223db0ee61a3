/*
 * Shows a keyboard layout chosen by a styled attribute and turns its key presses into edits on the
 * connection held in inputConnection. Every constructor runs initAttributes, which sets the
 * layout, turns off key previews, installs a KeyActionListener and starts with a
 * DummyInputConnection. Each key code goes first to an optional KeyInterceptor and then to onKey.
 * There, done and newline become Enter events, delete removes the selection or one character
 * before the cursor, cancel calls the CancelListener, digits become key events, and other
 * non-negative codes are committed as text. Until a real connection is assigned, every edit lands
 * on the dummy and has no effect.
 */
package cn.belnorex.ui.core.keyboard;

import cn.belnorex.ui.core.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import app.ui.status.KeyboardIds;

public class CustomKeyboardView extends KeyboardView {
    /**
     * Target of every edit, read through getCurrentInputConnection. The delete branch and
     * sendKeyCode call it without a null check, so it must not be set to null.
     */
    public InputConnection inputConnection;
    public CancelListener cancelListener;
    /**
     * When set and onIntercept returns true, onKey returns before any built-in handling.
     */
    public KeyInterceptor interceptor;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Uses the ui_core_keyboard_number layout when uiCoreDefaultKeyboard is absent. The TypedArray
     * is recycled right after the read because it is pooled. Each call replaces the listener and
     * the connection with fresh ones.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboardView);
        int keyboardId = attributes.getResourceId(R.styleable.CustomKeyboardView_uiCoreDefaultKeyboard, KeyboardIds.ui_core_keyboard_number);
        attributes.recycle();

        // set keyboard
        setKeyboard(new Keyboard(getContext(), keyboardId));
        // disable preview on pressing
        setPreviewEnabled(false);
        // set action listener
        setOnKeyboardActionListener(new KeyActionListener());
        // The dummy keeps sendKeyCode and the delete branch from throwing before a real connection
        // is assigned.
        inputConnection = new DummyInputConnection();
    }

    public View getBindView() {

        return null;
    }

    /**
     * All key handling reads the connection through this method, so a subclass can override it to
     * supply a different connection.
     */
    public InputConnection getCurrentInputConnection() {
        return inputConnection;
    }

    public void setInterceptor(KeyInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setOnKeyboardCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Sends a down event and then an up event. The up event reuses the down time as its down time
     * and takes the current time as its event time. Both carry no meta state, zero repeat, the
     * virtual keyboard device and the soft keyboard and keep touch mode flags.
     */
    public void sendKeyCode(int keyCode) {
        InputConnection ic = getCurrentInputConnection();
        long eventTime = SystemClock.uptimeMillis();
        ic.sendKeyEvent(
                new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0, 0,
                        KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                        KeyEvent.FLAG_KEEP_TOUCH_MODE
                                | KeyEvent.FLAG_SOFT_KEYBOARD));
        ic.sendKeyEvent(
                new KeyEvent(eventTime, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0, 0,
                        KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                        KeyEvent.FLAG_KEEP_TOUCH_MODE
                                | KeyEvent.FLAG_SOFT_KEYBOARD));
    }

    /**
     * Lets the host take a key code before the view acts on it.
     */
    public interface KeyInterceptor {
        /**
         * intercept key if needed
         * @param code the key code see {@link Keyboard#KEYCODE_DONE} and more
         * @return true if don't handle this key
         */
        boolean onIntercept(int code);
    }

    public interface CancelListener {
        /**
         * invoke when cancel key pressed
         */
        void onCancel();
    }

    /**
     * Inner class that reads the outer view's interceptor, cancelListener and connection. Only
     * onKey does any work; the other callbacks are empty, so onText input is dropped.
     */
    public class KeyActionListener implements OnKeyboardActionListener {
        /**
         * One request object is reused for every delete, with its fields left at their defaults.
         */
        public ExtractedTextRequest extractedTextRequest = new ExtractedTextRequest();
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (interceptor != null && interceptor.onIntercept(primaryCode)) {
                return;
            }
            switch (primaryCode) {
                case Keyboard.KEYCODE_DONE:
                    sendKeyCode(KeyEvent.KEYCODE_ENTER);
                    break;
                case Keyboard.KEYCODE_DELETE:
                    InputConnection inputConnection = getCurrentInputConnection();
                    // When the connection returns null, as the dummy always does, nothing is
                    // deleted. Example: a selection of 3..5 has length 2, so committing empty text
                    // replaces it. With no selection, one character before the cursor is removed.
                    ExtractedText extractedText = inputConnection.getExtractedText(extractedTextRequest, 0);
                    if (extractedText != null) {
                        if ((extractedText.selectionEnd - extractedText.selectionStart) > 0) {
                            inputConnection.commitText("", 1);
                        } else {
                            inputConnection.deleteSurroundingText(1, 0);
                        }
                    }
                    break;
                case Keyboard.KEYCODE_CANCEL:
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    break;
                default:
                    // Negative codes that none of the cases above matched are ignored.
                    if (primaryCode >= 0) {
                        char c = (char) primaryCode;
                        if (c == '\n') {
                            sendKeyCode(KeyEvent.KEYCODE_ENTER);
                        } else if (c >= '0' && c <= '9') {
                            // KEYCODE_0 through KEYCODE_9 are consecutive, so '7' gives offset 7,
                            // which is KEYCODE_7.
                            sendKeyCode(KeyEvent.KEYCODE_0 + (c - '0'));
                        } else {
                            // Only this path checks for a null connection. The text is committed
                            // with the cursor placed after it.
                            InputConnection ic = getCurrentInputConnection();
                            if (ic != null) {
                                ic.commitText(String.valueOf(c), 1);
                            }
                        }
                    }
            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    }

    /**
     * Every method returns false, 0 or null and does nothing. It is the default connection set in
     * initAttributes.
     */
    public static class DummyInputConnection implements InputConnection {

        @Override
        public boolean commitCompletion(CompletionInfo text) {
            return false;
        }

        @Override
        public boolean commitCorrection(CorrectionInfo correctionInfo) {
            return false;
        }

        @Override
        public boolean setSelection(int start, int end) {
            return false;
        }

        @Override
        public boolean performEditorAction(int editorAction) {
            return false;
        }

        @Override
        public boolean performContextMenuAction(int id) {
            return false;
        }

        @Override
        public boolean beginBatchEdit() {
            return false;
        }

        @Override
        public boolean endBatchEdit() {
            return false;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public boolean clearMetaKeyStates(int states) {
            return false;
        }

        @Override
        public boolean reportFullscreenMode(boolean enabled) {
            return false;
        }

        @Override
        public boolean performPrivateCommand(String action, Bundle data) {
            return false;
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return false;
        }

        @Override
        public int getCursorCapsMode(int reqModes) {
            return 0;
        }

        @Override
        public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
            return null;
        }

        @Override
        public CharSequence getTextBeforeCursor(int characters, int flags) {
            return null;
        }

        @Override
        public CharSequence getSelectedText(int flags) {
            return null;
        }

        @Override
        public CharSequence getTextAfterCursor(int characters, int flags) {
            return null;
        }

        @Override
        public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
            return false;
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            return false;
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            return false;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            return false;
        }

        @Override
        public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
            return false;
        }

        @Override
        public boolean finishComposingText() {
            return false;
        }

        @Override
        public boolean requestCursorUpdates(int cursorUpdateMode) {
            return false;
        }

        @Override
        public Handler getHandler() {
            return null;
        }

        @Override
        public void closeConnection() {

        }
    }
}
