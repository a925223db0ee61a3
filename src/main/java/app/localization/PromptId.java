/*
 * Defines the fixed set of identifiers for localizable prompts, both spoken voice-over lines
 * (VOICE_OVER_ prefix) and on-screen text (UI_ prefix). The constants are grouped by flow: general
 * and Macau ID audio, shared UI text, Chinese ID card, EEP, NFC, passport and alerts. No wording
 * is stored here. Each constant carries only its name and its ordinal, so the enum works purely as
 * a typed key. The one method, allValues, hands back every constant in declaration order for
 * callers that need to walk the whole set.
 */
package app.localization;

@SuppressWarnings("checkstyle:JavadocMethod")
public enum PromptId {

    /////// Start page //////
    /// start general
    VOICE_OVER_START_GENERAL_A,
    /**
     * Lookups by string through valueOf must match a constant name such as
     * VOICE_OVER_START_GENERAL_B exactly, including case. Any other spelling throws
     * IllegalArgumentException, so renaming a constant breaks every lookup that still uses the old
     * string.
     */
    VOICE_OVER_START_GENERAL_B,
    VOICE_OVER_START_A,
    VOICE_OVER_START_B,
    // Intro
    VOICE_OVER_INTRO_2003_A,
    VOICE_OVER_INTRO_2003_B,
    VOICE_OVER_INTRO_2003_C,
    VOICE_OVER_INTRO_2018_A,
    VOICE_OVER_INTRO_2018_B,
    VOICE_OVER_INTRO_2018_C,
    VOICE_OVER_INTRO_2_A,
    // Preview
    VOICE_OVER_PREVIEW_A,
    VOICE_OVER_PREVIEW_B,
    // Face liveness
    VOICE_OVER_PREVIEW_LIVENESS_A,
    VOICE_OVER_PREVIEW_LIVENESS_B,

    //////// Macau ID //////
    // Start page
    VOICE_OVER_START_MACAUID_A,
    VOICE_OVER_START_MACAUID_B,
    // Intro
    VOICE_OVER_INTRO_MACAUID_2002_A,
    VOICE_OVER_INTRO_MACAUID_2013_A,
    VOICE_OVER_INTRO_MACAUID_B,
    VOICE_OVER_INTRO_MACAUID_C,
    // Preview
    VOICE_OVER_PREVIEW_MACAUID_A,
    VOICE_OVER_PREVIEW_MACAUID_B,


    ////// GENERAL UI PROMPTS /////
    // Common
    UI_COMMON_HEADER,
    UI_COMMON_CARD_SAMPLE_FRONT,
    UI_COMMON_CARD_SAMPLE_BACK,
    UI_COMMON_CARD_ICON_FLASH,
    UI_COMMON_CARD_ICON_INDOOR,
    UI_COMMON_CARD_ICON_LIGHT,
    UI_COMMON_CARD_ICON_ROTATE,

    // Start Page
    UI_VO_START_PAGE_TITLE,
    UI_VO_START_PAGE_TOOGLE_TXT,
    UI_VO_START_PAGE_BTN_START,

    // Card scenarios
    // capture page
    UI_CARD_03_TITLE,
    UI_CARD_03_INSTR,
    UI_CARD_18_TITLE,
    UI_CARD_18_INSTR,
    UI_CARD_INSTR_TURN_GREEN_FLASH,
    // review page
    UI_CARD_REVIEW_TITLE,
    UI_CARD_03_REVIEW_INSTR,
    UI_CARD_18_REVIEW_INSTR,
    UI_CARD_REVIEW_GUIDELINE,
    UI_CARD_REVIEW_FRONT,
    UI_CARD_REVIEW_BACK,
    UI_GUIDELINE_GOOD_TXT,
    UI_GUIDELINE_GOOD_CLEAR,
    UI_GUIDELINE_BAD_TXT,
    UI_GUIDELINE_BAD_UNCLEAR,
    UI_GUIDELINE_BAD_GLARE,
    UI_GUIDELINE_BAD_SHADOW,

