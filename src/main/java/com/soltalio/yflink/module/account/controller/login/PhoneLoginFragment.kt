/*
 * Runs a phone-number login screen. The user picks a country or region, may enter an area code,
 * and types a number, and the next button stays disabled until the required parts are filled. The
 * country picker writes into an activity-scoped PhoneLoginViewModel, and observers added in
 * onActivityCreated send each LiveData change back into updateNextButtonState. Pressing next
 * either navigates straight to verification or runs a whitelist check and, when needed, an
 * hCaptcha challenge whose token the view model validates before the loading dialog appears.
 * onCreate must create the hCaptcha client and receive its configuration before any challenge can
 * start.
 */
package com.soltalio.yflink.module.account.controller.login

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import cn.belnorex.ui.core.customtoolbar.CustomToolbar
import cn.belnorex.ui.core.roundview.RoundTextView

import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaConfig
import com.hcaptcha.sdk.HCaptchaError
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.HCaptchaSize
import com.hcaptcha.sdk.HCaptchaTheme
import com.hcaptcha.sdk.HCaptchaTokenResponse
import com.soltalio.yflink.library.resources.widget.EditTextFieldView

import app.locale.LocaleUtils2
import app.base.BaseFragment
import permission.helper.PermissionHelper
import app.divider.AppToast
import app.divider.IconMenuItem
import com.app.client.module.account.R
import app.account.login.eps.callbacks.CameraStoragePermissionRequester
import app.account.login.eps.callbacks.CodeLoginNavigator
import app.account.login.eps.callbacks.CountryCodeTextWatcher
import app.account.login.eps.callbacks.PhoneLoginStarter
import app.account.login.eps.callbacks.PhoneNumberTextWatcher
import app.account.bill.BillPatterns
import app.region.CountryRegionModel
import app.account.login.PhoneLoginViewModel
import app.ui.dialog.DialogHelper
import app.route.hooks.TaskRouter
import app.account.session.CommonDialogs
import com.app.client.module.library.R as LibraryR

/**
 * 手机号码登录
 */
