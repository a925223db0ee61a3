/*
 * Runs an identity-card capture screen for the capture type carried in an `InfoModel` intent
 * extra, turns the returned card data into a submission, and sends it through `EkycViewModel`.
 * `onCreate` reads `infoModel` and then calls `initView`, which builds the loading dialog and
 * launches capture. The result callback passes the code through `handleSdkErrorCode` and then
 * checks which of four card-data types came back. That branch fills `cardType`, `filePaths` and
 * one of the three submission fields, which `submitEkycData` later reads to build and post the
 * JSON request. Error, success and failure dialogs each call `finish` when confirmed.
 */
package com.soltalio.yflink.library.yfekyc.controller

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import app.trade.model.TelleTroRequest
import app.ui.toolbar.ToolbarActivity
import app.account.session.CommonDialogs
import app.model.carddata.CardCardData
import app.model.carddata.EepCardData
import app.model.carddata.MacauCardData
import app.model.carddata.PassportCardData
import com.telletro.card.CardType
import com.telletro.utils.IntegrateHKIDApi
import com.soltalio.yflink.library.yfekyc.R
import com.soltalio.yflink.library.yfekyc.constant.EkycConstant
import com.soltalio.yflink.library.yfekyc.helper.EkycCaptureHelper
import com.soltalio.yflink.library.yfekyc.helper.EkycConstructJsonStringHelper
import com.soltalio.yflink.library.yfekyc.helper.EkycDataProcessHelper
import com.soltalio.yflink.library.yfekyc.model.InfoModel
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedData
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataCnId
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataCnPassport
import com.soltalio.yflink.library.yfekyc.viewmodel.EkycViewModel
import common.util.EkycUtils
import app.activityresult.ActivityResultHelper
import app.logging.Log2
import app.ui.dialog.DialogHelper
import app.locale.JsonUtil

/**
 * 启动 TelleTro SDK 采集证件（香港、澳门身份证，大陆证件，护照等），
 * 然后提交采集到的数据
 */
@Route(path = "/yfekcy/EkycCaptureCardDispatchActivity")
class EkycCaptureCardDispatchActivity : ToolbarActivity() {

    /**
     * Built in `initView` before capture starts; `submitEkycData` shows it and then dismisses it
     * on every outcome, including both null-data branches and both request callbacks.
     */
    private lateinit var appLoadingDialog: DialogHelper
    private lateinit var permissionRejectDialog: DialogHelper

    /**
     * Keys are image indices as strings: a result with three image names gives keys "0", "1" and
     * "2". Entries are only ever added, never removed.
     */
    private val filePaths = HashMap<String, String?>()
    /**
     * Stays null until a recognized card result arrives, and is passed as-is to the JSON helper.
     */
    private var cardType: CardType? = null
    /**
     * Each capture branch sets only one of these three fields: HK and Macau cards use
     * `userSubmittedData`, EEP cards use the CN ID field, and passports use the passport field.
     * The other two stay null when handed to `getJsonStringFromTelleTro`.
     */
    private var userSubmittedData: UserSubmittedData? = null
    private var userSubmittedDataEepCnId: UserSubmittedDataCnId? = null
    private var userSubmittedDataCnPassport: UserSubmittedDataCnPassport? = null
    private lateinit var infoModel: InfoModel
    /**
     * Scoped to this activity through `ViewModelProvider`, and created only on the first access in
     * `submitEkycData`.
     */
    private val ekycViewModel: EkycViewModel by lazy {
        ViewModelProvider(this)[EkycViewModel::class.java]
    }



    /**
     * Styles the toolbar title, creates the loading dialog, then starts capture at once, so the
     * screen only hosts the capture flow and its dialogs.
     */
    private fun initView() {
        setApplicationToolbar(R.id.ct_ekyc_capture_card_dispatch)
        val titleView = this.applicationToolbar.titleView
        titleView.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        titleView.textSize = 16.0f
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.text = titleView.resources.getText(R.string.yfekyc_text_ekyc)

        // Must happen before startTelleTroCaptureActivity, since the result callback ends in
        // submitEkycData, which uses this dialog.
        appLoadingDialog = CommonDialogs.showLoadingDialogWithTips(this)

        startTelleTroCaptureActivity()

    }