    // face liveness
    UI_LIVENESS_HEADER_TXT,
    UI_LIVENESS_INSTR,
    UI_LIVENESS_INSTR_BOTTOM,
    UI_LIVENESS_LIFT_UP_INSTR,
    UI_LIVENESS_EYES_IN_CIRCLES,
    UI_LIVENESS_BLINK_EARLIER,
    UI_LIVENESS_BLINK_SLOWER,
    UI_LIVENESS_BLINK,
    UI_LIVENESS_BLINK_NOW,
    UI_LIVENESS_BLINK_AFTER,
    UI_LIVENESS_SECOND,
    UI_LIVENESS_CAPTURE_SUCCESS,
    UI_LIVENESS_BLINK_EARLIER_HEADER,
    UI_LIVENESS_BLINK_EARLIER_INSTR,
    UI_LIVENESS_BLINK_SLOWER_HEADER,
    UI_LIVENESS_BLINK_SLOWER_INSTR,
    UI_LIVENESS_BTN_START,
    // review
    UI_REVIEW_LIVENESS_INSTR,

    // Buttons
    UI_BTN_CONFIRM,
    UI_BTN_CANCEL,
    UI_BTN_BACK,
    UI_BTN_NEXT,
    UI_BTN_START,
    UI_BTN_RECAPTURE,
    UI_BTN_RETRY,

    // Cancel prompts
    UI_CANCEL_INSTR_03,
    UI_CANCEL_INSTR_18,
    /**
     * The grouping comments have no effect in code. This constant is grouped with the cancel
     * prompts only by where it is declared, and name() and ordinal() are the only places its
     * position shows.
     */
    UI_CARD_INSTR_TURN_ON_FLASHLIGHT_18,

    // MACAU_ID ui
    UI_MACAUID_02_TITLE,
    UI_MACAUID_13_TITLE,
    UI_MACAUID_INSTR,
    UI_MACAUID_REVIEW_TITLE,
    UI_MACAUID_REVIEW_INSTR,
    UI_MACAUID_REVIEW_GUIDELINE,



    ///////// Chinese ID card //////////
    // start and capture
    VOICE_OVER_START_CNID,
    VOICE_OVER_CAPTURE_FRONT_CNID,
    VOICE_OVER_CAPTURE_FRONT_CNID_SUCCESS,
    VOICE_OVER_CAPTURE_CNID_FLIP,
    VOICE_OVER_CAPTURE_BACK_CNID,
    VOICE_OVER_CAPTURE_BACK_CNID_SUCCESS,
    // preview
    VOICE_OVER_PREVIEW_CNID,
    // UI
    UI_CARD_CNID_TITLE,
    UI_CARD_CNID_INSTR,
    UI_CARD_CNID_REVIEW_INSTR,
    UI_CARD_CNID_REVIEW_GUIDELINE,
    UI_CARD_CNID_REVIEW_GUIDELINE_TITLE,
    UI_CARD_CNID_REVIEW_FRONT,
    UI_CARD_CNID_REVIEW_BACK,
    // flip page
    UI_CARD_CNID_FLIP_INSTR,
    // capture page
    UI_CARD_CNID_CAPTURE_HEADER,
    UI_CARD_CNID_CAPTURE_HEADER_BACK,
    UI_CARD_CNID_CAPTURE_INSTR,
    UI_CARD_CNID_CAPTURE_SUCCESS,
    // invalid page
    UI_CARD_CNID_INVALID_PAGE_TITLE,
    UI_CARD_CNID_INVALID_PAGE_INSTR,
    UI_CARD_CNID_INVALID_PAGE_BTN,

