package com.soltalio.yflink.library.yfekyc.helper

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.telletro.ekyc.eepcnid.CaptureEepCnidActivity
import com.telletro.ekyc.hkid.CaptureHkid03Activity
import com.telletro.ekyc.hkid.CaptureHkid18Activity
import com.telletro.ekyc.macauID.CaptureMacauID02Activity
import com.telletro.ekyc.macauID.CaptureMacauID13Activity
import com.telletro.ekyc.passportcnid.CapturePassportCnidActivity
import com.telletro.utils.CaptureType
import com.telletro.utils.IntegrateHKIDApi
import com.soltalio.yflink.library.yfekyc.constant.EkycConstant
import com.soltalio.yflink.library.yfekyc.model.InfoModel

import app.util.AppUtils

import app.logging.Log2
import app.locale.LocaleUtils2
import app.android.LocaleUtils2 as AppLocales

import app.model.cardtype.CardType2

import app.route.hooks.TaskRouter
import router.interceptor.Router

import java.util.Locale

object EkycCaptureHelper {


    /**
     * Gets the capture view based on whether the card type
     * @param activity   activity
     * @param cardType   card type
     * @param isTestEnvironment whether to use the test environment
     * @return [Intent] Intent to start the capture view
     */
    private fun getCaptureViewIntent(
        activity: Activity?,
        cardType: CardType2,
        isTestEnvironment: Boolean = false,
    ): Intent? {
        // Stays null for any CardType2 value not handled below.
        var intent: Intent? = null
        AppUtils.isTestEnvironment = isTestEnvironment
        // These flags are set on the library globally, so the latest call's isTestEnvironment
        // applies to every later capture.
        IntegrateHKIDApi.setDisableChecking(isTestEnvironment)
        IntegrateHKIDApi.setDisableGlareDetection(isTestEnvironment)
        IntegrateHKIDApi.setDisableChecking(isTestEnvironment)
        IntegrateHKIDApi.setAppKey(EkycConstant.OCR_API_KEY)
        Log2.verbose("get capture intent by captureType, captureType = $cardType")
        when (cardType) {
            CardType2.EEPCNID -> {
                intent = Intent(activity, CaptureEepCnidActivity::class.java)
                intent.putExtra(EkycConstant.TLK_CARD_SCAN_TYPE_KEY, CaptureType.CARDEEP.type)
            }
            CardType2.CNPASSPORT -> {
                intent = Intent(activity, CapturePassportCnidActivity::class.java)
                intent.putExtra(EkycConstant.TLK_CARD_SCAN_TYPE_KEY, CaptureType.CARDEEP.type)
            }
            CardType2.MACAUID2002 -> {
                intent = Intent(activity, CaptureMacauID02Activity::class.java)
                intent.putExtra(EkycConstant.TLK_CARD_SCAN_TYPE_KEY, CaptureType.MACAUID2002.type)
            }
            CardType2.MACAUID2013 -> {
                intent = Intent(activity, CaptureMacauID13Activity::class.java)
                intent.putExtra(EkycConstant.TLK_CARD_SCAN_TYPE_KEY, CaptureType.MACAUID2013.type)
            }

            CardType2.HKID2003FV -> {
                intent = Intent(activity, CaptureHkid03Activity::class.java)
                intent.putExtra(EkycConstant.TLK_CARD_SCAN_TYPE_KEY, CaptureType.CARD2003FV.type)
            }

            CardType2.HKID2018 -> {
                intent = Intent(activity, CaptureHkid18Activity::class.java)
                intent.putExtra(EkycConstant.TLK_CARD_SCAN_TYPE_KEY, CaptureType.CARD2018.type)
            }
        }

        return intent
    }