    private fun startTelleTroCaptureActivity() {
        // The locale is read before the availability check and passed to the capture screen as an
        // extra.
        val language = EkycCaptureHelper.ekycLanguage
        // 判断设备支不支持采集
        if (!IntegrateHKIDApi.isLivenessAvailable(this)) {
            showSdkErrorTipsDialog(R.string.yfekyc_text_google_play_services_not_pre_installed)
            return
        }

        // 状态异常退出
        val intent = EkycCaptureHelper.getCaptureIntentByCardType(this, infoModel.getCaptureType(), false)
        // A null intent ends the activity straight away with only a log line and no dialog shown
        // to the user.
        if (intent == null) {
            Log2.info("failed to get capture intent by cardType, so finish this activity, cardType = ${infoModel.getCaptureType()}")
            finish()
            return
        }
        // 配置基本参数
        intent.putExtra(EkycConstant.TLK_CARD_PATH_KEY, EkycConstant.TLK_CARD_PATH_VALUE)
        intent.putExtra(EkycConstant.TLK_CARD_TIMER_DURATION_KEY, EkycConstant.TLK_CARD_TIMER_DURATION_VALUE)
        intent.putExtra(EkycConstant.TLK_CARD_LANGUAGE_LOCALE_KEY, language)

        // 启动采集界面，并注册取消、出错及返回结果的回调
        ActivityResultHelper.launchFromActivity(this, intent).subscribe(onSuccess = {
            Log2.verbose("the user ekyc validation process result is canceled, cardType = ${infoModel.getCaptureType()}, intent = $it")
        }, onCanceled = {
            Log2.verbose("the user ekyc validation process result is canceled, cardType = ${infoModel.getCaptureType()}")
            finish()
        }, onDefined = { resultCode, data ->
            Log2.verbose("the user ekyc validation process result is defined, cardType = ${infoModel.getCaptureType()}, resultCode = $resultCode, data = $data")
            val handleResult = handleSdkErrorCode(resultCode, data)
            Log2.verbose("handle sdk code result is $handleResult")
            if (handleResult) {

                // The type checks run in order: HK card, Macau card, EEP, passport. If the result
                // matches none of them, no field is set, yet `submitEkycData` still runs, with
                // `cardType` possibly null.
                if (EkycUtils.getCardResult(data) is CardCardData) {
                    // the user process the hkid
                    val yfDataOutputHkID = EkycUtils.getCardResult(data) as? CardCardData
                    if (yfDataOutputHkID == null) {
                        Log2.info("the telletro sdk yfDataOutputHkID is null")
                        showSdkErrorTipsDialog(R.string.yfekyc_text_system_error_please_try_again)
                    } else {
                        // For HK and Macau cards the card type comes from the SDK's card info; the
                        // EEP and passport branches set a fixed type instead.
                        cardType = yfDataOutputHkID.cardInfo.cardType
                        for (i in yfDataOutputHkID.names.indices) {
                            // Each captured image name is stored under its index, which is the key
                            // format passed on to getJsonStringFromTelleTro.
                            filePaths[i.toString()] = yfDataOutputHkID.names[i]
                        }
                        userSubmittedData =
                            EkycDataProcessHelper.setUserSubmittedDataForHkID(yfDataOutputHkID.cardInfo)
                    }
                } else if (EkycUtils.getCardResult(data) is MacauCardData) {
                    // the user process the macauid
                    val yfDataOutputMacauID = EkycUtils.getCardResult(data) as? MacauCardData
                    if (yfDataOutputMacauID == null) {
                        Log2.info("the telletro sdk yfDataOutputMacauID is null")
                        showSdkErrorTipsDialog(R.string.yfekyc_text_system_error_please_try_again)
                    } else {
                        cardType = yfDataOutputMacauID.macauInfo.cardType
                        for (i in yfDataOutputMacauID.names.indices) {
                            filePaths[i.toString()] = yfDataOutputMacauID.names[i]
                        }
                        userSubmittedData =
                            EkycDataProcessHelper.setUserSubmittedDataForMacauID(yfDataOutputMacauID.macauInfo)
                    }
                } else if (EkycUtils.getCardResult(data) is EepCardData) {
                    // the user process the eepcnid
                    val yfDataOutputEepCnID = EkycUtils.getCardResult(data) as? EepCardData
                    if (yfDataOutputEepCnID == null) {
                        Log2.info("the telletro sdk yfDataOutputEepCnID is null")
                        showSdkErrorTipsDialog(R.string.yfekyc_text_system_error_please_try_again)
                    } else {
                        // EEP results are always submitted as `CNID`, combining the
                        // second-generation ID data with the EEP data.
                        cardType = CardType.CNID
                        for (i in yfDataOutputEepCnID.names.indices) {
                            filePaths[i.toString()] = yfDataOutputEepCnID.names[i]
                        }
                        userSubmittedDataEepCnId =
                            EkycDataProcessHelper.setUserSubmittedDataForCnId(
                                yfDataOutputEepCnID.cnGen2Info,
                                yfDataOutputEepCnID.eepInfo
                            )
                    }
                } else if (EkycUtils.getCardResult(data) is PassportCardData) {
                    // the user process the passport
                    val yfDataOutputPassport = EkycUtils.getCardResult(data) as? PassportCardData
                    if (yfDataOutputPassport == null) {
                        Log2.info("the telletro sdk yfDataOutputEepCnID is null")
                        showSdkErrorTipsDialog(R.string.yfekyc_text_system_error_please_try_again)
                    } else {
                        // Passport results are always submitted as `CNPASSPORT`, combining
                        // passport data with second-generation ID data.
                        cardType = CardType.CNPASSPORT

                        for (i in yfDataOutputPassport.names.indices) {
                            filePaths[i.toString()] = yfDataOutputPassport.names[i]
                        }
                        userSubmittedDataCnPassport =
                            EkycDataProcessHelper.setUserSubmittedDataForCnPassport(
                                yfDataOutputPassport.passportInfo,
                                yfDataOutputPassport.cnGen2Info
                            )
                    }
                }
                // Reached for every result that passed `handleSdkErrorCode`, whichever branch ran
                // above.
                submitEkycData()
            }
        })
    }

