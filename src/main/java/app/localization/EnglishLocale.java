/*
 * Serves English text for the card capture and selfie screens from one static HashMap that maps
 * StringKey constants to strings. The constructor fills the map, getAdaptedDisplay reads it and
 * updateLocaleContent overwrites one key at a time. Because the map is static, every instance and
 * any outside code using the public field share one table, so an edit made through one instance
 * shows through all of them. Keys the constructor does not list keep their edits across later
 * constructions, while listed keys go back to the text below. getName reports the fixed tag "en"
 * whatever the map holds.
 */
package app.localization;

import com.telletro.locale.StringKey;
import com.telletro.locale.SupportedLocale;

import java.util.HashMap;

/**
 * Holds no instance fields, so any two instances behave the same and differ only in when their
 * constructor last rewrote the shared map.
 */
public final class EnglishLocale implements SupportedLocale {


    /**
     * Raw HashMap with StringKey keys and String values. It is static and public, so any class can
     * read or write entries directly without going through updateLocaleContent. HashMap does no
     * locking of its own, so a thread running the constructor and another calling
     * updateLocaleContent share it unguarded.
     */
    public static HashMap contents = new HashMap();
    private static HashMap values = new HashMap();
    /**
     * Returns the stored text for the key. Keys set to "" return an empty string, and keys never
     * stored, or stored as null, return defaultVal. A key that is not a StringKey throws
     * ClassCastException at the cast.
     */
    @Override
    public String getAdaptedDisplay(Enum key, String defaultVal) {
        StringKey realKey = (StringKey) key;
        // Enum constants hash by identity, so only the exact StringKey constant finds its entry. A
        // null key passes the cast, and HashMap allows a null lookup, so it returns defaultVal
        // unless a null key was stored.
        String text = (String) contents.get(realKey);
        return text != null ? text : defaultVal;
    }

    /**
     * Replaces the text for one key, and the key need not already be present. The change lasts
     * only until the next EnglishLocale is constructed, because the constructor rewrites its keys
     * in the shared map. A null value is stored and then reads back as the caller's default, the
     * same as a missing key.
     */
    @Override
    public void updateLocaleContent(Enum key,String value)
    {
        StringKey realKey = (StringKey) key;
        // With the put that follows, this leaves exactly one mapping for the key whether or not
        // one existed before, and the old text is dropped.
        contents.remove(realKey);
        contents.put(realKey,value);
    }

    @Override
    public String getName() {
        // Fixed language tag that does not depend on which keys are filled or edited.
        return "en";
    }