class PhoneLoginFragment : BaseFragment() {
    /**
     * Handlers are kept here as functions that take the fragment explicitly, so every piece of
     * state they touch is reached through that parameter.
     */
    companion object {

        private fun onNextClick(phoneLoginFragment: PhoneLoginFragment, view: View) {
            // 先查询白名单：在白名单内直接显示加载框，否则进行 hCaptcha 验证
            if (phoneLoginFragment.viewModel.isCountdownOutOfRange(1)) {
                phoneLoginFragment.viewModel.getHCaptchaWhitelist(
                    { isWhitelisted ->
                        if (isWhitelisted) {
                            phoneLoginFragment.codeLoadingDialog.show()
                        } else {
                            startHCaptcha(phoneLoginFragment)
                        }
                    },
                    { exception ->
                        Log.e("PhoneLoginFragment", exception.toString())
                        // A failed whitelist lookup falls back to the captcha, so the user can
                        // still get past this step.
                        startHCaptcha(phoneLoginFragment)
                    }
                )
            } else {
                phoneLoginFragment.viewModel.loginType = 1
                phoneLoginFragment.viewModel.smsType = 1

                NavHostFragment.findNavController(phoneLoginFragment)
                    .navigate(R.id.account_action_phone_login_to_verification)
            }
        }

        private fun startHCaptcha(phoneLoginFragment: PhoneLoginFragment) {
            // hCaptchaConfig is assigned only in the success callback of getHCaptchaInfo. If that
            // request failed or has not returned yet, the user gets the retry toast instead of a
            // challenge.
            if (phoneLoginFragment::hCaptchaConfig.isInitialized) {
                phoneLoginFragment.hCaptcha.setup(phoneLoginFragment.hCaptchaConfig).verifyWithHCaptcha()
            } else {
                AppToast.show(
                    phoneLoginFragment.requireContext(),
                    phoneLoginFragment.requireContext().getString(LibraryR.string.resources_text_network_exception_and_retry)
                )
            }
        }

        private fun onHCaptchaError(phoneLoginFragment: PhoneLoginFragment, e: HCaptchaException) {
            Log.e("PhoneLoginFragment", e.toString())
            // Closing the challenge and the two timeout errors are treated as user-side outcomes
            // and stay silent. Any other error shows the retry toast.
            when (e.hCaptchaError) {
                HCaptchaError.CHALLENGE_CLOSED, HCaptchaError.SESSION_TIMEOUT, HCaptchaError.TOKEN_TIMEOUT -> {
                    // ignore
                }
                else -> {
                    AppToast.show(
                        phoneLoginFragment.requireContext(),
                        phoneLoginFragment.requireContext().getString(LibraryR.string.resources_text_network_exception_and_retry)
                    )
                }
            }
        }

        private fun onPhoneInputChanged(phoneLoginFragment: PhoneLoginFragment, text: String?) {
            // Only the null check uses the text. updateNextButtonState reads everything it needs
            // from the view model and the view.
            text?.let {
                phoneLoginFragment.updateNextButtonState()
            }
        }

        private fun onHCaptchaSuccess(phoneLoginFragment: PhoneLoginFragment, response: HCaptchaTokenResponse) {
            val userResponseToken = response.tokenResult
            Log.d("PhoneLoginFragment", "hCaptcha success.")

            // The token goes to the view model for validation. Only a true result marks the token
            // used and opens the loading dialog, and a false result shows nothing.
            phoneLoginFragment.viewModel.validateHCaptcha(
                userResponseToken,
                { isValid ->
                    if (isValid) {
                        response.markUsed()
                        phoneLoginFragment.codeLoadingDialog.show()
                    }
                },
                { exception ->
                    Log.e("PhoneLoginFragment", exception.toString())
                    AppToast.show(
                        phoneLoginFragment.requireContext(),
                        phoneLoginFragment.requireContext().getString(LibraryR.string.resources_text_network_exception_and_retry)
                    )
                }
            )

        }

        private fun onHCaptchaOpened() {

        }

        private fun onCountryPickerClick(phoneLoginFragment: PhoneLoginFragment, view: View) {
            // Opens the country and region picker for a result. The result handler only writes the
            // view model, and the countryLiveData observer does the rest.
            TaskRouter.routeToForResult(
                phoneLoginFragment,
                "/account/CountryAndRegionActivity",
                { greenChannel() },
                onResult = { intent ->
                    val extra = intent.getSerializableExtra("country_region")

                    if (extra != null) {
                        // Results without a CountryRegionModel extra are ignored. Setting
                        // countryLiveData triggers onCountrySelected through the observer.
                        if (extra is CountryRegionModel) {
                            phoneLoginFragment.viewModel.countryLiveData.value = extra
                        }
                    }
                })
        }

        private fun onCountrySelected(phoneLoginFragment: PhoneLoginFragment, info: CountryRegionModel?) {
            if (info != null) {
                // The label shows the name and the tel value separated by one space. For example,
                // name "A" with tel "+1" gives "A +1".
                phoneLoginFragment.requireView().findViewById<TextView>(R.id.tv_countries_label).text = String.format("%s %s", info.name, info.tel)

                phoneLoginFragment.requireView().findViewById<Group>(R.id.group_country_hint).visibility = View.GONE

                // Anchors the label's end to the start of the area code field so the two views sit
                // side by side once a country is chosen.
                val layoutParams = phoneLoginFragment.requireView().findViewById<TextView>(R.id.tv_countries_label).layoutParams as? ConstraintLayout.LayoutParams

                layoutParams?.endToStart = R.id.cet_countries_code

                phoneLoginFragment.requireView().findViewById<TextView>(R.id.tv_countries_label).layoutParams = layoutParams

                phoneLoginFragment.requireView().findViewById<TextView>(R.id.tv_countries_label).setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    phoneLoginFragment.resources.getDrawable(R.drawable.resources_ic_arrow_down_blue),
                    null
                )

                // When tel matches BillPatterns.leadingZeroPattern, the area code group is shown
                // and updateNextButtonState then requires an area code. Otherwise the group is
                // hidden and its field is cleared, so it holds no text from an earlier selection.
                if (BillPatterns.leadingZeroPattern.matches(info.tel)) {
                    phoneLoginFragment.requireView().findViewById<Group>(R.id.group_country_code_input).visibility = View.VISIBLE

                } else {
                    phoneLoginFragment.requireView().findViewById<Group>(R.id.group_country_code_input).visibility = View.GONE
                    phoneLoginFragment.requireView().findViewById<EditTextFieldView>(R.id.cet_countries_code).setText("")
                }

                // A country change can flip the area code requirement, so the button state is
                // recomputed here as well as on text changes.
                phoneLoginFragment.updateNextButtonState()
            }
        }

        private fun onCountryCodeChanged(phoneLoginFragment: PhoneLoginFragment, text: String?) {
            text?.let {
                phoneLoginFragment.updateNextButtonState()
            }
        }