    ///////////// EEP ///////////////////
    //Start page prompts
    VOICE_OVER_START_EEP,
    // capture prompts
    VOICE_OVER_CAPTURE_EEP,
    VOICE_OVER_CAPTURE_EEP_SUCCESS,
    // capture card process prompts
    VOICE_OVER_VALIDATION_EEP_1,
    VOICE_OVER_VALIDATION_EEP_2,
    VOICE_OVER_CAPTURE_AGAIN_EEP,
    VOICE_OVER_CAPTURE_INVALID_EEP_1,
    VOICE_OVER_CAPTURE_INVALID_EEP_2,
    VOICE_OVER_CAPTURE_SUCCESS_EEP,
    VOICE_OVER_CAPTURE_COMPLETED_EEP,
    //preview
    VOICE_OVER_PREVIEW_EEP,
    //UI
    //Start page UI prompts
    UI_CARD_EEP_TITLE,
    UI_CARD_EEP_INSTR,
    //capture UI prompts
    UI_CARD_EEP_CAPTURE_HEADER,
    //capture card process UI prompts
    UI_CARD_EEP_CAPTURE_INSTR,
    UI_CARD_EEP_CAPTURE_SUCCESS,
    UI_CARD_EEP_INVALID_PAGE_TITLE,
    UI_CARD_EEP_INVALID_PAGE_INSTR,
    UI_CARD_EEP_INVALID_PAGE_BTN,



    //NFC UI prompts
    UI_CARD_NFC_INVALID_PAGE_TITLE,
    /**
     * Declaration order here is INSTR_3, then INSTR_2, then INSTR_1. Ordinals therefore run
     * opposite to the suffix, so iterating allValues meets the 3 variant first, and comparing two
     * of these constants with compareTo ranks INSTR_3 lowest.
     */
    UI_CARD_NFC_INVALID_PAGE_INSTR_3,
    UI_CARD_NFC_INVALID_PAGE_INSTR_2,
    UI_CARD_NFC_INVALID_PAGE_INSTR_1,
    UI_CARD_NFC_TIMEOUT_PAGE_TITLE,
    UI_CARD_NFC_TIMEOUT_PAGE_INSTR,
    UI_CARD_NFC_LOADING_PAGE_TITLE,
    UI_CARD_NFC_LOADING_PAGE_INSTR,
    UI_CARD_NFC_LOADING_PAGE_WARN,
    UI_CARD_NFC_SUCCESS_PAGE_TITLE,
    UI_CARD_NFC_SUCCESS_PAGE_INSTR,
    //Review page UI prompts
    UI_CARD_EEP_REVIEW_INSTR,
    UI_CARD_EEP_REVIEW_GUIDELINE,
    UI_CARD_EEP_REVIEW_DATE_TITLE,
    UI_CARD_EEP_REVIEW_DATE_EEP_NUMBER,
    UI_CARD_EEP_REVIEW_DATE_DATE_BIRTH,
    UI_CARD_EEP_REVIEW_DATE_EXPIRY_DATE,




    ///////////// Passport ///////////////////

