/*
 * Phone-login verification-code fragment that shows the masked phone number in its hint, navigates
 * up on request, and caches view lookups by id. onDestroyView clears both the entered phone number
 * on the view model and the view cache, so a recreated view never receives references to the
 * destroyed one.
 */
package com.soltalio.yflink.module.account.controller.login

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.account.R
import app.account.login.eps.callbacks.BaseVerificationCodeFragment
import app.account.login.PhoneLoginViewModel
import app.network.config.ArrayListBuilder
import app.ui.dialog.DialogHelper

class PhoneVerificationFragment : BaseVerificationCodeFragment<PhoneLoginViewModel>() {


    lateinit var loginLoadingDialog: DialogHelper
    private val viewCache2 = mutableMapOf<Int,View>()

    fun navigateBack(view: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    fun showVerifyCodeHint(phone: String?) {
        if (phone != null) {
            // A null phone leaves the hint unchanged; the non-null cast fails if
            // tv_verify_code_hint is not in the current view.
            val hint = getString(R.string.resources_text_send_verify_code_hint, ArrayListBuilder.maskPhone(phone, 4))
            val tv = findCachedView(R.id.tv_verify_code_hint) as TextView
            tv.text = hint
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getViewModel().enteredPhoneNumber = ""
        // 清除视图引用缓存
        viewCache2.clear()
    }



    /**
     * 查找并缓存视图
     */
    override fun findCachedView(viewId: Int): View? {
        // A cache hit returns the stored view. On a miss the id is looked up in the current view
        // and only a non-null result is stored, so an id that is absent, or a lookup made before
        // the view exists, returns null and is retried on the next call.
        return viewCache2.getOrElse(viewId) {
            view?.findViewById<View>(viewId)?.apply {
                viewCache2[viewId] = this
            }
        }
    }

}