        private fun onEpsClick(phoneLoginFragment: PhoneLoginFragment, view: View) {
            // The dialog's first action requests permissions with two callback objects. The second
            // action navigates to the eps login destination. R.string.resources_text_use_eps_login
            // is passed as the dialog's text resource.
            CommonDialogs.showLoginMethodDialog(
                phoneLoginFragment.requireContext(),
                {
                    // API 33 and above ask for media images plus camera. Older versions ask for
                    // external storage read and write plus camera.
                    val perms: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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

                    // If the fragment is no longer attached to an activity, nothing is requested.
                    phoneLoginFragment.activity?.let { activity ->
                        PermissionHelper.requestPermissions(activity, *perms)
                            .withCallbacks(
                                CodeLoginNavigator(phoneLoginFragment),
                                CameraStoragePermissionRequester(phoneLoginFragment)
                            )
                    }
                },
                {
                    NavHostFragment.findNavController(phoneLoginFragment)
                        .navigate(R.id.account_action_phone_login_eps_login, null)
                },
                R.string.resources_text_use_eps_login
            ).show()
        }

        private fun onBackClick(phoneLoginFragment: PhoneLoginFragment, view: View) {
            phoneLoginFragment.activity?.onBackPressed()
        }

    }

    /**
     * Scoped to the activity, so any fragment of the same activity that asks the same way gets
     * this instance, including loginType and smsType set before navigating. Because it is lazy,
     * the first access must come after the fragment is attached.
     */
    val viewModel: PhoneLoginViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PhoneLoginViewModel::class.java)
    }

    /**
     * codeLoadingDialog is set in onActivityCreated and hCaptcha in onCreate. hCaptchaConfig may
     * never be set, which is why startHCaptcha checks isInitialized.
     */
    lateinit var codeLoadingDialog: DialogHelper
    lateinit var hCaptcha: HCaptcha
    lateinit var hCaptchaConfig: HCaptchaConfig

    /**
     * The button is enabled only when a country is chosen, the area code is non-empty if its group
     * is visible, and the phone number is non-empty. For example, a chosen country whose tel does
     * not match the pattern hides the group, so the number "123" alone enables the button. With no
     * country chosen, the button stays disabled whatever is typed.
     */
    fun updateNextButtonState() {
        val isCodeFilled = if (viewModel.countryLiveData.value != null) {
            if (requireView().findViewById<Group>(R.id.group_country_code_input).visibility == View.VISIBLE) {
                !viewModel.areaCodeLiveData.value.isNullOrEmpty()
            } else {
                true
            }
        } else {
            false
        }

        val isAccountFilled = !viewModel.phoneNumberLiveData.value.isNullOrEmpty()

        if (isCodeFilled && isAccountFilled) {
            requireView().findViewById<RoundTextView>(R.id.tv_next).isEnabled = true

            // The delegate keeps its own background colour, and updateBackground applies it.
            // Enabled and disabled use different colour resources.
            requireView().findViewById<RoundTextView>(R.id.tv_next).delegate.let { delegate ->
                delegate.backgroundColor = ContextCompat.getColor(requireContext(), R.color.resources_color_052f6d)

                delegate.updateBackground()
            }
        } else {
            requireView().findViewById<RoundTextView>(R.id.tv_next).isEnabled = false

            requireView().findViewById<RoundTextView>(R.id.tv_next).delegate.let { delegate ->
                delegate.backgroundColor = ContextCompat.getColor(requireContext(), R.color.resources_color_4d_052f6d)

                delegate.updateBackground()
            }
        }
    }

    // 默认配置，服务端返回非空值时覆盖
    private var hCaptchaSiteKey = "HCAPTCHA_SITE_KEY_PLACEHOLDER"
    private var hCaptchaApiUrl = "https://cn1.hcaptcha.com/1/api.js"
    private var hCaptchaHost = "https://cn1.hcaptcha.com"
    private var hCaptchaAssetsUrl = "https://assets-cn1.hcaptcha.com"
    private var hCaptchaImagesUrl = "https://imgs-cn1.hcaptcha.com"
    private var hCaptchaReportUrl = "https://reportapi-cn1.hcaptcha.com"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The client is tied to the activity. The reset in onDestroy pairs with this call.
        hCaptcha = HCaptcha.getClient(requireActivity())

        // Each of the six returned values replaces its default only when it is non-null and
        // non-empty. The endpoint value goes into hCaptchaHost, and the other values go to the
        // field matching their role. On failure only a log line is written and hCaptchaConfig
        // stays uninitialized.
        viewModel.getHCaptchaInfo(
            { siteKey, jsUrl, assetDomain, endpoint, imgDomain, reportEndpoint ->
                siteKey?.let { key ->
                    if (key.isNotEmpty()) {
                        hCaptchaSiteKey = key
                    }
                }

                jsUrl?.let { url ->
                    if (url.isNotEmpty()) {
                        hCaptchaApiUrl = url
                    }
                }

                assetDomain?.let { domain ->
                    if (domain.isNotEmpty()) {
                        hCaptchaAssetsUrl = domain
                    }
                }

                endpoint?.let { url ->
                    if (url.isNotEmpty()) {
                        hCaptchaHost = url
                    }
                }

                imgDomain?.let { domain ->
                    if (domain.isNotEmpty()) {
                        hCaptchaImagesUrl = domain
                    }
                }

                reportEndpoint?.let { url ->
                    if (url.isNotEmpty()) {
                        hCaptchaReportUrl = url
                    }
                }

                val locale = LocaleUtils2.getCurrentLocale()

                // ZH_HANT_HK maps to zh-TW, ZH_HANS_CN to zh-CN, and ENGLISH to en. Any other
                // locale also falls back to zh-TW.
                val language = when {
                    locale == app.android.LocaleUtils2.ZH_HANT_HK -> "zh-TW"

                    locale == app.android.LocaleUtils2.ZH_HANS_CN -> "zh-CN"

                    locale == app.android.LocaleUtils2.ENGLISH -> "en"

                    else -> "zh-TW"
                }

                // The config captures the field values at this moment, so later changes to those
                // fields do not reach it.
                hCaptchaConfig = HCaptchaConfig
                    .builder()
                    .siteKey(hCaptchaSiteKey)
                    .size(HCaptchaSize.NORMAL)
                    .theme(HCaptchaTheme.LIGHT)
                    .locale(language)
                    .jsSrc(hCaptchaApiUrl)
                    .endpoint(hCaptchaHost)
                    .assethost(hCaptchaAssetsUrl)
                    .imghost(hCaptchaImagesUrl)
                    .reportapi(hCaptchaReportUrl)
                    .build()
            },
            { exception ->
                Log.e("PhoneLoginFragment", exception.toString())
            }
        )


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.account_fragment_phone_login, container, false)

    /**
     * All wiring happens here because it needs the inflated view through requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<CustomToolbar>(R.id.toolbar_phone_login).run {
            setBottomLineVisible(false)

            addMenuItem(
                IconMenuItem(
                    requireContext(),
                    0
                ).apply {
                    iconResId = R.drawable.resources_ic_close
                    clickListener = View.OnClickListener { view ->
                        onBackClick(this@PhoneLoginFragment, view)
                    }
                }
            )
        }

        // The dialog's action is a PhoneLoginStarter for this fragment. It is shown only after the
        // whitelist passes or the captcha token is validated.
        codeLoadingDialog = CommonDialogs.showLoadingDialogWithTips(
            requireContext(),
            action = PhoneLoginStarter(this)
        )

        // These listeners are added each time the view is created. onDestroyView removes them, so
        // a re-created view does not stack duplicates that act on an old view.
        hCaptcha.run {
            addOnSuccessListener {
                onHCaptchaSuccess(this@PhoneLoginFragment, it)
            }

            addOnFailureListener {
                onHCaptchaError(this@PhoneLoginFragment, it)
            }

            addOnOpenListener {
                onHCaptchaOpened()
            }
        }

        // The label and the hint share one listener, so tapping either one opens the picker.
        val countryPickerListener = View.OnClickListener {
            onCountryPickerClick(this@PhoneLoginFragment, it)
        }
        requireView().findViewById<TextView>(R.id.tv_countries_label).setOnClickListener(countryPickerListener)
        requireView().findViewById<TextView>(R.id.tv_countries_hint).setOnClickListener(countryPickerListener)

        requireView().findViewById<EditTextFieldView>(R.id.cet_countries_code)
            .addTextChangedListener(
                CountryCodeTextWatcher(this@PhoneLoginFragment)
            )

        requireView().findViewById<EditTextFieldView>(R.id.cet_phone)
            .addTextChangedListener(
                PhoneNumberTextWatcher(this@PhoneLoginFragment)
            )

        requireView().findViewById<RoundTextView>(R.id.tv_next).setOnClickListener {
            onNextClick(this@PhoneLoginFragment, it)
        }

        requireView().findViewById<TextView>(R.id.tv_eps).setOnClickListener {
            onEpsClick(this@PhoneLoginFragment, it)
        }

        // Observers bound to viewLifecycleOwner stop with the view. LiveData delivers its current
        // value to a new observer, so a country chosen earlier is applied again to a recreated
        // view.
        viewModel.countryLiveData.observe(viewLifecycleOwner, Observer { info ->
            onCountrySelected(this, info)
        })

        viewModel.areaCodeLiveData.observe(viewLifecycleOwner, Observer { text ->
            onCountryCodeChanged(this, text)
        })

        viewModel.phoneNumberLiveData.observe(viewLifecycleOwner, Observer { text ->
            onPhoneInputChanged(this, text)
        })

    }

    override fun onDestroyView() {
        // Listeners are dropped before the view goes away, because their handlers call requireView
        // and requireContext.
        hCaptcha.removeAllListeners()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The client lives as long as the fragment, so it is reset only when the fragment itself
        // is destroyed.
        hCaptcha.reset()

        super.onDestroy()
    }

}
