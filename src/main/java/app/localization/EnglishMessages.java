/*
 * Supplies English display text for PromptId keys under the provider name "en". The constructor
 * loads a fixed table of texts into a static map shared by all instances, and getAdaptedDisplay
 * checks a static override map, keyed by the key's string form plus a caller-supplied variant,
 * before falling back to that table. Both maps are public and static, so a write through either
 * field changes what every instance returns, and each new instance rewrites the same default
 * entries.
 */
package app.localization;

import java.util.HashMap;

/**
 * Keeps no instance state: lookups read only the two static maps, so any two instances give the
 * same answers at the same moment.
 */
public final class EnglishMessages implements EnumDisplayProvider {
    /**
     * Filled only by the constructor here. A key never put yields null from get, while a key put
     * with "" yields an empty string, so callers see two different results for absent and blank
     * prompts.
     */
    public static HashMap<PromptId, String> defaultMessages = new HashMap<>();

    // Overrides keyed by "<key>|<variant>"
    public static HashMap<String, String> overrideMessages = new HashMap<>();


    /**
     * Resolution order is override first, then default, so str only changes the result when an
     * override for that exact key and variant exists. Returns null when neither map has an entry.
     * Because the branch is chosen by containsKey rather than a null test, an override stored with
     * a null value returns null instead of falling through to the default.
     */
    @Override
    public final String getAdaptedDisplay(Enum e, String str) {
        // Any enum other than PromptId throws ClassCastException here. A null e passes the cast
        // and then fails on toString below.
        PromptId key = (PromptId) e;

        // The override key depends on whatever PromptId's toString returns, so entries in
        // overrideMessages must be written with that same string form to match.
        String keyStr = key.toString(); // Convert key to a string
        // Worked example: if keyStr is "K" and str is "v", the lookup key is "K|v". A null str is
        // turned into the text "null" by concatenation, so the key becomes "K|null" and no
        // exception is raised here.
        String keyWithStr = keyStr + "|" + str;

        // Assigned on both branches below; the null start value is never returned unchanged.
        String value = null;

        // use the override for this key and variant if there is one
        if (overrideMessages.containsKey(keyWithStr)) {
            // On this path the default table is not consulted at all, even when the override value
            // is an empty string.
            value = overrideMessages.get(keyWithStr);
        } else {
            // Keyed by the PromptId itself rather than keyStr, so the variant plays no part in the
            // fallback; a key missing from the table gives null.
            value = defaultMessages.get(key);
        }

        // No placeholder such as the key name is substituted for a missing entry; callers must
        // handle null.
        return value;
    }

    @Override
    public final String getName() {
        // Provider name, the ISO 639-1 code for English; it is a constant, the same for every
        // instance and unrelated to the map contents.
        return "en";
    }

