/*
 * Drives an id-and-password login form inside a navigation graph. Text watchers are attached to
 * both fields, and updateLoginButton enables and recolors the login button from their contents.
 * Tapping the login button shows a loading dialog that was built once with an EpsLoginClickHandler
 * initializer. The phone option opens a login-method dialog. One choice requests camera and image
 * permissions, sending results to EpsCodeLoginNavigator and errors to
 * CameraStoragePermissionHandler. The other choice navigates up. The view model comes from the
 * host activity, so it is shared with that activity's other fragments.
 */
package com.soltalio.yflink.module.account.controller.login

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import app.divider.IconMenuItem
import app.client.shared.module.account.R
import app.account.login.eps.callbacks.CameraStoragePermissionHandler
import app.account.login.eps.callbacks.EpsCodeLoginNavigator
import app.account.login.eps.callbacks.EpsLoginClickHandler
import app.account.login.eps.callbacks.IdTextWatcher
import app.account.login.eps.callbacks.LoginDialogInitializer
import app.account.login.eps.callbacks.PasswordTextWatcher
import app.account.login.PhoneLoginViewModel
import app.account.session.CommonDialogs
import android.text.method.PasswordTransformationMethod

import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView

import com.soltalio.yflink.library.resources.widget.EditTextFieldView

import app.base.BaseFragment
import app.ui.dialog.DialogHelper
import permission.helper.PermissionHelper

class EPSLoginFragment : BaseFragment() {

    lateinit var codeLoadingDialog: DialogHelper
    /**
     * Scoped to the host activity rather than this fragment, so fragments of the same activity get
     * the same instance. The !! throws if this is first accessed while detached.
     */
    private val viewModelLazy = lazy { ViewModelProvider(activity!!).get(PhoneLoginViewModel::class.java) }
    internal val viewModel: PhoneLoginViewModel
        get() = viewModelLazy.value

    /**
     * All view setup happens here, after onCreateView has inflated the layout, so every
     * requireView() call finds it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<EditTextFieldView>(R.id.cet_password).transformationMethod = PasswordTransformationMethod.getInstance()

        val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar_eps_login)
        toolbar.setBottomLineVisible(false)
        toolbar.addMenuItem(IconMenuItem(toolbar.context, 0).apply {
            iconResId = R.drawable.resources_ic_navi_back
            clickListener = View.OnClickListener { navigateBack(it) }
        })

        // Built with a LoginDialogInitializer holding this fragment. Because it is lateinit,
        // readers must wait until this method has run.
        codeLoadingDialog = CommonDialogs.showLoading(context!!, initializer = LoginDialogInitializer(this))

        requireView().findViewById<EditTextFieldView>(R.id.cet_id).addTextChangedListener(IdTextWatcher(this))
        requireView().findViewById<EditTextFieldView>(R.id.cet_password).addTextChangedListener(PasswordTextWatcher(this))

        requireView().findViewById<TextView>(R.id.tv_phone).setOnClickListener(::onPhoneLoginClick)
        // Created once per onActivityCreated and reused. Each tap on the login button shows this
        // same dialog again.
        val dialog = CommonDialogs.showLoading(context!!, initializer = EpsLoginClickHandler(this))
        requireView().findViewById<RoundTextView>(R.id.tv_login).setOnClickListener { onLoginClick(dialog, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_eps_login, container, false)
    }

    private fun onPhoneLoginClick(v: View) {
        // From API 33 (TIRAMISU) on, images are read with READ_MEDIA_IMAGES, while earlier
        // versions ask for the external storage permissions. CAMERA is requested on both.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA
            )
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        }

        CommonDialogs.showLoginMethodDialog(context!!,
            {
                // Permissions are requested only when this option is chosen and the fragment is
                // still attached. A grant result goes to EpsCodeLoginNavigator and an error to
                // CameraStoragePermissionHandler.
                activity?.let {
                    PermissionHelper.requestPermissions(it, *permission)
                        .subscribe(EpsCodeLoginNavigator(this), CameraStoragePermissionHandler(this))
                }
            },
            {
                // The second option leaves this screen by popping the navigation back stack, the
                // same as the toolbar back icon.
                NavHostFragment.findNavController(this).navigateUp()
            },
            R.string.resources_text_phone_login).show()
    }

    // Enables the login button only when both id and password are filled in
    internal fun updateLoginButton(fragment: EPSLoginFragment) {
        // Fields are read from the passed fragment's view, not from this one. For example, id "a"
        // with an empty password disables the button.
        val id = fragment.requireView().findViewById<EditTextFieldView>(R.id.cet_id).text
        val password = fragment.requireView().findViewById<EditTextFieldView>(R.id.cet_password).text

        if (id.isNullOrEmpty() || password.isNullOrEmpty()) {
            fragment.requireView().findViewById<RoundTextView>(R.id.tv_login).isEnabled = false

            fragment.requireView().findViewById<RoundTextView>(R.id.tv_login).apply {
                // The disabled state uses the 4d_052f6d color and the enabled state uses 052f6d.
                // updateBackground applies the new color to the button.
                delegate.backgroundColor = ContextCompat.getColor(fragment.context!!, R.color.resources_color_4d_052f6d)
                delegate.updateBackground()
            }
        } else {
            fragment.requireView().findViewById<RoundTextView>(R.id.tv_login).isEnabled = true

            fragment.requireView().findViewById<RoundTextView>(R.id.tv_login).apply {
                delegate.backgroundColor = ContextCompat.getColor(fragment.context!!, R.color.resources_color_052f6d)
                delegate.updateBackground()
            }
        }
    }

    private fun onLoginClick(dialog: DialogHelper, v: View) {
        // Only shows the dialog built in onActivityCreated. No field values are read here.
        dialog.show()
    }

    private fun navigateBack(v: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }
}
