/*
 * Holds the shared string keys, result codes, file names and numeric codes that scan activities
 * and helpers pass between one another. Intent extra keys let senders and receivers agree on
 * names, result codes say how a scan ended, and the audit-log and request codes are plain ints
 * compared by value. Only lastResult is mutable; every other member is final.
 */
package com.telletro.card.utils;

import android.app.Activity;

public class CardIOConstants {
    /**
     * Keys in this block use the com.telletro.card prefix; the three preview image keys differ
     * only by the .b and .c suffixes.
     */
    public static final String 	EXTRA_SCAN_INSTRUCTIONS		= "com.telletro.card.scanInstructions";
    public static final String 	EXTRA_KEEP_APPLICATION_THEME		= "com.telletro.card.keepApplicationTheme";
    public static final String 	EXTRA_GUIDE_COLOR		= "com.telletro.card.guideColor";
    public static final String 	EXTRA_UNBLUR_DIGITS		= "com.telletro.card.unblurDigits";
    public static final String 	EXTRA_RETURN_CARD_IMAGE		= "com.telletro.card.returnCardImage";
    public static final String 	EXTRA_NO_CAMERA		= "com.telletro.card.noCamera";
    /**
     * GenericPassportActivity uses this same string as a literal when reading and forwarding the
     * locale.
     */
    public static final String 	EXTRA_LANGUAGE_OR_LOCALE		= "com.telletro.card.languageOrLocale";
    public static final String 	EXTRA_REQUIRE_EXPIRY		= "com.telletro.card.requireExpiry";
    public static final String 	EXTRA_SUPPRESS_CONFIRMATION		= "com.telletro.card.suppressConfirmation";
    public static final String 	EXTRA_SCAN_EXPIRY		= "com.telletro.card.scanExpiry";
    public static final String 	EXTRA_SCAN_OVERLAY_LAYOUT_ID		= "com.telletro.card.scanOverlayLayoutId";
    public static final String 	EXTRA_CAPTURED_PREVIEW_IMAGE		= "com.telletro.card.previewImage";
    public static final String 	EXTRA_CAPTURED_PREVIEW_IMAGE_B		= "com.telletro.card.previewImage.b";
    public static final String 	EXTRA_CAPTURED_PREVIEW_IMAGE_C		= "com.telletro.card.previewImage.c";

	/* com.telletro defined intent extras */
    public static final String EXTRA_CAPTURE_CARD_INFO = "com.tlk.card.info";
    /**
     * The same key GenericPassportActivity reads in onCreate and forwards to the preview, where an
     * empty value becomes "Temp/Default".
     */
    public static final String EXTRA_CAPTURE_FILE_PATH = "tlk.card.path";
    public static final String EXTRA_CAPTURE_CARD_PATH = "tlk.card.capturedCardPath";
    public static final String EXTRA_CAPTURE_CAPTURE_CONFIG = "com.tlk.card.capture.config";
    public static final String EXTRA_SINGLE_CAPTURE_CAPTURE_CONFIG = "com.tlk.card.single.capture.config";
    public static final String EXTRA_CAPTURE_METADATA = "tlk.card.metadata";
    public static final String EXTRA_CAPTURE_ENABLE_BASE64 = "tlk.card.enable.base64";
    /**
     * GenericPassportActivity forwards this key only when its own intent carries it.
     */
    public static final String EXTRA_CAPTURE_TIMER_DURATION = "tlk.card.timerDuration.duration";
	/* Card processing extras */
    public static final String EXTRA_REQUEST_CODE = "com.tlk.card.request.code";
    public static final String EXTRA_ERROR_CODE = "tlk.card.error.code";