    /**
     * Each construction puts the same entries into the shared static map; later calls overwrite
     * the same keys with identical values rather than adding entries. A default replaced through
     * the public field reverts to the text below on the next construction. overrideMessages is
     * never touched here, so overrides keep winning over these defaults.
     */
    public EnglishMessages() {
        // The GENERAL pair and the plain VOICE_OVER_START pair hold identical text under distinct
        // keys; editing one pair leaves the other unchanged.
        defaultMessages.put(PromptId.VOICE_OVER_START_GENERAL_A, "Voice over guide is available in the first part of the application");
        defaultMessages.put(PromptId.VOICE_OVER_START_GENERAL_B, "please get ready for Identity documents and Selfie capturing");
        // Global messages
        defaultMessages.put(PromptId.VOICE_OVER_START_A, "Voice over guide is available in the first part of the application");
        defaultMessages.put(PromptId.VOICE_OVER_START_B, "please get ready for Identity documents and Selfie capturing");

        defaultMessages.put(PromptId.VOICE_OVER_INTRO_2003_A, "Get your 2003 version Hong Kong ID card ready for image capturing");
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_2003_B, "Your flash light will be used");
        // Stored as an empty string, so a lookup returns "" rather than the null a missing key
        // would give.
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_2003_C, "");

        // Mirrors the 2003 set; only the year in the A text differs, and C is again empty.
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_2018_A, "Get your 2018 version Hong Kong ID card ready for image capturing");
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_2018_B, "Your flash light will be used");
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_2018_C, "");


        // This prompt has only an A entry in the table, unlike the intro sets above with B and C
        // parts.
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_2_A, "Please take your selfie image");

        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_A, "Please review captured HKID image");
        // Empty like the intro C entries, so it resolves to "" rather than null.
        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_B, "");

        // Liveness preview splits its text across A and B, with the short confirmation in A.
        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_LIVENESS_A, "Captured success");
        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_LIVENESS_B, "Please review captured selfie image");

        defaultMessages.put(PromptId.VOICE_OVER_START_MACAUID_A, "Voice over guide is available in the first part of the application");
        // Macau start prompts follow the general start pair, changing only the documents named in
        // B.
        defaultMessages.put(PromptId.VOICE_OVER_START_MACAUID_B, "please get ready for Macau ID Card and Selfie capturing");

        defaultMessages.put(PromptId.VOICE_OVER_INTRO_MACAUID_2002_A, "Get your 2002 version Macau ID card ready for image capturing");
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_MACAUID_2013_A, "Get your 2013 version Macau ID card ready for image capturing");
        // The two Macau intro years have separate A texts but share one B and one empty C entry.
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_MACAUID_B, "Your flash light will be used");
        defaultMessages.put(PromptId.VOICE_OVER_INTRO_MACAUID_C, "");

        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_MACAUID_A, "Please review captured MCID image");
        // Empty text, matching the HKID preview B entry.
        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_MACAUID_B, "");


        // General Interface
        defaultMessages.put(PromptId.UI_COMMON_HEADER, "Sample Assurance");
        defaultMessages.put(PromptId.UI_COMMON_CARD_SAMPLE_FRONT, "Front");
        defaultMessages.put(PromptId.UI_COMMON_CARD_SAMPLE_BACK, "Back");
        defaultMessages.put(PromptId.UI_COMMON_CARD_ICON_FLASH, "Flashlight will be used");
        defaultMessages.put(PromptId.UI_COMMON_CARD_ICON_INDOOR, "Indoor environment");
        defaultMessages.put(PromptId.UI_COMMON_CARD_ICON_LIGHT, "Full and even light");
        defaultMessages.put(PromptId.UI_COMMON_CARD_ICON_ROTATE, "Rotate screen to capture");

        // Start Page
        defaultMessages.put(PromptId.UI_VO_START_PAGE_TITLE, "Voiceover Navigation");
        defaultMessages.put(PromptId.UI_VO_START_PAGE_TOOGLE_TXT, "Voiceover navigation on/off");
        // The same "Let's Start" text is also stored under the liveness, generic and passport
        // start-button keys; each copy must be edited separately.
        defaultMessages.put(PromptId.UI_VO_START_PAGE_BTN_START, "Let's Start");

        // HKID
        // ========= Card Screen =========
        // Old version 2003
        defaultMessages.put(PromptId.UI_CARD_03_TITLE, "HKID Card Verification");
        // The 2003 and 2018 card screens share identical title and instruction text under
        // version-specific keys.
        defaultMessages.put(PromptId.UI_CARD_03_INSTR, "You will capture two photos of the front side of your HKID card.");
        // New version 2018
        defaultMessages.put(PromptId.UI_CARD_18_TITLE, "HKID Card Verification");
        defaultMessages.put(PromptId.UI_CARD_18_INSTR, "You will capture two photos of the front side of your HKID card.");
        // Share
        defaultMessages.put(PromptId.UI_CARD_INSTR_TURN_GREEN_FLASH, "Place your HKID in the frame until the frame\nturns green.Then move your spotlight\ninto the flash icon.");

        // ========= Card Review Screen =======
        // Share
        defaultMessages.put(PromptId.UI_CARD_REVIEW_TITLE, "HKID Card Verification");
        // Old version 2003
        defaultMessages.put(PromptId.UI_CARD_03_REVIEW_INSTR, "Please review carefully the captured HKID card images. If there are any unclear, blocked by glare / shadow or out of focus. Please capture again.\r\n\r\nFor any enquiry, please refer to the guideline below");
        // Differs from the 2003 review text only in the second sentence's wording. Both embed
        // "\r\n\r\n", which puts a blank line before the guideline sentence wherever the value is
        // shown with line breaks honoured.
        defaultMessages.put(PromptId.UI_CARD_18_REVIEW_INSTR, "Please review carefully the captured HKID card images. If any of the images are unclear, blocked by glare / shadow or out of focus. Please capture again.\r\n\r\nFor any enquiry, please refer to the guideline below");

        defaultMessages.put(PromptId.UI_CARD_REVIEW_GUIDELINE, "HKID Card Image Quality Guidelines");
        defaultMessages.put(PromptId.UI_CARD_REVIEW_FRONT, "Front Side");
        defaultMessages.put(PromptId.UI_CARD_REVIEW_BACK, "Back Side");

        // Guideline
        defaultMessages.put(PromptId.UI_GUIDELINE_GOOD_TXT, "Good Example");
        defaultMessages.put(PromptId.UI_GUIDELINE_GOOD_CLEAR, "Clear image");
        defaultMessages.put(PromptId.UI_GUIDELINE_BAD_TXT, "Bad Example");
        defaultMessages.put(PromptId.UI_GUIDELINE_BAD_UNCLEAR, "Image is unclear");
        // The "\r\n" inside these captions splits each onto two lines.
        defaultMessages.put(PromptId.UI_GUIDELINE_BAD_GLARE, "Details are blocked by\r\nlight reflection");
        defaultMessages.put(PromptId.UI_GUIDELINE_BAD_SHADOW, "Details are covered\r\nby shadow");

        // Liveness
        defaultMessages.put(PromptId.UI_LIVENESS_HEADER_TXT, "Take Selfie");
        defaultMessages.put(PromptId.UI_LIVENESS_INSTR, "Please hold your phone camera at eye-level. Blink to take selfies according to the instructions. Do not wear a mask or cover your face during a selfie.");
        defaultMessages.put(PromptId.UI_LIVENESS_INSTR_BOTTOM, "Hold the camera at eye level");
        defaultMessages.put(PromptId.UI_LIVENESS_LIFT_UP_INSTR, "Lift your phone camera to eye level");
        defaultMessages.put(PromptId.UI_LIVENESS_EYES_IN_CIRCLES, "Position your face in the frame.");
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK_EARLIER, "You blinked earlier than the countdown, please recapture.");
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK_SLOWER, "You blinked too late, please recapture.");
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK, "Please blink.");
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK_NOW, "Please blink again.");
        // This value ends with a space and the UI_LIVENESS_SECOND value starts with one, so
        // joining them around a number, as in "Please blink after " + 3 + " s", reads "Please
        // blink after 3 s".
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK_AFTER, "Please blink after ");
        defaultMessages.put(PromptId.UI_LIVENESS_SECOND, " s");
        defaultMessages.put(PromptId.UI_LIVENESS_CAPTURE_SUCCESS, "Success!");

        // Both blink-timing error headers are empty strings, so lookups return "" and only the
        // matching INSTR entries carry text.
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK_EARLIER_HEADER, "");
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK_EARLIER_INSTR, "Sorry ! You blinked earlier than the countdown");
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK_SLOWER_HEADER, "");
        defaultMessages.put(PromptId.UI_LIVENESS_BLINK_SLOWER_INSTR, "Sorry ! You blinked slower than the countdown");
        defaultMessages.put(PromptId.UI_LIVENESS_BTN_START, "Let's Start");

        // Liveness Review
        defaultMessages.put(PromptId.UI_REVIEW_LIVENESS_INSTR, "Preview your selfie");

        // Button
        defaultMessages.put(PromptId.UI_BTN_CONFIRM, "Confirm");
        defaultMessages.put(PromptId.UI_BTN_CANCEL, "Cancel");
        defaultMessages.put(PromptId.UI_BTN_BACK, "Back");
        defaultMessages.put(PromptId.UI_BTN_NEXT, "Next");
        defaultMessages.put(PromptId.UI_BTN_START, "Let's Start");
        defaultMessages.put(PromptId.UI_BTN_RECAPTURE, "Recapture");
        defaultMessages.put(PromptId.UI_BTN_RETRY, "Retry");

        // Cancel Page
        // Old version 2003
        defaultMessages.put(PromptId.UI_CANCEL_INSTR_03, "Are you sure to cancel the application? Current progress will be lost.");
        // New version 2018
        defaultMessages.put(PromptId.UI_CANCEL_INSTR_18, "Are you sure to cancel the application? Current progress will be lost.");

        // Turn Flashlight on 2018 version
        defaultMessages.put(PromptId.UI_CARD_INSTR_TURN_ON_FLASHLIGHT_18, "Flashlight will be turned on\r\nautomatically!");


        // MACAU ID
        defaultMessages.put(PromptId.UI_MACAUID_02_TITLE, "MCID Card Verification");
        // Both Macau card years share the same title text and a single instruction entry.
        defaultMessages.put(PromptId.UI_MACAUID_13_TITLE, "MCID Card Verification");
        defaultMessages.put(PromptId.UI_MACAUID_INSTR, "You will capture the front side and the back side of your MCID card.");

        defaultMessages.put(PromptId.UI_MACAUID_REVIEW_TITLE, "MCID Card Verification");
        // Like the HKID review text, this embeds "\r\n\r\n" before the guideline sentence.
        defaultMessages.put(PromptId.UI_MACAUID_REVIEW_INSTR, "Please review carefully the 2 MCID card images. If any of the images are unclear, blocked by glare / shadow or out of focus. Please capture again.\r\n\r\nFor any enquiry, please refer to the guideline below");
        defaultMessages.put(PromptId.UI_MACAUID_REVIEW_GUIDELINE, "MCID Card Image Quality Guidelines");

        // === CNID CARD (CHINA NATIONAL ID CARD) ===
        //region
        defaultMessages.put(PromptId.VOICE_OVER_START_CNID, "Get your C N I D card ready for image capturing");
        // Voice-over values spell the card name both with spaced letters, "C N I D", and joined,
        // "CNID"; these are distinct strings, so a search for one form misses the other.
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_FRONT_CNID, "Now capture the front side of your CNID Card");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_FRONT_CNID_SUCCESS, "Capture ID success");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_CNID_FLIP, "Now turn over your C N I D card and capture the back side");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_BACK_CNID, "Now capture the back side of your C N I D card");
        // Front and back success prompts hold the same text under separate keys.
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_BACK_CNID_SUCCESS, "Capture ID success");
        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_CNID, "Captured success.Please review captured C N I D card image.");

        defaultMessages.put(PromptId.UI_CARD_CNID_TITLE, "CNID Card Verification");
        // This screen's flip instruction and the flip voice-over are separate entries with
        // different wording.
        defaultMessages.put(PromptId.UI_CARD_CNID_INSTR, "You will need to capture both sides of your CNID card.");
        defaultMessages.put(PromptId.UI_CARD_CNID_FLIP_INSTR, "Now turn over your card and capture the back side.");
        defaultMessages.put(PromptId.UI_CARD_CNID_REVIEW_INSTR, "Please review carefully the 2 CNID card images. If the images are unclear, blocked by glare / shadow or out of focus, please capture again.\r\n\r\nFor any enquiry, please refer to the guidelines below.");
        defaultMessages.put(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE, "CNID Card Image Quality Guidelines");
        defaultMessages.put(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE_TITLE, "CNID Card Image Quality Guidelines");
        defaultMessages.put(PromptId.UI_CARD_CNID_REVIEW_FRONT, "Front Side");
        defaultMessages.put(PromptId.UI_CARD_CNID_REVIEW_BACK, "Back Side");
        // Both capture headers break onto a second line with "\r\n"; the front header also ends
        // with a trailing space.
        defaultMessages.put(PromptId.UI_CARD_CNID_CAPTURE_HEADER, "Capture the front side\r\n(with National Emblem) of your card ");
        defaultMessages.put(PromptId.UI_CARD_CNID_CAPTURE_HEADER_BACK, "Capture the back side\r\n(with Protrait Photo) of your card");
        defaultMessages.put(PromptId.UI_CARD_CNID_CAPTURE_INSTR, "Place your CNID card in the frame");
        defaultMessages.put(PromptId.UI_CARD_CNID_CAPTURE_SUCCESS, "Capture Successful");
        // This title ends in "\r\n", so it carries a trailing line break that the EEP invalid-page
        // title lacks.
        defaultMessages.put(PromptId.UI_CARD_CNID_INVALID_PAGE_TITLE, "Capture Fail\r\n");
        defaultMessages.put(PromptId.UI_CARD_CNID_INVALID_PAGE_INSTR, "This is not a valid CNID Card");
        defaultMessages.put(PromptId.UI_CARD_CNID_INVALID_PAGE_BTN, "Quit");
        //endregion

        // === EEP CARD ===
        //region
        defaultMessages.put(PromptId.VOICE_OVER_START_EEP, "Get your E E P card ready for image capturing");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_EEP, "Now capture the front side of your EEP Card");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_EEP_SUCCESS, "Validation complete");
        defaultMessages.put(PromptId.VOICE_OVER_VALIDATION_EEP_1, "Please place your EEP card close to your mobile device for validation");
        // The retry limit of 3 is written into the text only; nothing in this class counts
        // attempts.
        defaultMessages.put(PromptId.VOICE_OVER_VALIDATION_EEP_2, "Warning: You will need to restart again, once exceed 3 retry attempt");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_AGAIN_EEP, "Please try again");
        // Here the numeric suffix of each key matches the remaining count spoken: _1 says one
        // attempt, _2 says two.
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_1, "Please try again, only one attempt remaining");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_2, "Please try again, only two attempt remaining");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_COMPLETED_EEP, "Your E E P Card Validation was completed");
        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_EEP, "Captured success . Please review captured EEP card image and data");

        defaultMessages.put(PromptId.UI_CARD_EEP_TITLE, "EEP Card Verification");
        defaultMessages.put(PromptId.UI_CARD_EEP_INSTR, "You will need to capture front side of your EEP card.");
        defaultMessages.put(PromptId.UI_CARD_EEP_REVIEW_INSTR, "Please review carefully the captured EEP card images / data. If any images or data are unclear, blocked by glare / shadow or out of focus, please capture again.\r\n\r\nFor any enquiry, please refer to the guidelines below. ");
        defaultMessages.put(PromptId.UI_CARD_EEP_INVALID_PAGE_TITLE, "Capture Fail");
        defaultMessages.put(PromptId.UI_CARD_EEP_INVALID_PAGE_INSTR, "This is not a valid EEP Card");
        defaultMessages.put(PromptId.UI_CARD_EEP_INVALID_PAGE_BTN, "Quit");

        defaultMessages.put(PromptId.UI_CARD_EEP_CAPTURE_HEADER, "Capture the front side of your card.");
        defaultMessages.put(PromptId.UI_CARD_EEP_CAPTURE_INSTR, "Place your EEP Card in the frame.");
        defaultMessages.put(PromptId.UI_CARD_EEP_CAPTURE_SUCCESS, "Capture Successful");

        // nfc screen
        defaultMessages.put(PromptId.UI_CARD_NFC_TITLE, "NFC Validation");
        defaultMessages.put(PromptId.UI_CARD_NFC_INSTR, "Please place your EEP card close to\r\nyour mobile device for validation");
        // The value carries HTML tags (font, br); they format only where the text is rendered as
        // HTML, and shown as plain text the tags appear literally.
        defaultMessages.put(PromptId.UI_CARD_NFC_WARN_3, "<font color='#FF0000'>Warning:</font><br>You will need to restart again<br>once exceed 3 retry attempt");

        // nfc screen
        defaultMessages.put(PromptId.UI_CARD_NFC_LOADING_PAGE_TITLE, "NFC Validating");
        defaultMessages.put(PromptId.UI_CARD_NFC_LOADING_PAGE_INSTR, "Please do not move your EEP card away");
        // Identical to the NFC screen warning above, kept under its own key.
        defaultMessages.put(PromptId.UI_CARD_NFC_LOADING_PAGE_WARN, "<font color='#FF0000'>Warning:</font><br>You will need to restart again<br>once exceed 3 retry attempt");

        // final success screen
        defaultMessages.put(PromptId.UI_CARD_NFC_SUCCESS_PAGE_TITLE, "NFC Validation");
        defaultMessages.put(PromptId.UI_CARD_NFC_SUCCESS_PAGE_INSTR, "Your EEP Card Validation was completed");

        // final invalid screen
        defaultMessages.put(PromptId.UI_CARD_NFC_INVALID_PAGE_TITLE, "Invalid EEP Card");
        // The _3, _2 and _1 suffixes equal the remaining count written in each text.
        defaultMessages.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_3, "Please try again\r\n(3 attempt remaining)");
        defaultMessages.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2, "Please try again\r\n(2 attempt remaining)");
        defaultMessages.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1, "Please try again\r\n(1 attempt remaining)");

        // final timeout screen
        defaultMessages.put(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_TITLE, "Session Timeout");
        defaultMessages.put(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_INSTR, "Please try again");

        // EEP guideline
        defaultMessages.put(PromptId.UI_CARD_EEP_REVIEW_GUIDELINE, "EEP Card Image Quality Guidelines");

        defaultMessages.put(PromptId.UI_CARD_EEP_REVIEW_DATE_TITLE, "Personal Details");
        defaultMessages.put(PromptId.UI_CARD_EEP_REVIEW_DATE_EEP_NUMBER, "EEP Card Number");
        // These labels break with "\n" rather than "\r\n"; the date pattern is label text only,
        // and no date is parsed or formatted here.
        defaultMessages.put(PromptId.UI_CARD_EEP_REVIEW_DATE_DATE_BIRTH, "Date of Birth\n(YYYY/MM/DD)");
        defaultMessages.put(PromptId.UI_CARD_EEP_REVIEW_DATE_EXPIRY_DATE, "Expiry Date\n(YYYY/MM/DD)");
        //endregion

        // === CHINA EPASSPORT ===
        //region
        defaultMessages.put(PromptId.VOICE_OVER_START_PASSPORT, "Get your China ePassport ready for image capturing");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_PASSPORT, "Now capture the machine-readable page of your China ePassport");
        defaultMessages.put(PromptId.VOICE_OVER_CAPTURE_PASSPORT_SUCCESS, "Capture ePassport success");
        defaultMessages.put(PromptId.VOICE_OVER_PREVIEW_PASSPORT, "Please review captured China ePassport image and data. ");
        defaultMessages.put(PromptId.VOICE_OVER_NFC_START_PASSPORT, "Please place your China ePassport close to your mobile device for validation");
        defaultMessages.put(PromptId.VOICE_OVER_NFC_WARN_PASSPORT, "Warning: You will need to restart again, once exceed 3 retry attempt");
        // Unlike the EEP prompts, these write the remaining count as a digit.
        defaultMessages.put(PromptId.VOICE_OVER_NFC_INVALID_2_ATTEMPT_REMAIN, "Please try again, 2 attempt remaining");
        defaultMessages.put(PromptId.VOICE_OVER_NFC_INVALID_1_ATTEMPT_REMAIN, "Please try again, 1 attempt remaining");
        defaultMessages.put(PromptId.VOICE_OVER_NFC_COMPLETE, "Your China ePassport validation is completed");

        defaultMessages.put(PromptId.UI_CARD_PASSPORT_START_BTN, "Let's Start");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_TITLE, "China ePassport Verification");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_INSTR, "You will need to rotate your screen to capture the Machine-Readable Page of your ePassport.");

        defaultMessages.put(PromptId.UI_CARD_PASSPORT_CAPTURE_HEADER, "Capture personal-information data page");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_CAPTURE_INSTR, "Please place your China ePassport in the frame.");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_CAPTURE_PHOTO_MESSAGE, "Portrait photo");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_REVIEW_IMAGE_HEADER, "Captured China ePassport Image");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_REVIEW_INSTR, "Please review the captured China ePassport image carefully. If any images are unclear, blocked by glare/shadow, or out of focus, please capture again.\r\n\r\nFor any inquiries, please refer to the guidelines below. ");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_REVIEW_GUIDELINE, "China ePassport Image Quality Guidelines");

        defaultMessages.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_TITLE, "China ePassport Data");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_NUMBER, "ePassport Number");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_BIRTH, "Date of Birth\n(YYYY/MM/DD)");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_EXPDATE, "Expiry Date\n(YYYY/MM/DD)");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_REVIEW_REMINDER, "If either one of the above data is empty. Please recapture the China ePassport.");

        // invalid page
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_INVALID_PAGE_INSTR, "Please try again.");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_INVALID_PAGE_INSTR_3RD, "This is not a valid China ePassport");

        // nfc page
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_INSTR, "Please hold your Chinese e-Passport close to the NFC reader in your mobile device for verification");
        // Mixes HTML tags with a real "\r\n" after the br tag, so a line break appears whether or
        // not the text is rendered as HTML.
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_INSTR_WARN, "<font color='#FF0000'><u><i>Warning:</i></u></font><br>\r\nYou will need to restart again once you exceed the 3 remaining attempts");

        // nfc success
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_SUCCESS_INSTR, "Your China ePassport validation is completed");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_LOADING_INSTR, "Please do not move your China ePassport away");

        // final invalid screen
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_TITLE, "Invalid China ePassport");
        // The 3 and 2 entries give only a count, while the 1 entry holds "Please try again" with
        // no count.
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_3_ATTEMPT_REMAIN, "3 attempt remaining");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_2_ATTEMPT_REMAIN, "2 attempt remaining");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_1_ATTEMPT_REMAIN, "Please try again");
        defaultMessages.put(PromptId.UI_CARD_PASSPORT_NFC_RETRY_BTN, "Retry");

        // nfc fail screen
        defaultMessages.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_TITLE, "Validation Fail");
        // Uses "\n" for its line break, as do the date labels and the spotlight alert below.
        defaultMessages.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_INSTR, "Exceed retry attempt\nPlease restart the application");
        defaultMessages.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_BTN, "Quit");


        //endregion

        // POOR LIGHTING AND INSTRUCTION
        //region poor lighting

        defaultMessages.put(PromptId.UI_ALERT_POOR_LIGHTING, "Poor lighting condition");
        // The "\n" splits the alert into two lines; this is the last default put in the table.
        defaultMessages.put(PromptId.UI_ALERT_MOVE_SPOTLIGHT, "Slightly tilt card to move\nspotlight into the flash icon");
        //endregion

    }
}
