/*
 * EnglishLocale supplies English display and voice-over text for StringKey constants from one
 * static map that every instance shares. The constructor fills that map with defaults,
 * getAdaptedDisplay reads an entry and updateLocaleContent replaces one. Because the map is
 * static, constructing another EnglishLocale puts the defaults back for every key it lists,
 * replacing text set earlier through updateLocaleContent for those keys. Both lookup methods cast
 * their Enum argument to StringKey, so callers must pass StringKey constants.
 */
package app.locale2;

import com.telletro.locale.StringKey;
import com.telletro.locale.SupportedLocale;

import java.util.HashMap;

public final class EnglishLocale implements SupportedLocale {

    /**
     * Static, so all EnglishLocale instances read and write the same entries; being public, it can
     * also be changed directly without going through updateLocaleContent.
     */
    public static HashMap<StringKey, String> messages = new HashMap<>();

    /**
     * Looks up the English text for a key in the shared map and returns whatever is stored there.
     */
    @Override
   public final String getAdaptedDisplay(Enum id, String defaultText) {
        // Throws ClassCastException when id belongs to an enum type other than StringKey.
        StringKey e = (StringKey) id;
        // HashMap.get returns null for a key with no entry; keys stored with an empty string, such
        // as VOICE_OVER_2003FV_FRONT_CARD_CAPTURED, yield "" rather than null.
        return messages.get(e);
    }

    /**
     * Replaces the text for one key; the change is visible to every EnglishLocale instance because
     * the map is shared.
     */
    @Override
    public final void updateLocaleContent(Enum id, String text) {
        StringKey e = (StringKey) id;
        messages.remove(e);
        // After this, lookups for the key return text until a later constructor call puts the
        // default back; HashMap accepts a null text, and get then returns null.
        messages.put(e, text);
    }

    /**
     * Returns the language code that identifies this locale.
     */
    @Override
    public final String getName() {
        return "en";
    }

