/*
 * Supplies Traditional Chinese text for the capture screens, keyed by StringKey, under the locale
 * name "zh-Hant". All text lives in one static map shared by every instance: the constructor fills
 * it, updateLocaleContent overrides single entries, and getAdaptedDisplay reads them back. Because
 * the constructor writes every entry again, creating an instance discards earlier overrides. For
 * example, after updateLocaleContent(UI_BTN_MSG_OK, "好"), lookups return "好" until the next new
 * ZhHantLocale() puts "OK" back.
 */
package app.localization;

import com.telletro.locale.StringKey;
import com.telletro.locale.SupportedLocale;

import java.util.HashMap;

public final class ZhHantLocale implements SupportedLocale {
    /**
     * Static, so lookups through any instance see the same entries, and the entries outlive the
     * instances that wrote them.
     */
    public static HashMap<StringKey, String> contents = new HashMap();

    static {
        // allocated but never stored
        new HashMap<>();
    }

    @Override
    public final String getName() {
        return "zh-Hant";
    }

    /**
     * The key must be a StringKey; any other enum type makes the cast throw ClassCastException. A
     * null value is stored as given.
     */
    @Override
    public final void updateLocaleContent(Enum key, String newValue) {
        // replace key-value pair if exists
        contents.remove(key);
        contents.put((StringKey) key, newValue);
    }

    /**
     * Returns the map's text for the key and ignores originValue, so a key missing from the map
     * yields null rather than the original text; a key that is not a StringKey throws
     * ClassCastException at the cast.
     */
    @Override
    public final String getAdaptedDisplay(Enum type, String originValue) {
        return contents.get((StringKey) type);
    }

