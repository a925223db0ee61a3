/*
 * Builds a row of single-code input fields in a ConstraintLayout and joins their text into one
 * verification code. The constructor reads the field count (at most 10) and the field width from
 * attributes. It then creates each field with a one-dp divider under it and chains the fields
 * horizontally. Every field uses this view as its text watcher, touch listener and empty-delete
 * listener, so typing, taps and backspace all go through afterTextChanged, onTouch and
 * onDelKeyPressed, which move focus to the field to fill next. focusField is where focus moves and
 * the keyboard is scheduled.
 */
package cn.belnorex.ui.core

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.VerificationCodeHelper
import cn.belnorex.ui.core.R.color as ColorRes
import cn.belnorex.ui.core.R.layout as LayoutRes
import cn.belnorex.ui.core.R.styleable as Styleables
import app.ui.status.ViewIds
import app.util.AppUtils
import java.lang.ref.WeakReference

class VerificationCodeView @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), TextWatcher,
View.OnTouchListener, EmptyDelCallbackEditText.OnDelKeyEventListener {

  interface OnCodeChangeListener {
    fun onCodeChanged(code: String, isComplete: Boolean)
  }

  /**
   * Receives the joined code after every text change in any field, with isComplete true when the
   * code's length equals codeCount.
   */
  var onCodeChangeListener: OnCodeChangeListener? = null
  private var codeCount = 6
  private var fieldWidth: Int = AppUtils.dpToPx(45f)
  private var fieldPadding: Int = AppUtils.dpToPx(4f)
  private val editTexts: MutableList<EditText> = mutableListOf()

  init {
    val attributes =
      context.obtainStyledAttributes(attributeSet, Styleables.VerificationCodeView, defStyleAttr, 0)
    codeCount = attributes.getInt(
      Styleables.VerificationCodeView_uiCoreVFCodeCount,
      6
    ).apply {
      // Reads the field width while the typed array is still open, before recycle below.
      fieldWidth = attributes.getDimensionPixelSize(
        Styleables.VerificationCodeView_uiCoreVFCodeFieldWidth,
        fieldWidth
      )
    }
    attributes.recycle()

    // The limit matches the ten predefined field and divider ids below, so the else branches
    // yielding 0 are never reached.
    if (codeCount > 10) {
      throw IllegalArgumentException("Illegal code count, the max value is 10")
    }

    val fieldIds = IntArray(codeCount).apply {
      for (i in 0 until codeCount) {
        set(
          i,
          when (i) {
            0 -> ViewIds.et_verification_code_one
            1 -> ViewIds.et_verification_code_two
            2 -> ViewIds.et_verification_code_three
            3 -> ViewIds.et_verification_code_four
            4 -> ViewIds.et_verification_code_five
            5 -> ViewIds.et_verification_code_six
            6 -> ViewIds.et_verification_code_seven
            7 -> ViewIds.et_verification_code_eight
            8 -> ViewIds.et_verification_code_nine
            9 -> ViewIds.et_verification_code_ten
            else -> 0
          }
        )
      }
    }
    val fieldDividers = IntArray(codeCount).apply {
      for (i in 0 until codeCount) {
        set(
          i,
          when (i) {
            0 -> ViewIds.view_verification_divider_one
            1 -> ViewIds.view_verification_divider_two
            2 -> ViewIds.view_verification_divider_three
            3 -> ViewIds.view_verification_divider_four
            4 -> ViewIds.view_verification_divider_five
            5 -> ViewIds.view_verification_divider_six
            6 -> ViewIds.view_verification_divider_seven
            7 -> ViewIds.view_verification_divider_eight
            8 -> ViewIds.view_verification_divider_nine
            9 -> ViewIds.view_verification_divider_ten
            else -> 0
          }
        )
      }
    }

    val currentLayout = this
    // The constraints below refer to this layout by id, so it needs a real id before any child is
    // added.
    if (currentLayout.id == View.NO_ID) {
      currentLayout.id = View.generateViewId()
    }
    var previousEditText: EditText? = null

    for (i in 0 until codeCount) {
      val divider = View(context).apply {
        id = fieldDividers[i]
        setBackgroundResource(ColorRes.ui_core_e5)
        // constrain the divider to its field and to this layout
        val layoutParams = LayoutParams(0, AppUtils.dpToPx(1f)).apply {
          leftToLeft = fieldIds[i]
          rightToRight = fieldIds[i]
          bottomToBottom = currentLayout.id
          topToBottom = fieldIds[i]
        }
        setLayoutParams(layoutParams)
      }
      this.addView(divider)

      val editText =
        LayoutInflater.from(context).inflate(LayoutRes.ui_core_widget_verification_code, this, false) as EmptyDelCallbackEditText
      editText.apply {
        id = fieldIds[i]
        addTextChangedListener(this@VerificationCodeView)
        setOnTouchListener(this@VerificationCodeView)
        setOnDelKeyEventListener(this@VerificationCodeView)
        isCursorVisible = true

        // chain each field to the previous one; the first and last are tied to this layout
        val layoutParams = LayoutParams(fieldWidth, LayoutParams.WRAP_CONTENT).apply {
          horizontalChainStyle = LayoutParams.CHAIN_SPREAD_INSIDE
          if (i == 0) {
            leftToLeft = currentLayout.id
          } else {
            // Linking the previous field's right edge to this field constrains each pair both
            // ways, which ConstraintLayout needs to form the spread-inside chain.
            leftToRight = previousEditText!!.id
            (previousEditText!!.layoutParams as LayoutParams).rightToLeft = fieldIds[i]
            if (i == codeCount - 1) rightToRight = currentLayout.id
          }
          topToTop = currentLayout.id
          bottomToTop = fieldDividers[i]
        }
        setLayoutParams(layoutParams)
        setPadding(0, fieldPadding, 0, fieldPadding)
      }
      editTexts.add(editText)
      this.addView(editText)
      previousEditText = editText
    }

    editTexts.firstOrNull()?.let { focusField(it) }
  }

  /**
   * When the changed field is non-empty, focus jumps to the first empty field and the fields
   * before it lose their cursor; if every field is filled, no field is refocused. On a deletion,
   * focus goes to the field after the last filled one, to the last field if that one is filled, or
   * to the first field if all are empty. Example with six fields holding 1, 2, 3: clearing the
   * third leaves index 1 as the last filled field, so index 2 gets focus.
   */
  override fun afterTextChanged(editable: Editable) {
    val code = editTexts.asSequence().map { it.text }.joinToString("")
    onCodeChangeListener?.onCodeChanged(code, code.length == codeCount)
    if (editable.isNotEmpty()) {
      editTexts.forEach {
        if (it.text.isEmpty()) {
          focusField(it)
          return
        } else {
          it.isCursorVisible = false
        }
      }
    } else {
      for (index in codeCount - 1 downTo 0) {
        if (editTexts[index].text.isNotEmpty()) {
          if (index == (editTexts.size - 1)) focusField(editTexts[index])
          else focusField(editTexts[index + 1])
          return
        } else {
          if (index == 0) focusField(editTexts[index])
        }
      }
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

  /**
   * Called by a field that is empty when backspace is pressed. It clears the last filled field in
   * the row, whichever field has focus, and the resulting text change moves focus through
   * afterTextChanged.
   */
  override fun onDelKeyPressed(editText: EditText) {
    editTexts.findLast { it.text.isNotEmpty() }?.let {
      it.setText("")
    }
  }

  fun focusField(editText: EditText) {
    editText.apply {
      isCursorVisible = true
      context.let {
        requestFocus()
        val activityWeakReference = WeakReference(it)
        // Focus is requested at once, but the keyboard is shown after 100 ms on the calling
        // thread's looper. The context is passed only through a weak reference, so the pending
        // task does not keep it reachable.
        Handler().postDelayed({
          VerificationCodeHelper.showKeyboard(activityWeakReference, this)
        }, 100)
      }
    }
  }

  /**
   * Consumes every touch on a field, so the user cannot pick a field directly; focus goes to the
   * first empty field, or to the last one when all are filled.
   */
  override fun onTouch(view: View?, event: MotionEvent?): Boolean {
    if (editTexts.all { it.text.isNotEmpty() })
      focusField(editTexts.last())
    else
      focusField(editTexts.first { it.text.isEmpty() })
    return true
  }

  fun getVerifyCode(): String {
    return editTexts.asSequence().map { it.text }.joinToString("")
  }

  fun isComplete(): Boolean {
    return getVerifyCode().length == codeCount
  }
}
