package com.soltalio.yflink.library.yfekyc.constant

object EkycConstant {

    const val OCR_API_DEV_CODE =
        "YOUR_OCR_API_DEV_KEY"
    const val OCR_API_LIVE_CODE =
        "YOUR_OCR_API_LIVE_KEY"
    /**
     * These key strings are passed to the card capture library and must match its keys exactly.
     */
    const val TLK_CARD_LANGUAGE_LOCALE_KEY = "com.telletro.card.languageOrLocale";
    const val TLK_CARD_TIMER_DURATION_KEY = "tlk.card.timerDuration.duration";
    const val TLK_CARD_TIMER_DURATION_VALUE = 3600;
    const val TLK_CARD_PATH_KEY = "tlk.card.path";
    const val TLK_CARD_PATH_VALUE = "temp/capture";
    const val TLK_CARD_SCAN_TYPE_KEY = "tlk.card.scan.type";
    /**
     * getCaptureIntentByCardType matches card type strings against these values exactly, including
     * case.
     */
    const val CARD_TYPE_HK_ID2003 = "HKID2003" // card type is hk-id card 2003
    const val CARD_TYPE_HK_ID2018 = "HKID2018" // card type is hk-id card 2018
    const val CARD_TYPE_CN_ID_EEP = "CNIDEEP" // card type is mainland id card
    const val CARD_TYPE_MACAU_ID2002 = "MACAUID2002" // card type is macau id card
    const val CARD_TYPE_MACAU_ID2013 = "MACAUID2013" // card type is macau id 2013 card
    const val CARD_TYPE_CN_PASSPORT = "PASSPORTCNID" // card type is passport cn id

    const val CAPTURE_LANGUAGE_EN = "EN" // language is english
    const val CAPTURE_LANGUAGE_SC = "SC" // language is simplified chinese
    const val CAPTURE_LANGUAGE_TC = "TC" // language is  traditional chinese

    // Intent data key
    const val INFO_MODEL = "ekycInfoModel" // Information model data content of the previous interface data
    /**
     * Mutable and defaults to the live key. It is read each time a capture intent is built, so a
     * change only affects intents built afterwards.
     */
    @JvmField
    var OCR_API_KEY = OCR_API_LIVE_CODE
}