    /**
     * Writes every default entry into the static map; calling it again (for example, when
     * LocaleRegistry creates its instance) overwrites those keys with these values.
     */
    public EnglishLocale() {
        // Voice-over lines spoken after each of three successive captures; LAST is the third.
        messages.put(StringKey.VOICE_OVER_FIRST_CAPTURE,"First capture successful");
        messages.put(StringKey.VOICE_OVER_SECOND_CAPTURE,"Second capture successful");
        messages.put(StringKey.VOICE_OVER_LAST_CAPTURE,"Well done Third one is captured successfully");
        // Liveness voice-over prompts: eyes into the circles, then blink, then blink again.
        messages.put(StringKey.VOICE_OVER_LIVENESS_INTO_CIRCLE,"Move your eyes into the circles");
        messages.put(StringKey.VOICE_OVER_LIVENESS_BLINK,"Please blink");
        messages.put(StringKey.VOICE_OVER_LIVENESS_BLINK_AGAIN,"Blink again");
        // Countdown values are stored as strings, so they are read out as text like the other
        // entries.
        messages.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_1,"1");
        messages.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_2,"2");
        messages.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_3,"3");
        // Voice-over feedback for card detection problems; the UI_CARD_ entries further down carry
        // matching on-screen text for the same conditions.
        messages.put(StringKey.VOICE_OVER_EDGE_NOT_FOUND , "Cannot Detect Card");
        messages.put(StringKey.VOICE_OVER_DETECT_REFLECTION,"Glare is detected!");
        messages.put(StringKey.VOICE_OVER_DETECT_SHADOW, "Shadow is detected!");
        messages.put(StringKey.VOICE_OVER_ENVIRONMENT_TOO_DARK, "Environment too dark!");
        messages.put(StringKey.VOICE_OVER_BACKGROUND_TOO_DARK, "Background color too dark!");
        messages.put(StringKey.VOICE_OVER_FACE_NOT_FOUND, "Non target ID card");
        messages.put(StringKey.VOICE_OVER_POOR_LIGHTING, "Poor lighting condition");
        messages.put(StringKey.VOICE_OVER_MOVE_SPOTLIGHT, "Slightly tilt card to move spotlight into the red rectangle");
        // Each card type follows the same voice-over sequence of keys: front, front captured,
        // flip, back, back captured.
        messages.put(StringKey.VOICE_OVER_2018_FRONT_CARD, "Now capture the front side of your Hong Kong ID Card");
        messages.put(StringKey.VOICE_OVER_2018_FRONT_CARD_CAPTURED, "Capture ID success");
        messages.put(StringKey.VOICE_OVER_2018_FLIP_CARD, "Now turn over your Hong Kong ID card and capture the back side");
        messages.put(StringKey.VOICE_OVER_2018_BACK_CARD, "Now capture the back side of your Hong Kong ID card");
        messages.put(StringKey.VOICE_OVER_2018_BACK_CARD_CAPTURED, "Successfully captured Hong Kong ID card");
        messages.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD, "Now capture the front side of your Macau ID Card");
        messages.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD_CAPTURED, "Capture ID success");
        messages.put(StringKey.VOICE_OVER_MACAUID_FLIP_CARD, "Now turn over your Macau ID card and capture the back side");
        messages.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD, "Now capture the back side of your Macau ID card");
        messages.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD_CAPTURED, "Successfully captured Macau ID card");
        messages.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD, "Now capture the front side of your Hong Kong ID Card");
        // These two keys map to the empty string, so a lookup returns "" and not null.
        messages.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD_CAPTURED, "");
        messages.put(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD, "");
        messages.put(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD_CAPTURED, "Capture ID success");
        messages.put(StringKey.VOICE_OVER_CNID_FRONT_CARD, "Now capture the front side of your CNID Card");
        messages.put(StringKey.VOICE_OVER_CNID_FRONT_CARD_CAPTURED, "Capture ID success");
        messages.put(StringKey.VOICE_OVER_CNID_FLIP_CARD, "Now turn over your CNID card and capture the back side");
        messages.put(StringKey.VOICE_OVER_CNID_BACK_CARD, "Now capture the back side of your CNID card");
        messages.put(StringKey.VOICE_OVER_CNID_BACK_CARD_CAPTURED, "Capture ID success");
        // EEP and passport flows have a single capture step, so each has only a prompt and a
        // success line.
        messages.put(StringKey.VOICE_OVER_EEP_FIRST_CAPTURE, "Now capture the front side of your E E P Card");
        messages.put(StringKey.VOICE_OVER_EEP_FIRST_CAPTURE_SUCCESS, "Capture ID success ");
        messages.put(StringKey.VOICE_OVER_PASSPORT_CAPTURE, "Now capture the machine-readable page of your China ePassport");
        messages.put(StringKey.VOICE_OVER_PASSPORT_CAPTURE_SUCCESS, "Capture success");
		// From here the keys hold on-screen text rather than spoken text.
		messages.put(StringKey.UI_CARD_SINGLE_CAPTURE_PAGER_A, "1 of 1");
		messages.put(StringKey.UI_CARD_SINGLE_CAPTURE_HEADER_FRONT, "Front Face");
		// The \r\n sequence embeds a line break, so the instruction renders on two lines wherever
		// the text is displayed as is.
		messages.put(StringKey.UI_CARD_INSTR_TURN_GREEN_SINGLE, "Place your HKID in the frame and adjust\r\nyour camera until the frame turns green.");
        messages.put(StringKey.UI_SINGLE_CARD_CAPTURE_FRONT_SUCCESS, "Front face capture success!");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL_SINGLE, "Hold still until the frame turns green.");
        messages.put(StringKey.UI_CARD_03_CAPTURE_HEADER, "Ensure good lighting and no shadow or glare on HKID.");
        // Pager labels give the step index over the total, e.g. the 2003 card uses three steps (1
        // of 3 to 3 of 3) and the 2018 card two.
        messages.put(StringKey.UI_CARD_03_CAPTURE_PAGER_A, "1 of 3");
        messages.put(StringKey.UI_CARD_03_CAPTURE_PAGER_B, "2 of 3");
        messages.put(StringKey.UI_CARD_03_CAPTURE_PAGER_C, "3 of 3");
		messages.put(StringKey.UI_CARD_18_CAPTURE_PAGER_A, "1 of 2");
		messages.put(StringKey.UI_CARD_18_CAPTURE_PAGER_B, "2 of 2");
		messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL, "Hold still until the frame turns green.");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL_2018, "Hold still until the frame turns green.");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL_MACAUID, "Hold still until the frame turns green.");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL_03_FV, "Hold still until the frame turns green.");
        // Success labels for the three angled captures; the DEG numbers in the key names pair with
        // 1st, 2nd and 3rd in the text.
        messages.put(StringKey.UI_CARD_CAPTURE_DEG0_SUCCESS, "1st Angle Capture Success");
		messages.put(StringKey.UI_CARD_CAPTURE_DEG335_SUCCESS, "2nd Angle Capture Success");
		messages.put(StringKey.UI_CARD_CAPTURE_DEG320_SUCCESS, "3rd Angle Capture Success");
		messages.put(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS, "Front face capture success!");
		messages.put(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS, "Back face capture success!");
        messages.put(StringKey.UI_CARD_INSTR_BUBBLE, "Move your mobile phone until the bubble\r\ngoes to center and turns green.");
        messages.put(StringKey.UI_CARD_INSTR_TURN_GREEN, "Place your HKID in the frame and adjust\r\nyour camera until the frame turns green.");
        messages.put(StringKey.UI_CARD_INSTR_TURN_GREEN_2018, "Place your HKID in the frame and adjust\r\nyour camera until the frame turns green.");
        messages.put(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID, "Place your MCID in the frame and adjust\r\nyour camera until the frame turns green.");
        messages.put(StringKey.UI_CARD_INSTR_TURN_ON_FLASHLIGHT, "Flashlight is turned on automatically!");
        // Button and message for the invalid-card page, in HKID and MCID variants.
        messages.put(StringKey.UI_CARD_INVALID_PAGE_BTN, "RECAPTURE HKID");
        messages.put(StringKey.UI_CARD_INVALID_PAGE_BTN_MACAUID, "RECAPTURE MCID");
        messages.put(StringKey.UI_CARD_INVALID_PAGE_INSTR, "You have presented an invalid HKID.\r\nPlease present a valid HKID to proceed.");
        messages.put(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID, "You have presented an invalid MCID.\r\nPlease present a valid MCID to proceed.");
        messages.put(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT, "Front Face");
        messages.put(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK, "Back Face");
        // Flip page and dialog shown between front and back capture.
        messages.put(StringKey.UI_CARD_FLIP_PAGE_HEADER, "Flip your HKID");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_HEADER_MACAUID, "Flip your MCID");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_INSTR, "We will be capturing the back face.");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_INSTR_MACAUID, "We will be capturing the back face.");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_BTN, "OK, GOT IT");
        messages.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR, "Please take the back of HKID");
        messages.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR_MACAUID, "Please take the back of MCID");
        // On-screen counterparts of the detection voice-overs, without the exclamation marks.
        messages.put(StringKey.UI_CARD_EDGE_NOT_FOUND , "Cannot Detect Card");
        messages.put(StringKey.UI_CARD_GLARE_DETECTED,"Glare Detected");
        messages.put(StringKey.UI_CARD_SHADOW_DETECTED,"Shadow Detected");
        messages.put(StringKey.UI_CARD_ENVIRONMENT_TOO_DARK, "Environment too dark");
        messages.put(StringKey.UI_CARD_BACKGROUND_COLOR_TOO_DARK, "Background color too dark");
        messages.put(StringKey.UI_CARD_FACE_NOT_FOUND, "Non target ID card");
        messages.put(StringKey.UI_CARD_POOR_LIGHTING_CONDITION, "Poor lighting condition");
        messages.put(StringKey.UI_CARD_MOVE_SPOTLIGHT_INTO_ROI, "Slightly tilt card to move spotlight into the red rectangle");
		// On-screen text for the liveness (blink) check, including the early and late blink error
		// pages.
		messages.put(StringKey.UI_LIVENESS_HEADER, "Identity Verification" );
		messages.put(StringKey.UI_LIVENESS_LIFT_UP_INSTR, "Lift your phone camera to eye level.");
		messages.put(StringKey.UI_LIVENESS_EYES_IN_CIRCLES, "Hold the camera at eye level and\r\nposition your face in the frame");
		messages.put(StringKey.UI_LIVENESS_BLINK, "Please blink.");
		messages.put(StringKey.UI_LIVENESS_BLINK_NOW, "Please blink now.");
		// This entry and the next one are separate fragments with no placeholder; any countdown
		// number shown between them has to be supplied outside this map.
		messages.put(StringKey.UI_LIVENESS_BLINK_AFTER, "Please blink again in");
		messages.put(StringKey.UI_LIVENESS_SECOND, "seconds.");
		messages.put(StringKey.UI_LIVENESS_CAPTURE_SUCCESS, "Capture Success!");
		messages.put(StringKey.UI_LIVENESS_BLINK_EARLIER_HEADER, "Oops!" );
		messages.put(StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR, "You blinked too early, please try again." );
		messages.put(StringKey.UI_LIVENESS_BLINK_SLOWER_HEADER, "Oops!");
		messages.put(StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR, "You blinked too late,please try again." );
		// Cancel confirmation dialog and the button labels used in dialogs.
		messages.put(StringKey.UI_CANCEL_INSTR, "Do you want to cancel the application?\r\nYour current progress will be lost.");
		messages.put(StringKey.UI_BTN_MSG_OK, "OK");
        messages.put(StringKey.UI_BTN_MSG_YES, "YES");
        messages.put(StringKey.UI_BTN_MSG_NO, "NO");

        // Strings for the 2003 card capture taken with the flashlight on.
        messages.put(StringKey.UI_CARD_03_FV_HEADER, "Capture the front side of your card.");
        messages.put(StringKey.UI_CARD_03_FV_INSTR_TURN_GREEN, "Place your HKID in the frame.");
        messages.put(StringKey.UI_CARD_03_FV_FLASHLIGHT,"Flashlight is turned on automatically!");
        messages.put(StringKey.UI_CARD_03_FV_CAPTURE_SUCCESS,"Front side capture success!");
        messages.put(StringKey.UI_CARD_03_FV_INVALID_PAGE_INSTR, "You have presented an invalid HKID.\r\nPlease present a valid HKID to proceed.");
        messages.put(StringKey.UI_CARD_03_FV_INVALID_PAGE_BTN, "RECAPTURE HKID");
        // EEP single-side capture screen strings.
        messages.put(StringKey.UI_CARD_EEP_PAGER, "1 of 1");
        messages.put(StringKey.UI_CARD_EEP_HEADER, "Front Face");
        messages.put(StringKey.UI_CARD_EEP_INSTR_TURN_GREEN, "Place your EEP in the frame.");
        messages.put(StringKey.UI_CARD_EEP_CAPTURE_SUCCESS, "capture success!");
        messages.put(StringKey.UI_CARD_EEP_INSTR_HOLD_STILL, "Hold still until the frame turns green.");
        messages.put(StringKey.UI_CARD_EEP_INVALID_PAGE_INSTR, "You have presented an invalid EEP.\r\nPlease present a valid EEP to proceed.");
        messages.put(StringKey.UI_CARD_EEP_INVALID_PAGE_BTN, "RECAPTURE EEP");
        // CNID two-sided capture strings, following the same layout as the HKID entries.
        messages.put(StringKey.UI_CARD_CNID_INSTR_HOLD_STILL, "Hold still until the frame turns green.");
        messages.put(StringKey.UI_CARD_CNID_HEADER_FRONT, "Front Face");
        messages.put(StringKey.UI_CARD_CNID_HEADER_BACK, "Back Face");
        messages.put(StringKey.UI_CARD_CNID_INSTR_TURN_GREEN, "Place your CNID in the frame.");
		messages.put(StringKey.UI_CARD_CNID_PAGER_A, "1 of 2");
		messages.put(StringKey.UI_CARD_CNID_PAGER_B, "2 of 2");
		messages.put(StringKey.UI_CARD_CNID_CAPTURE_FRONT_SUCCESS, "Front face capture success!");
		messages.put(StringKey.UI_CARD_CNID_CAPTURE_BACK_SUCCESS, "Back face capture success!");
        messages.put(StringKey.UI_CARD_CNID_INVALID_PAGE_INSTR, "You have presented an invalid CNID.\r\nPlease present a valid CNID to proceed.");
        messages.put(StringKey.UI_CARD_CNID_INVALID_PAGE_BTN, "RECAPTURE CNID");
        messages.put(StringKey.UI_CARD_CNID_FLIP_PAGE_HEADER, "Flip your CNID");
        messages.put(StringKey.UI_CARD_CNID_FLIP_PAGE_INSTR, "We will be capturing the back face.");
        messages.put(StringKey.UI_CARD_CNID_FLIP_PAGE_BTN, "OK, GOT IT");
        messages.put(StringKey.UI_CARD_CNID_FLIP_DIALOG_INSTR, "Please take the back of CNID");
        // Passport capture strings; this is the final group the constructor fills.
        messages.put(StringKey.UI_CARD_PASSPORT_INSTR_HOLD_STILL, "Hold still");
        messages.put(StringKey.UI_CARD_PASSPORT_INSTR_TURN_GREEN, "Hold still until the frame turns green");
        messages.put(StringKey.UI_CARD_PASSPORT_CAPTURE_SUCCESS, "Front Face successfully captured!");
    }
}