    /**
     * 处理 SDK 返回的结果码：0 直接退出，其余错误码弹出对应的提示；
     * 只有结果码不是错误码且有返回数据时才返回 true
     */
    private fun handleSdkErrorCode(resultCode: Int, data: Intent?): Boolean {
        // Returns `true` unless a dialog was shown or the activity was finished. For example, code
        // 3 shows the invalid-card dialog and returns `false`. Any unlisted code, such as 1,
        // returns `true` only when data is non-null; with null data it shows the system-error
        // dialog and returns `false`.
        var result = true
        when (resultCode) {
            // Code 0 closes the activity silently, without a dialog.
            0 -> {
                finish()
                result = false
            }

            2 -> {
                // 提醒用户 请求过期
                showSdkErrorTipsDialog(R.string.yfekyc_text_session_expired_please_try_again)
                result = false
            }
            3 -> {
                // 提醒该证件无法验证
                showSdkErrorTipsDialog(R.string.yfekyc_text_invalid_id_card_please_try_again)
                result = false
            }
            4 -> {
                // 再允许摄像头权限
                showSdkErrorTipsDialog(R.string.yfekyc_text_access_to_camera_not_allowed_please_allow)
                result = false
            }
            5 -> {
                // 无法检测重力感应器
                showSdkErrorTipsDialog(R.string.yfekyc_text_cannot_detect_gravity_sensor_please_try_again)
                result = false
            }
            6 -> {
                showSdkErrorTipsDialog(R.string.yfekyc_text_google_play_services_not_pre_installed)
                result = false
            }

            9 -> {
                showSdkErrorTipsDialog(R.string.yfekyc_text_failed_to_do_ocr_please_try_again)
                result = false
            }

            // Codes 10 and 11 show the same NFC message.
            10 -> {
                showSdkErrorTipsDialog(R.string.yfekyc_text_cannot_detect_nfc_please_turn_on_try_again)
                result = false
            }
            11 -> {
                showSdkErrorTipsDialog(R.string.yfekyc_text_cannot_detect_nfc_please_turn_on_try_again)
                result = false
            }
            12 -> {
                showSdkErrorTipsDialog(R.string.yfekyc_text_unable_to_detect_id_card_please_try_again)
                result = false
            }

            // Codes 7 and 8 share the generic system-error message.
            7, 8 -> {
                showSdkErrorTipsDialog(R.string.yfekyc_text_system_error_please_try_again)
                result = false
            }
            else -> {
                if (data == null) {
                    showSdkErrorTipsDialog(R.string.yfekyc_text_system_error_please_try_again)
                    result = false
                }
            }
        }
        return result
    }

    /**
     * When the user confirms, `completeEkyc` is called with "Y", the reference number and the
     * callback URL from `infoModel`, and then the activity finishes. Outside touches are disabled,
     * so only the confirm button closes the dialog.
     */
    private fun showSubmitSuccessTipsDialog() {
        val buildTipsDialog = CommonDialogs.buildTipsDialog(this, null,
            message = getString(R.string.yfekyc_text_verification_complete_synchronization_result), null, null,
            confirmText = getString(R.string.resources_text_confirm), onConfirmCallback = { _, dialog ->
                dialog.dialog.dismiss()
                val refNo = infoModel.getRefNo()
                EkycCaptureHelper.completeEkyc(this, "Y", refNo, this.infoModel.getCallbackUrl())
                finish()
            })
        buildTipsDialog.dialog.setCanceledOnTouchOutside(false)
        buildTipsDialog.show()
    }

