/*
 * Edit text that shows a clear icon in its right compound-drawable slot only while it holds text,
 * is enabled and has focus, and empties itself when that icon is tapped. The four compound
 * drawables are captured once at construction. Every state change (text, focus, enabled, icon
 * swap) calls updateClearIcon, which reapplies the captured left, top and bottom drawables and
 * puts the clear icon or nothing on the right. onLayout sizes the tap area that onTouchEvent
 * checks.
 */
package com.soltalio.yflink.library.resources.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.drawable.DrawableIds;

public class EditTextFieldView extends AppCompatEditText {

    public Rect clearArea = new Rect();
    public Drawable compoundDrawables[];
    public Drawable clearDrawable;

    public EditTextFieldView(Context context) {
        super(context);
        initialize();
    }

    public EditTextFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public EditTextFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        // The snapshot order is left, top, right, bottom; drawables set later through the normal
        // setters are overwritten by the next updateClearIcon.
        compoundDrawables = getCompoundDrawables();
        // A right drawable given in XML becomes the clear icon; otherwise the default clear
        // resource is used.
        clearDrawable = (compoundDrawables[2] != null) ? compoundDrawables[2] :
                getResources().getDrawable(DrawableIds.ui_core_edittext_right_clear);

        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public boolean shouldShowClear() {
        return length() > 0 && isEnabled() && isFocused();
    }

    public void updateClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                compoundDrawables[1],
                shouldShowClear() ? clearDrawable : null,
                compoundDrawables[3]);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        updateClearIcon();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The area is recomputed only when the bounds change, so a clear drawable of a different
        // width set later keeps the old area until the next size change.
        if (changed) {
            // Touch area of the clear icon: 1.5 times its width at the right edge
            int areaWidth = (int) (clearDrawable.getIntrinsicWidth() * 1.5);
            // Example: an icon width of 40 gives 60; a view 500 wide with right padding 20 starts
            // the area at 420, and the area runs to 500, covering the padding, at full height.
            int startLoc = getWidth() - areaWidth - getPaddingRight();
            clearArea.set(startLoc, 0, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the icon shows, every event inside the area is consumed, so the text cursor does
        // not move there; only the up event clears. With the icon hidden, touches pass to the
        // editor.
        if (shouldShowClear() && clearArea.contains((int) event.getX(), (int) event.getY())) {
            if (MotionEvent.ACTION_UP == (event.getAction() & MotionEvent.ACTION_MASK)) {
                // Clearing fires onTextChanged, which hides the icon again because the length is
                // now 0.
                setText("");
            }

            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        updateClearIcon();
    }

    public void setClearDrawable(int clearDrawable) {
        this.clearDrawable = getResources().getDrawable(clearDrawable);
        updateClearIcon();
    }
}