    //Start page prompts
    VOICE_OVER_START_PASSPORT,
    // capture prompts
    VOICE_OVER_CAPTURE_PASSPORT,
    VOICE_OVER_CAPTURE_PASSPORT_SUCCESS,
    // capture card process prompts
    VOICE_OVER_VALIDATION_PASSPORT_1,
    VOICE_OVER_VALIDATION_PASSPORT_2,
    VOICE_OVER_CAPTURE_AGAIN_PASSPORT,
    VOICE_OVER_CAPTURE_INVALID_PASSPORT_1,
    VOICE_OVER_CAPTURE_INVALID_PASSPORT_2,
    VOICE_OVER_CAPTURE_SUCCESS_PASSPORT,
    VOICE_OVER_CAPTURE_COMPLETED_PASSPORT,
    //preview
    VOICE_OVER_PREVIEW_PASSPORT,
    //NFC prompts
    VOICE_OVER_NFC_START_PASSPORT,
    VOICE_OVER_NFC_WARN_PASSPORT,
    /**
     * The 2-attempt constant is declared before the 1-attempt one, so ordinal order counts down
     * the same way as the suffixes.
     */
    VOICE_OVER_NFC_INVALID_2_ATTEMPT_REMAIN,
    VOICE_OVER_NFC_INVALID_1_ATTEMPT_REMAIN,
    VOICE_OVER_NFC_COMPLETE,
    //UI
    //Start page UI prompts
    UI_CARD_PASSPORT_START_BTN,
    UI_CARD_PASSPORT_TITLE,
    UI_CARD_PASSPORT_INSTR,
    //capture UI prompts
    UI_CARD_PASSPORT_CAPTURE_HEADER,
    //capture card process UI prompts
    UI_CARD_PASSPORT_CAPTURE_INSTR,
    UI_CARD_PASSPORT_CAPTURE_PHOTO_MESSAGE,
    UI_CARD_PASSPORT_CAPTURE_SUCCESS,
    UI_CARD_PASSPORT_INVALID_PAGE_TITLE,
    UI_CARD_PASSPORT_INVALID_PAGE_INSTR,
    UI_CARD_PASSPORT_INVALID_PAGE_INSTR_3RD,
    UI_CARD_PASSPORT_INVALID_PAGE_BTN,

    //Review page UI prompts
    UI_CARD_PASSPORT_REVIEW_IMAGE_HEADER,
    UI_CARD_PASSPORT_REVIEW_INSTR,
    UI_CARD_PASSPORT_REVIEW_GUIDELINE,
    UI_CARD_PASSPORT_REVIEW_DATA_TITLE,
    UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_NUMBER,
    UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_BIRTH,
    UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_EXPDATE,
    UI_CARD_PASSPORT_REVIEW_REMINDER,

    // NFC UI prompts
    UI_CARD_PASSPORT_NFC_INSTR,
    UI_CARD_PASSPORT_NFC_INSTR_WARN,
    UI_CARD_PASSPORT_NFC_LOADING_INSTR,
    UI_CARD_PASSPORT_NFC_SUCCESS_INSTR,
    UI_CARD_PASSPORT_NFC_INVALID_TITLE,
    /**
     * The passport NFC invalid prompts follow the same descending pattern (3, then 2, then 1). Any
     * code that picks among them by ordinal offset would have to count downward.
     */
    UI_CARD_PASSPORT_NFC_INVALID_3_ATTEMPT_REMAIN,
    UI_CARD_PASSPORT_NFC_INVALID_2_ATTEMPT_REMAIN,
    UI_CARD_PASSPORT_NFC_INVALID_1_ATTEMPT_REMAIN,
    UI_CARD_PASSPORT_NFC_RETRY_BTN,


    //NFC
    UI_CARD_NFC_TITLE,

    UI_CARD_NFC_INSTR,

    UI_CARD_NFC_WARN_3,

    UI_CARD_NFC_VALIDATION_FAIL_TITLE,

    UI_CARD_NFC_VALIDATION_FAIL_INSTR,

    UI_CARD_NFC_VALIDATION_FAIL_BTN,





    // Alerts
    UI_ALERT_POOR_LIGHTING,
    /**
     * Adding a constant anywhere except directly before the closing semicolon shifts the ordinal
     * of every constant after it. Ordinals and compareTo results therefore stay stable across
     * edits only when new constants are appended at the end.
     */
    UI_ALERT_MOVE_SPOTLIGHT,


    /**
     * This semicolon ends the constant list. Java requires it before any method can be declared in
     * an enum body, and the trailing comma on the last constant is legal.
     */
    ;





    /**
     * Delegates to the compiler-generated values(), which returns a newly allocated array on every
     * call. Callers may therefore reorder or overwrite the result without affecting the enum or
     * other callers, but each call in a loop allocates again. Elements appear in declaration
     * order, so index i holds the constant whose ordinal is i. For example, index 0 is
     * VOICE_OVER_START_GENERAL_A.
     */
    public static PromptId[] allValues() {
        return PromptId.values();
    }




};