    /**
     * Shown when the submit request fails; it reuses the invalid-card message and only finishes
     * the activity, without calling `completeEkyc`.
     */
    private fun showSubmitFailedTipsDialog() {
        val buildTipsDialog = CommonDialogs.buildTipsDialog(this, null,
            message = getString(R.string.yfekyc_text_invalid_id_card_please_try_again), null, null,
            confirmText = getString(R.string.resources_text_confirm), onConfirmCallback = { _, dialog ->
                dialog.dialog.dismiss()
                finish()
            })
        buildTipsDialog.dialog.setCanceledOnTouchOutside(false)
        buildTipsDialog.show()
    }

    /**
     * Used by every capture and data error path: it shows the given message, and confirming it
     * closes the activity.
     */
    private fun showSdkErrorTipsDialog(contentResId: Int) {
        val buildTipsDialog = CommonDialogs.buildTipsDialog(this, null,
            message = getString(contentResId), null, null,
            confirmText = getString(R.string.resources_text_confirm), onConfirmCallback = { _, dialog ->
                dialog.dialog.dismiss()
                finish()
            })
        buildTipsDialog.dialog.setCanceledOnTouchOutside(false)
        buildTipsDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yfekyc_activity_ekyc_capture_card_dispatch)
        // Throws if the extra is missing or is not an InfoModel. It must run before initView,
        // because the capture launch reads infoModel.getCaptureType().
        infoModel = intent.getSerializableExtra(EkycConstant.INFO_MODEL) as InfoModel
        initView()
        initEvent()
    }


    /**
     * Currently empty; `onCreate` calls it after `initView`.
     */
    private fun initEvent() {}

    /**
     * Shows the loading dialog and builds a JSON string from the card type, the three submission
     * fields and `filePaths`, then parses it. If the helper returns null, or the parse returns
     * null, the dialog is dismissed and the system-error dialog is shown. Otherwise the parsed
     * data is wrapped in a `TelleTroRequest` and submitted with the reference number.
     */
    fun submitEkycData() {

        Log2.verbose("the user start to submit ekyc data, cardType = $cardType, filePaths is $filePaths")
        // Must run before the request starts, because both callbacks dismiss this dialog.
        appLoadingDialog.show()

        val jsonStringFromTelleTro = EkycConstructJsonStringHelper.getJsonStringFromTelleTro(
            cardType,
            userSubmittedDataEepCnId,
            userSubmittedDataCnPassport,
            userSubmittedData,
            filePaths
        )

        Log2.verbose("the user submit ekyc data, cardType = $cardType, jsonStringFromTelleTro = $jsonStringFromTelleTro")

        if (jsonStringFromTelleTro != null) {
            val dataFromTelleTro = JsonUtil.parseJson(jsonStringFromTelleTro)
            val refNo = infoModel.getRefNo()

            Log2.verbose("the user submit ekyc data, refNo = $refNo, cardType = $cardType, dataFromTelleTro = $dataFromTelleTro")

            if (dataFromTelleTro != null) {
                val telleTroRequest = TelleTroRequest(dataFromTelleTro)
                // The returned disposable is handed to `addDisposableUntilDestroy` so it is tied
                // to this activity.
                addDisposableUntilDestroy(
                    ekycViewModel.submitEkycInformation(
                        refNo,
                        telleTroRequest,
                        {
                            // The success callback: the loading dialog is dismissed before the
                            // confirmation dialog opens.
                            appLoadingDialog.dialog.dismiss()
                            showSubmitSuccessTipsDialog()
                        },
                        {
                            // The failure callback shows the invalid-card dialog, which only
                            // finishes the activity.
                            appLoadingDialog.dialog.dismiss()
                            showSubmitFailedTipsDialog()
                        })
                )
            } else {
                Log2.info("failed to submit ekyc information, dataFromTelleTro is null")

                appLoadingDialog.dialog.dismiss()
                showSdkErrorTipsDialog(R.string.yfekyc_text_system_error_please_try_again)
            }
        } else {
            Log2.info("failed to submit ekyc information, jsonStringFromTelleTro is null")

            appLoadingDialog.dialog.dismiss()
            showSdkErrorTipsDialog(R.string.yfekyc_text_system_error_please_try_again)
        }
    }
}