    /**
     * Only puts and never clears, so any key missing from this list stays exactly as it was when
     * another instance is built.
     */
    public EnglishLocale() {
        // Keys mapped to "" are still present in the map, so lookups for them return an empty
        // string rather than the caller's default.
        contents.put(StringKey.VOICE_OVER_FIRST_CAPTURE, "");
        contents.put(StringKey.VOICE_OVER_SECOND_CAPTURE, "");
        contents.put(StringKey.VOICE_OVER_LAST_CAPTURE, "");
        contents.put(StringKey.VOICE_OVER_LIVENESS_INTO_CIRCLE, "");
        contents.put(StringKey.VOICE_OVER_LIVENESS_BLINK, "Please blink");
        contents.put(StringKey.VOICE_OVER_LIVENESS_BLINK_AGAIN, "Please blink again");
        contents.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_1, "");
        contents.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_2, "");
        contents.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_3, "");
        contents.put(StringKey.VOICE_OVER_DETECT_REFLECTION, "Glare detected");
        contents.put(StringKey.VOICE_OVER_DETECT_SHADOW, "Shadow detected");
        contents.put(StringKey.VOICE_OVER_ENVIRONMENT_TOO_DARK, "Environment too dark");
        contents.put(StringKey.VOICE_OVER_EDGE_NOT_FOUND, "");
        // The 2018 and 2003FV cards share the same front prompt, and only the 2018 card and the
        // Macau card get flip and back prompts here.
        contents.put(StringKey.VOICE_OVER_2018_FRONT_CARD, "Now capture the front side of your Hong Kong ID Card");
        contents.put(StringKey.VOICE_OVER_2018_FRONT_CARD_CAPTURED, "Capture ID success");
        contents.put(StringKey.VOICE_OVER_2018_FLIP_CARD, "Now turn over your Hong Kong ID card and capture the back side");
        contents.put(StringKey.VOICE_OVER_2018_BACK_CARD, "Now capture the back side of your Hong Kong ID Card");
        contents.put(StringKey.VOICE_OVER_2018_BACK_CARD_CAPTURED, "Capture ID success");
        contents.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD, "Now capture the front side of your Hong Kong ID Card");
        contents.put(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD_CAPTURED, "Capture ID success");
        contents.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD, "Now capture the front side of your Macau ID Card");
        contents.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD_CAPTURED, "Capture ID success");
        contents.put(StringKey.VOICE_OVER_MACAUID_FLIP_CARD, "Now turn over your Macau ID card and capture the back side");
        contents.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD, "Now capture the back side of your Macau ID Card");
        contents.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD_CAPTURED, "Capture ID success");
        contents.put(StringKey.VOICE_OVER_PASSPORT_CAPTURE, "Now capture the machine-readable page of your China ePassport");
        contents.put(StringKey.VOICE_OVER_PASSPORT_CAPTURE_SUCCESS, "Capture ePassport success");
        contents.put(StringKey.VOICE_OVER_MOVE_SPOTLIGHT, "Slightly tilt card to move spotlight into the flash icon");

        contents.put(StringKey.UI_CARD_03_CAPTURE_PAGER_A, "");
        contents.put(StringKey.UI_CARD_03_CAPTURE_PAGER_B, "");
        contents.put(StringKey.UI_CARD_03_CAPTURE_PAGER_C, "");
        contents.put(StringKey.UI_CARD_03_CAPTURE_HEADER, "");

        contents.put(StringKey.UI_CARD_18_CAPTURE_PAGER_A, "");
        contents.put(StringKey.UI_CARD_18_CAPTURE_PAGER_B, "");
        contents.put(StringKey.UI_CARD_INSTR_HOLD_STILL, "Hold steady until the frame turns green.");

        contents.put(StringKey.UI_CARD_CAPTURE_DEG0_SUCCESS, "");
        contents.put(StringKey.UI_CARD_CAPTURE_DEG335_SUCCESS, "");
        contents.put(StringKey.UI_CARD_CAPTURE_DEG320_SUCCESS, "");
        contents.put(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS, "");
        contents.put(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS, "");
        contents.put(StringKey.UI_CARD_INSTR_BUBBLE, "");
        // The embedded newline splits the prompt over two lines where the view honours it, whereas
        // the flashlight text uses a carriage return plus newline.
        contents.put(StringKey.UI_CARD_INSTR_TURN_GREEN, "Place your HKID in the frame\nuntil the frame turns green.");
        contents.put(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID, "Place your MCID in the frame.");
        contents.put(StringKey.UI_CARD_INSTR_TURN_ON_FLASHLIGHT, "Flashlight is turned on\r\nautomatically!");

        contents.put(StringKey.UI_CARD_INVALID_PAGE_BTN, "Try Again");
        contents.put(StringKey.UI_CARD_INVALID_PAGE_INSTR, "Sorry, we couldn’t recognise your HKID");
        contents.put(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID, "Sorry, we couldn’t recognise your MCID");
        contents.put(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT, "Capture the front side of your card.");
        contents.put(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK, "Capture the back side of your card.");


        contents.put(StringKey.UI_CARD_FLIP_PAGE_HEADER, "");
        contents.put(StringKey.UI_CARD_FLIP_PAGE_INSTR, "Now turn over your card and capture the back side.");
        contents.put(StringKey.UI_CARD_FLIP_PAGE_BTN, "Next");
        contents.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR, "Now turn over your card and capture the back side.");

        contents.put(StringKey.UI_CARD_GLARE_DETECTED, "Glare detected");
        // Unlike the matching voice-over entries above, these two values end in a space, and that
        // space is part of the returned text.
        contents.put(StringKey.UI_CARD_SHADOW_DETECTED, "Shadow detected ");
        contents.put(StringKey.UI_CARD_ENVIRONMENT_TOO_DARK, "Environment too dark ");
        contents.put(StringKey.UI_CARD_FACE_NOT_FOUND, "Non target ID card");
        contents.put(StringKey.UI_CARD_EDGE_NOT_FOUND, "Cannot Detect Card");


        contents.put(StringKey.UI_LIVENESS_HEADER, "Take Selfie");
        contents.put(StringKey.UI_LIVENESS_LIFT_UP_INSTR, "Lift your phone camera to eye level.");
        contents.put(StringKey.UI_LIVENESS_EYES_IN_CIRCLES, "Hold the camera at eye level and position your face in the frame.");
        contents.put(StringKey.UI_LIVENESS_BLINK_EARLIER, "You blinked earlier than the countdown, please recapture.");
        contents.put(StringKey.UI_LIVENESS_BLINK_SLOWER, "You blinked too late, please recapture.");
        contents.put(StringKey.UI_LIVENESS_BLINK, "Please blink.");
        contents.put(StringKey.UI_LIVENESS_BLINK_NOW, "Please blink again.");
        // Ends in a space so a value can follow directly. If a caller joins this prefix, a count
        // and the UI_LIVENESS_SECOND suffix, a count of 3 reads "Please blink after 3s".
        contents.put(StringKey.UI_LIVENESS_BLINK_AFTER, "Please blink after ");
        contents.put(StringKey.UI_LIVENESS_SECOND, "s");
        contents.put(StringKey.UI_LIVENESS_CAPTURE_SUCCESS, "Success!");

        contents.put(StringKey.UI_LIVENESS_BLINK_EARLIER_HEADER,"");
        contents.put(StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR,"Sorry ! You blinked earlier than the countdown");
        contents.put(StringKey.UI_LIVENESS_BLINK_SLOWER_HEADER,"");
        contents.put(StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR,"Sorry ! You blinked slower than the countdown");


        contents.put(StringKey.UI_CANCEL_INSTR, "Are you sure to leave?");
        // Dialog button labels: the yes action reads "Confirm" and the no action reads "Back", not
        // the literal words.
        contents.put(StringKey.UI_BTN_MSG_YES, "Confirm");
        contents.put(StringKey.UI_BTN_MSG_NO, "Back");
        contents.put(StringKey.UI_BTN_MSG_OK, "OK");
    }

}