    /**
     * GenericPassportActivity sends this key as false to the preview.
     */
    public static final String EXTRA_IS_CNPASSPORT = "com.tlk.card.type.passport";
    public static final String EXTRA_TTS_VOLUME = "tlk.card.tts.volume";
    public static final String EXTRA_DEBUG_MODE = "tlk.card.debug.mode";
    public static final String EXTRA_ERROR = "tlk.card.error";
    /**
     * The three capture-file keys are tlk.card.deg plus the angle: 0, 335 and 320.
     */
    public static final String EXTRA_CAPTURE_CARD_FILE_0 = "tlk.card.deg.0";
    public static final String EXTRA_CAPTURE_CARD_FILE_335 = "tlk.card.deg.335";
    public static final String EXTRA_CAPTURE_CARD_FILE_320 = "tlk.card.deg.320";
    public static final String EXTRA_CAPTURE_LIVENESS_FILE = "tlk.card.liveness";
    public static final String EXTRA_CAPTURE_SNEAK_PICTURE = "com.tlk.card.sneak.picture";
    public static final String EXTRA_CAPTURE_ENCRYPTED_FILE_PATHS = "tlk.card.paths";
    public static final String EXTRA_CAPTURE_ENCRYPTED_CNID_FILE_PATHS = "tlk.cnid.card.paths";
    public static final String EXTRA_CAPTURE_GLARE_DETECTION = "com.tlk.card.glare.detection";
    public static final String EXTRA_TORCH_MODE = "com.tlk.card.torch.mode";

    public static final String EXTRA_CAPTURE_GPS_LOCATION = "tlk.gps.location";
    public static final String EXTRA_CAPTURE_REQUIRE_FACE = "com.tlk.card.require.face";
    public static final String EXTRA_CARD_TYPE = "tlk.card.card.type";
    public static final String EXTRA_SECURE_MODE = "tlk.card.secure.mode";
    public static final String EXTRA_CAPTURE_TYPE = "tlk.card.scan.type";
    public static final String EXTRA_CAPTURE_LIVE_BLINK = "tlk.card.live.blink";
    public static final String EXTRA_CAPTURE_DEFAULT_DIALOG = "tlk.card.default.flip.dialog";
    public static final String EXTRA_CAPTURE_CARD_MASK = "tlk.card.masked";

    /* OCR processing extras*/
    public static final String EXTRA_CAPTURE_OCR_CARD_TYPE = "com.tlk.card.ocr.card.type";
    public static final String EXTRA_CAPTURE_OCR_SUB_TYPE = "com.tlk.card.ocr.sub.type";
    public static final String EXTRA_CAPTURE_OCR_PATH = "com.tlk.card.ocr.path";

    /**
     * RESULT_CANCELED is 0, and RESULT_OK is RESULT_FIRST_USER + 0, which is 1 rather than the
     * platform's RESULT_OK of -1, so an activity reporting success must map one to the other.
     */
    public static final int RESULT_CANCELED						= Activity.RESULT_CANCELED;
    public static final int RESULT_OK							= Activity.RESULT_FIRST_USER + 0;
    /**
     * The small codes 2 to 10 are all distinct, and none equals 0 or 1.
     */
    public static final int RESULT_SYSTEM_ERROR				    = 8;
    /**
     * The large codes take each value from 13274384 to 13274388 once, far from the small codes.
     */
    public static final int RESULT_CARD_INFO					= 13274384;
    public static final int RESULT_TIMEOUT						= 2;
    public static final int RESULT_INVALID_ID_CARD = 3;
    /**
     * A preview returning 10 makes GenericPassportActivity show an invalid page and stay open,
     * whereas 3 is passed straight back to its caller.
     */
    public static final int RESULT_INVALID_ID_CARD_DIALOG = 10;
    public static final int RESULT_PERMISSION_DENIED = 4;
    public static final int RESULT_NO_GRAVITY_SENSOR = 5;
    public static final int RESULT_NO_GOOGLE_PLAY_SERVICES = 6;
    public static final int RESULT_NO_MOBILE_VISION = 7;
    public static final int RESULT_OCR_ENGINE_ERROR = 9;
    public static final int RESULT_ENTRY_CANCELED				= 13274385;
    public static final int RESULT_SCAN_NOT_AVAILABLE           =13274386;
    /**
     * Not final, so it is one process-wide value that any code can change; it starts at 13274388,
     * one past RESULT_SCAN_SUPPRESSED.
     */
    public static int lastResult		            = 13274388;
    public static final int RESULT_SCAN_SUPPRESSED				= 13274387;

