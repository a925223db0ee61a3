/*
 * EditText that reads two styled attributes when constructed. A keyboard type of 0, the default,
 * sets customKeyboardEnabled, and an auto-close flag defaults to true. Focus and touch handling go
 * straight to the base class. A wrapper exposes the base setShowSoftInputOnFocus.
 */
package i.a.f.a.keyboard;

import cn.belnorex.ui.core.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;


public class KeyboardEditText extends AppCompatEditText {

    public boolean customKeyboardEnabled = true;
    public boolean autoClose = true;

    /**
     * Runs after super(), so the two values read here replace the field initialisers. The
     * one-argument constructor passes null attrs, so both defaults apply. The TypedArray is
     * recycled after both reads.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs
                , R.styleable.CustomKeyboardEditText);

        int type = array.getInt(R.styleable.CustomKeyboardEditText_uiCoreKeyboardType, 0);
        // Any type other than 0 turns the custom keyboard off; 1, for example, gives false.
        this.customKeyboardEnabled = type == 0;

        this.autoClose = array.getBoolean(R.styleable.CustomKeyboardEditText_uiCoreKeyboardAutoClose, true);

        array.recycle();
    }

    public KeyboardEditText(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // Calls the base implementation of setShowSoftInputOnFocus directly.
    public void setShowSoftInputOnFocusWrapper(boolean enabled) {
        super.setShowSoftInputOnFocus(enabled);
    }
}
