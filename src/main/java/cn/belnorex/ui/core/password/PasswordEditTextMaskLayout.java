/*
 * A FrameLayout whose first child must be a PasswordEditText. After inflation it adds a Space and
 * sizes and places it exactly over that child. Clicking the Space focuses the field and asks the
 * InputMethodManager to show the soft keyboard. The Space is added last, so it sits above the
 * field and takes the clicks in its area.
 */
package cn.belnorex.ui.core.password;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Space;

import i.a.f.a.password.PasswordEditText;

/**
 * <p>
 * Covers the first child password field with a clickable space that focuses it and shows the soft keyboard.
 * </p>
 */
public class PasswordEditTextMaskLayout extends FrameLayout {
    public PasswordEditText editText;
    public Space maskSpace;

    @TargetApi(21)
    public PasswordEditTextMaskLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PasswordEditTextMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PasswordEditTextMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditTextMaskLayout(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A child that is not a PasswordEditText throws here. With no child, editText is null and
        // layout fails later.
        editText = (PasswordEditText) getChildAt(0);
        maskSpace = new Space(getContext());
        maskSpace.setVisibility(VISIBLE);
        // The WRAP_CONTENT params do not decide the result, because onMeasure and onLayout force
        // the Space to the field's size and bounds.
        addView(maskSpace, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        maskSpace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super so that it overrides the Space's default position with the field's
        // bounds, which are now final.
        maskSpace.layout(editText.getLeft(), editText.getTop(), editText.getRight(), editText.getBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reads the field's measured size only after super has measured it, and EXACTLY forces the
        // Space to match.
        int wms = MeasureSpec.makeMeasureSpec(editText.getMeasuredWidth(), MeasureSpec.EXACTLY);
        int hms = MeasureSpec.makeMeasureSpec(editText.getMeasuredHeight(), MeasureSpec.EXACTLY);
        maskSpace.measure(wms, hms);
    }
}