    /**
     * Names of JSON and text files plus preference names, kept as plain strings.
     */
    public static final String FRAMEWORK_MODEL_LIST = "tlk_framework_model_list.json";
    public static final String CORE_MODEL_LIST = "tlk_core_model_list.json";
    public static final String FRAMEWORK_DEVICE_PROFILE = "tlk_framework_device_profile.json";
    public static final String CORE_DEVICE_PROFILE = "tlk_core_device_profile.json";
    public static final String CONFIG_PREFS = "tlk.config.prefs";
    public static final String CONFIG_VOICE_OVER_LANGUAGE = "tlk.config.voice.over.language";
    public static final String DEBUG_BRIGHTNESS_MIN = "tlk.debug.brightness.min";

    public static final String AUTOCORRECT_REG_DATE = "tlk_auto_correct_reg_date.txt";
    public static final String AUTOCORRECT_SYMBOL = "tlk_auto_correct_symbol.txt";
    public static final String AUTOCORRECT_ENG_SURNAME = "tlk_auto_correct_eng_surname.txt";
    public static final String AUTOCORRECT_ENG_GIVEN_NAME = "tlk_auto_correct_eng_given_name.txt";
    public static final String AUTOCORRECT_CHI_SURNAME = "tlk_auto_correct_chi_surname.txt";
    public static final String AUTOCORRECT_CHI_GIVEN_NAME = "tlk_auto_correct_chi_given_name.txt";

    public static final String RSA_KEY_ALIAS = "rsapublickey.der";

    /**
     * Audit types sit at 1000 to 1002 and targets at 2000 to 2008, so the two ranges never
     * overlap; AuditLogBroadcastManager sends one of each per broadcast.
     */
    public static final int AUDIT_LOG_TYPE_START = 1000;
    public static final int AUDIT_LOG_TYPE_END = 1001;
    public static final int AUDIT_LOG_TYPE_COUNT = 1002;
    public static final int AUDIT_LOG_DEG_0 = 2000;
    public static final int AUDIT_LOG_DEG_335 = 2001;
    public static final int AUDIT_LOG_DEG_320 = 2002;
    public static final int AUDIT_LOG_FRONT = 2003;
    public static final int AUDIT_LOG_FRONT_FLASH = 2004;
    public static final int AUDIT_LOG_BACK = 2005;
    public static final int AUDIT_LOG_BACK_FLASH = 2006;
    public static final int AUDIT_LOG_OCR = 2007;
    public static final int AUDIT_LOG_INVALID_CARD = 2008;

    /**
     * The action and the two extra keys AuditLogBroadcastManager sets on every audit intent.
     */
    public static final String BROADCAST_ACTION = "TLKAUDITLOG";
    public static final String EXTRA_AUDIT_LOG_TYPE = "tlk.audit.log.type";
    public static final String EXTRA_AUDIT_LOG_MSG = "tlk.audit.log.msg";

    /**
     * Request codes step by 100 from 100 to 900, with OCR sub at 501 and degree 0 flash at 1000,
     * all distinct; degree 0 is 700 and degree 335 is 800, so declaration order does not follow
     * value. 100 is also the literal request code GenericPassportActivity uses for its preview.
     */
    public static final int REQUEST_CODE_FRONT_FLASH = 100;
    public static final int REQUEST_CODE_FRONT = 200;
    public static final int REQUEST_CODE_BACK_FLASH = 300;
    public static final int REQUEST_CODE_BACK = 400;
    public static final int REQUEST_CODE_OCR = 500;
    public static final int REQUEST_CODE_OCR_SUB = 501;
    public static final int REQUEST_CODE_LIVENESS = 600;
    public static final int REQUEST_CODE_DEGREE335 = 800;
    public static final int REQUEST_CODE_DEGREE0 = 700;
    public static final int REQUEST_CODE_DEGREE320 = 900;

    public static final int REQUEST_CODE_DEGREE0_FLASH = 1000;
    public static final String EXTRA_WINTONE_CARD_SUB_TYPE = "com.tlk.wintone.card.type";

    public static final String CARD_2003 = "2003";
    public static final String CARD_2018 = "2018";
    public static final int INVALID_CARD_TYPE = 111;
}