    /***
     * Routes to the callback url with the Ekyc result
     * @param activity the activity
     * @param completed the Ekyc Result
     * @param refNo the reference number
     * @return void
     */
    fun completeEkyc(activity: Activity, completed: String, refNo: String, callbackUrl: String) {
        Log2.verbose("completeEkyc, completed = $completed, callBackUrl = $callbackUrl")
        // completed and refNo are appended unencoded, and the "&" expects callbackUrl to already
        // have a query, e.g. "x?a=1" becomes "x?a=1&completed=Y&refNo=R".
        Router.route(
            activity,
            0,
            callbackUrl + "&completed=" + completed + "&refNo=" + refNo,
            null,
            needLogin = false
        )
    }

    /**
     * Gets the capture view based on the card type
     * @param activity activity
     * @param cardType card Type
     * @param isTestEnvironment  whether to use the test environment
     * @return [Intent] Intent to start the capture view
     */
    fun getCaptureIntentByCardType(
        activity: Activity,
        cardType: String,
        isTestEnvironment: Boolean = false,
    ): Intent? {
        Log2.verbose("start to get capture intent by card type, cardType = $cardType")
        var captureIntent: Intent? = null
        // Only the exact constant strings match; any other string, including an empty one, returns
        // null after the info log.
        when (cardType) {
            EkycConstant.CARD_TYPE_CN_ID_EEP -> {
                captureIntent = getCaptureViewIntent(activity, CardType2.EEPCNID, isTestEnvironment)
            }
            EkycConstant.CARD_TYPE_MACAU_ID2002-> {
                captureIntent = getCaptureViewIntent(activity, CardType2.MACAUID2002, isTestEnvironment)
            }
            EkycConstant.CARD_TYPE_MACAU_ID2013 -> {
                captureIntent = getCaptureViewIntent(activity, CardType2.MACAUID2013, isTestEnvironment)
            }
            EkycConstant.CARD_TYPE_HK_ID2003 -> {
                captureIntent = getCaptureViewIntent(activity, CardType2.HKID2003FV, isTestEnvironment)
            }
            EkycConstant.CARD_TYPE_HK_ID2018 -> {
                captureIntent = getCaptureViewIntent(activity, CardType2.HKID2018, isTestEnvironment)
            }
            EkycConstant.CARD_TYPE_CN_PASSPORT -> {
                captureIntent = getCaptureViewIntent(activity, CardType2.CNPASSPORT, isTestEnvironment)
            }
        }
        if (captureIntent == null)
            Log2.info("get capture intent by card type failed, the card type is not valid, cardType = $cardType")
        return captureIntent
    }

    /**
     *
     *
     * Gets the application's language for ekyc, e.g. simplified Chinese, traditional Chinese, or English
     *
     * @return  languageStr
     */
    val ekycLanguage: String
        get() {
            val currentLocale: Locale = LocaleUtils2.getCurrentLocale()
            // SC is the fallback for every locale not equal to one of the three below, including
            // other Chinese or English variants.
            var languageStr: String = EkycConstant.CAPTURE_LANGUAGE_SC
            when {
                currentLocale == AppLocales.ZH_HANS_CN -> {
                    languageStr = EkycConstant.CAPTURE_LANGUAGE_SC
                }
                currentLocale == AppLocales.ZH_HANT_HK -> {
                    languageStr = EkycConstant.CAPTURE_LANGUAGE_TC
                }
                currentLocale == AppLocales.ENGLISH -> {
                    languageStr = EkycConstant.CAPTURE_LANGUAGE_EN
                }
            }
            return languageStr
        }

    /**
     * Start the ekyc scan
     * @param context   The Activity context
     */
    fun startEkycScan(context: Context, refNo: String, captureType: String, callbackUrl: String) {
        // Build the model will be send later
        val model = InfoModel().setRefNo(refNo).setCaptureType(captureType).setCallbackUrl(callbackUrl)
        // Route to the capture card dispatch page
        TaskRouter.routeTo(context, "/yfekcy/EkycCaptureCardDispatchActivity", {
                // The model travels as a Serializable extra, so the receiver must read it under
                // the same INFO_MODEL key.
                withSerializable(EkycConstant.INFO_MODEL, model)
        })
    }
}