    /**
     * Each put replaces the existing value for its key, so whichever construction ran last decides
     * the text; override values set before it are lost.
     */
    public ZhHantLocale() {
        // Spoken voice-over prompts come first. Several keys for different card types (2003FV,
        // 2018, MACAUID) hold the same sentence as separate entries, so editing one leaves the
        // others unchanged.
        contents.put(StringKey.VOICE_OVER_FIRST_CAPTURE, "");
        contents.put(StringKey.VOICE_OVER_SECOND_CAPTURE, "");
        contents.put(StringKey.VOICE_OVER_LAST_CAPTURE, "");
        contents.put(StringKey.VOICE_OVER_LIVENESS_INTO_CIRCLE, "");
        contents.put(StringKey.VOICE_OVER_LIVENESS_BLINK, "請眨眼");
        contents.put(StringKey.VOICE_OVER_LIVENESS_BLINK_AGAIN, "請再眨眼");
        contents.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_1, "");
        contents.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_2, "");
        contents.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_3, "");
        contents.put(StringKey.VOICE_OVER_DETECT_REFLECTION, "照片上有反光");
        contents.put(StringKey.VOICE_OVER_DETECT_SHADOW, "照片上有陰影");
        contents.put(StringKey.VOICE_OVER_ENVIRONMENT_TOO_DARK, "環境太暗");
        contents.put(StringKey.VOICE_OVER_EDGE_NOT_FOUND, "");
        contents.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD, "依家拍攝身份證既正面。");
        contents.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD_CAPTURED, "拍攝身份證成功。");
        contents.put(StringKey.VOICE_OVER_2018_FRONT_CARD, "依家拍攝身份證既正面。");
        contents.put(StringKey.VOICE_OVER_2018_FRONT_CARD_CAPTURED, "拍攝身份證成功。");
        contents.put(StringKey.VOICE_OVER_2018_FLIP_CARD, "依家翻到身份證既背面進行拍攝。");
        contents.put(StringKey.VOICE_OVER_2018_BACK_CARD, "依家拍攝身份證既背面。");
        contents.put(StringKey.VOICE_OVER_2018_BACK_CARD_CAPTURED, "拍攝身份證成功。");
        contents.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD, "依家拍攝身份證既正面。");
        contents.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD_CAPTURED, "拍攝身份證成功。");
        contents.put(StringKey.VOICE_OVER_MACAUID_FLIP_CARD, "依家翻到身份證既背面進行拍攝。");
        contents.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD, "依家拍攝身份證既背面。");
        contents.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD_CAPTURED, "拍攝身份證成功。");
        contents.put(StringKey.VOICE_OVER_MOVE_SPOTLIGHT, "微調卡面的角度直至閃光燈能反映在閃電圖示中");
        // On-screen card-capture text follows; the flip-page instruction and the flip-dialog
        // instruction likewise hold the same sentence as separate entries.
        contents.put(StringKey.UI_CARD_03_CAPTURE_PAGER_A, "");
        contents.put(StringKey.UI_CARD_03_CAPTURE_PAGER_B, "");
        contents.put(StringKey.UI_CARD_03_CAPTURE_PAGER_C, "");
        contents.put(StringKey.UI_CARD_03_CAPTURE_HEADER, "");
        contents.put(StringKey.UI_CARD_18_CAPTURE_PAGER_A, "");
        contents.put(StringKey.UI_CARD_18_CAPTURE_PAGER_B, "");
        contents.put(StringKey.UI_CARD_INSTR_HOLD_STILL, "保持穩定，直至邊框變為綠色");
        contents.put(StringKey.UI_CARD_CAPTURE_DEG0_SUCCESS, "");
        contents.put(StringKey.UI_CARD_CAPTURE_DEG335_SUCCESS, "");
        contents.put(StringKey.UI_CARD_CAPTURE_DEG320_SUCCESS, "");
        contents.put(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS, "");
        contents.put(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS, "");
        contents.put(StringKey.UI_CARD_INSTR_BUBBLE, "");
        contents.put(StringKey.UI_CARD_INSTR_TURN_GREEN, "將你的香港身份證置於框內，直至邊框變綠");
        contents.put(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID, "把身份證置於邊框內。");
        contents.put(StringKey.UI_CARD_INSTR_TURN_ON_FLASHLIGHT, "閃光燈自動開啟!");
        contents.put(StringKey.UI_CARD_INVALID_PAGE_BTN, "再試一次");
        contents.put(StringKey.UI_CARD_INVALID_PAGE_INSTR, "抱歉，我們未能掃瞄你的身份證");
        contents.put(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID, "抱歉，我們未能掃瞄你的身份證");
        contents.put(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT, "拍攝身份證的正面。");
        contents.put(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK, "拍攝身份證的背面。");
        contents.put(StringKey.UI_CARD_FLIP_PAGE_HEADER, "");
        contents.put(StringKey.UI_CARD_FLIP_PAGE_INSTR, "現在把身份證翻到背面，準備拍攝。");
        contents.put(StringKey.UI_CARD_FLIP_PAGE_BTN, "下一步");
        contents.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR, "現在把身份證翻到背面，準備拍攝。");
        contents.put(StringKey.UI_CARD_GLARE_DETECTED, "照片上有反光");
        contents.put(StringKey.UI_CARD_SHADOW_DETECTED, "照片上有陰影");
        contents.put(StringKey.UI_CARD_ENVIRONMENT_TOO_DARK, "環境太暗");
        contents.put(StringKey.UI_CARD_FACE_NOT_FOUND, "非目標身份證");
        contents.put(StringKey.UI_CARD_EDGE_NOT_FOUND, "Cannot Detect Card");
        // Text for the liveness capture screen, including the messages about blink timing.
        contents.put(StringKey.UI_LIVENESS_HEADER, "拍攝頭像");
        contents.put(StringKey.UI_LIVENESS_LIFT_UP_INSTR, "把相機置於視線水平位置");
        contents.put(StringKey.UI_LIVENESS_EYES_IN_CIRCLES, "把相機置於視線水平位置，並將你的眼睛對準圓圈。");
        contents.put(StringKey.UI_LIVENESS_BLINK_EARLIER, "你提早了眨眼，請重拍。");
        contents.put(StringKey.UI_LIVENESS_BLINK_SLOWER, "你遲了眨眼，請重拍。");
        contents.put(StringKey.UI_LIVENESS_BLINK, "請眨眼。");
        contents.put(StringKey.UI_LIVENESS_BLINK_NOW, "請再眨眼。");
        contents.put(StringKey.UI_LIVENESS_BLINK_AFTER, "");
        contents.put(StringKey.UI_LIVENESS_SECOND, "秒後請再眨眼。");
        contents.put(StringKey.UI_LIVENESS_CAPTURE_SUCCESS, "成功！");
        contents.put(StringKey.UI_LIVENESS_BLINK_EARLIER_HEADER, "");
        contents.put(StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR, "不好意思! 你提早了眨眼。");
        contents.put(StringKey.UI_LIVENESS_BLINK_SLOWER_HEADER, "");
        contents.put(StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR, "不好意思! 你遲了眨眼。");
        // The exit-confirmation prompt and the dialog button labels.
        contents.put(StringKey.UI_CANCEL_INSTR, "您確定要離開嗎?");
        contents.put(StringKey.UI_BTN_MSG_YES, "確認");
        contents.put(StringKey.UI_BTN_MSG_NO, "返回");
        contents.put(StringKey.UI_BTN_MSG_OK, "OK");
    }
}
