/*
 * A password field built on KeyboardEditText. It reads its maximum length, input kind, visibility
 * flag and mask string from styled attributes, caps the typed length with a length filter, and
 * keeps the cursor at the end of the text. A text watcher installed during construction tracks the
 * current length and redraws. It also reports every change to the registered
 * PasswordChangeListener, with an extra completion call when the length equals the maximum. The
 * text is saved and restored through a Bundle wrapped around the parent's saved state.
 */
package i.a.f.a.password;

import cn.belnorex.ui.core.R;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import i.a.f.a.keyboard.KeyboardEditText;

public class PasswordEditText extends KeyboardEditText {

    public PasswordChangeListener changeListener;
    public TextWatcher textWatcher;

    /**
     * The default of 6 is overwritten in initAttributes, where the attribute also defaults to 6.
     * The same value sets the length filter and the completion length.
     */
    public int maxPasswordLength = 6;
    /**
     * 0 is a numeric password, 1 a text password, 2 a web password; any other attribute value is
     * reset to 0.
     */
    public int passwordType = 0;
    public int passwordLength;
    public boolean passwordVisible = false;
    public String maskCharacter = "\u25cf";

    public PasswordEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Each constructor calls this after super. With a null AttributeSet, every attribute falls
     * back to the default passed to its getter.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();

        TypedArray styledAttributes = theme.obtainStyledAttributes(attrs, R.styleable.PasswordEditText, 0, 0);

        maxPasswordLength = styledAttributes.getInt(R.styleable.PasswordEditText_uiCorePasswordLength, 6);
        passwordType = styledAttributes.getInt(R.styleable.PasswordEditText_uiCorePasswordType, 0);
        if (passwordType < 0 || passwordType > 2){
            passwordType = 0;
        }
        passwordVisible = styledAttributes.getBoolean(R.styleable.PasswordEditText_uiCorePasswordVisible, false);
        String transformation = styledAttributes.getString(R.styleable.PasswordEditText_uiCorePasswordTransformation);
        maskCharacter = transformation == null ? this.maskCharacter : transformation;

        styledAttributes.recycle();

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                PasswordEditText.this.passwordLength = s.toString().length();
                invalidate();
                if (changeListener != null) {
                    String currentPassword = PasswordEditText.this.getPassword();
                    changeListener.onPasswordChanged(currentPassword);
                    // The test is equality, so completion fires each time the length reaches the
                    // maximum. With a maximum of 6, typing the sixth digit gives onPasswordChanged
                    // and then onPasswordComplete; deleting one and typing again fires both once
                    // more.
                    if (currentPassword.length() == maxPasswordLength){
                        changeListener.onPasswordComplete(currentPassword);
                    }
                }
            }
        };
        addTextChangedListener(textWatcher);
        // setFilters replaces the current filter array, so this length filter becomes the only
        // filter on the field.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxPasswordLength) });
        setPasswordType(passwordType);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // set cursor at end
            setSelection(this.length());
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String password = bundle.getString("password");

            // The outer Bundle is swapped for the parent's own saved state before calling super,
            // which expects that state. A state that is not a Bundle passes through unchanged.
            state = bundle.getParcelable("instanceState");
            // setText runs the watcher, so a listener already registered hears the restored
            // password, including onPasswordComplete if it is at full length.
            this.setText(password);
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("instanceState", superState);
        // The keys password and instanceState must match those read in onRestoreInstanceState.
        bundle.putString("password", this.getText().toString());
        return bundle;

    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // keep cursor at end
        if (selStart != getText().length()) {
            // A selection that is not at the end is moved there. setSelection calls back into this
            // method with the end index, which takes the else branch, so the recursion stops after
            // one step. For example, tapping at index 2 in 1234 moves the cursor to 4.
            this.setSelection(this.length());
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    public String getPassword() {
        return this.getText().toString();
    }

    public void setPassword(String password) {
        this.setText(password);
    }

    public void setOnPasswordChangedListener(PasswordChangeListener listener) {
        this.changeListener = listener;
    }

    public void setPasswordType(int passwordType) {
        int inputType;
        if (passwordType == 1){
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
        } else if (passwordType == 2){
            inputType = InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD | InputType.TYPE_CLASS_TEXT;
        } else {
            inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER;
        }
        setInputType(inputType);
    }

    public void setPasswordVisibility(boolean show) {
        passwordVisible = show;
        invalidate();
    }

    public void showKeyboard() {
        // Focus is requested first so the input method is shown for this view. Gaining focus also
        // moves the cursor to the end through onFocusChanged.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(PasswordEditText.this, 0);
    }

    public View getView(){
        return this;
    }
}
