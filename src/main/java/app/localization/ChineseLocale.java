/*
 * Supplies display text for the zh-Hans locale from one static map keyed by StringKey. The
 * constructor fills the map with defaults, getAdaptedDisplay reads from it, and
 * updateLocaleContent replaces one entry. Because the map is static, every instance and every
 * caller share the same table. Each new instance puts all defaults again and overwrites any
 * earlier updateLocaleContent changes to those keys. Both methods cast their Enum argument to
 * StringKey, so passing any other enum type throws ClassCastException.
 */
package app.localization;

import com.telletro.locale.StringKey;
import com.telletro.locale.SupportedLocale;

import java.util.HashMap;

public final class ChineseLocale implements SupportedLocale {
    /**
     * Returns the same tag on every call, whatever the map holds.
     */
    @Override
    public String getName() {
        return "zh-Hans";
    }

    /**
     * One map shared by all instances and all threads. It stays empty until the first constructor
     * call, so a lookup made before any instance exists returns null.
     */
    public static HashMap<StringKey, String> localeStrings = new HashMap<>();

    static {
        new HashMap<>();
    }

    /**
     * The English default argument is ignored, and the result comes only from the map. A key whose
     * value is the empty string, such as VOICE_OVER_FIRST_CAPTURE, yields "". A key that was never
     * put yields null, so callers must handle both cases.
     */
    @Override
    public String getAdaptedDisplay(Enum theString, String strOfDefaultEnglish) {
        StringKey key = (StringKey) theString;
        return localeStrings.get(key);
    }

    /**
     * Removing before putting leaves the same end state as a plain put: the key maps to
     * strOfCodeDefined. HashMap accepts a null value, after which getAdaptedDisplay returns null
     * for that key. The change lasts only until the next constructor call puts the default back.
     */
    @Override
    public void updateLocaleContent(Enum theString, String strOfCodeDefined) {
        StringKey key = (StringKey) theString;
        localeStrings.remove(key);
        localeStrings.put(key, strOfCodeDefined);
    }

    /**
     * Every entry is written with put, so each construction restores these values over the shared
     * map. Keys mapped to "" are present but blank, so a lookup on them cannot be told apart from
     * a missing translation by a null check. UI_CARD_EDGE_NOT_FOUND and UI_BTN_MSG_OK hold
     * Latin-script text rather than Chinese.
     */
    public ChineseLocale() {
        localeStrings.put(StringKey.VOICE_OVER_FIRST_CAPTURE, "");
        localeStrings.put(StringKey.VOICE_OVER_SECOND_CAPTURE, "");
        localeStrings.put(StringKey.VOICE_OVER_LAST_CAPTURE, "");
        localeStrings.put(StringKey.VOICE_OVER_LIVENESS_INTO_CIRCLE, "");
        localeStrings.put(StringKey.VOICE_OVER_LIVENESS_BLINK, "请眨眼");
        localeStrings.put(StringKey.VOICE_OVER_LIVENESS_BLINK_AGAIN, "请再眨眼");
        localeStrings.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_1, "");
        localeStrings.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_2, "");
        localeStrings.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_3, "");
        localeStrings.put(StringKey.VOICE_OVER_DETECT_REFLECTION, "照片上有反光");
        localeStrings.put(StringKey.VOICE_OVER_DETECT_SHADOW, "照片上有阴影");
        localeStrings.put(StringKey.VOICE_OVER_ENVIRONMENT_TOO_DARK, "环境太暗");
        localeStrings.put(StringKey.VOICE_OVER_EDGE_NOT_FOUND, "");
        localeStrings.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD, "现在拍摄身份证的正面。");
        localeStrings.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD_CAPTURED, "拍摄身分证成功。");
        localeStrings.put(StringKey.VOICE_OVER_2018_FRONT_CARD, "现在拍摄身份证的正面。");
        localeStrings.put(StringKey.VOICE_OVER_2018_FRONT_CARD_CAPTURED, "拍摄身分证成功。");
        localeStrings.put(StringKey.VOICE_OVER_2018_FLIP_CARD, "现在翻到身份证的背面进行拍摄。");
        localeStrings.put(StringKey.VOICE_OVER_2018_BACK_CARD, "现在拍摄身份证的背面。");
        localeStrings.put(StringKey.VOICE_OVER_2018_BACK_CARD_CAPTURED, "拍摄身分证成功。");
        localeStrings.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD, "现在拍摄身份证的正面。");
        localeStrings.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD_CAPTURED, "拍摄身分证成功。");
        localeStrings.put(StringKey.VOICE_OVER_MACAUID_FLIP_CARD, "现在翻到身份证的背面进行拍摄。");
        localeStrings.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD, "现在拍摄身份证的背面。");
        localeStrings.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD_CAPTURED, "拍摄身分证成功。");
        localeStrings.put(StringKey.VOICE_OVER_MOVE_SPOTLIGHT, "微调卡面的角度直至闪光灯能反映在闪电图示中");

        // Several UI texts repeat a voice-over text, for example UI_CARD_GLARE_DETECTED and
        // VOICE_OVER_DETECT_REFLECTION. They are still separate entries, so updating one leaves
        // the other unchanged.
        localeStrings.put(StringKey.UI_CARD_03_CAPTURE_PAGER_A, "");
        localeStrings.put(StringKey.UI_CARD_03_CAPTURE_PAGER_B, "");
        localeStrings.put(StringKey.UI_CARD_03_CAPTURE_PAGER_C, "");
        localeStrings.put(StringKey.UI_CARD_03_CAPTURE_HEADER, "");
        localeStrings.put(StringKey.UI_CARD_18_CAPTURE_PAGER_A, "");
        localeStrings.put(StringKey.UI_CARD_18_CAPTURE_PAGER_B, "");
        localeStrings.put(StringKey.UI_CARD_INSTR_HOLD_STILL, "保持稳定，直至边框变为绿色");
        localeStrings.put(StringKey.UI_CARD_CAPTURE_DEG0_SUCCESS, "");
        localeStrings.put(StringKey.UI_CARD_CAPTURE_DEG335_SUCCESS, "");
        localeStrings.put(StringKey.UI_CARD_CAPTURE_DEG320_SUCCESS, "");
        localeStrings.put(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS, "");
        localeStrings.put(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS, "");
        localeStrings.put(StringKey.UI_CARD_INSTR_BUBBLE, "");
        localeStrings.put(StringKey.UI_CARD_INSTR_TURN_GREEN, "将你的香港身份证置于框内，直至边框变绿");
        localeStrings.put(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID, "把身份证置于边框内。");
        localeStrings.put(StringKey.UI_CARD_INSTR_TURN_ON_FLASHLIGHT, "闪光灯自动开启!");
        localeStrings.put(StringKey.UI_CARD_INVALID_PAGE_BTN, "再试一次");
        localeStrings.put(StringKey.UI_CARD_INVALID_PAGE_INSTR, "对不起，系统无法识别您的身份证");
        localeStrings.put(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID, "对不起，系统无法识别您的身份证");
        localeStrings.put(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT, "拍摄身份证的正面。");
        localeStrings.put(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK, "拍摄身份证的背面。");
        localeStrings.put(StringKey.UI_CARD_FLIP_PAGE_HEADER, "");
        localeStrings.put(StringKey.UI_CARD_FLIP_PAGE_INSTR, "现在把身份证翻到背面，准备拍摄。");
        localeStrings.put(StringKey.UI_CARD_FLIP_PAGE_BTN, "下一步");
        localeStrings.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR, "现在把身份证翻到背面，准备拍摄。");
        localeStrings.put(StringKey.UI_CARD_GLARE_DETECTED, "照片上有反光");
        localeStrings.put(StringKey.UI_CARD_SHADOW_DETECTED, "照片上有阴影");
        localeStrings.put(StringKey.UI_CARD_ENVIRONMENT_TOO_DARK, "环境太暗");
        localeStrings.put(StringKey.UI_CARD_FACE_NOT_FOUND, "非目标身份证");
        localeStrings.put(StringKey.UI_CARD_EDGE_NOT_FOUND, "Cannot Detect Card");
        localeStrings.put(StringKey.UI_LIVENESS_HEADER, "拍摄头像");
        localeStrings.put(StringKey.UI_LIVENESS_LIFT_UP_INSTR, "把相机置于视线水平位置。");
        localeStrings.put(StringKey.UI_LIVENESS_EYES_IN_CIRCLES, "把相机置于视线水平位置，并将你的眼睛对准圆圈。");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK_EARLIER, "你提早了眨眼，请重拍。");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK_SLOWER, "你迟了眨眼，请重拍。");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK, "请眨眼。");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK_NOW, "请再眨眼。");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK_AFTER, "");
        localeStrings.put(StringKey.UI_LIVENESS_SECOND, "秒后请再眨眼。");
        localeStrings.put(StringKey.UI_LIVENESS_CAPTURE_SUCCESS, "完成！");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK_EARLIER_HEADER, "");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR, "不好意思! 你提早了眨眼。");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK_SLOWER_HEADER, "");
        localeStrings.put(StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR, "不好意思! 你迟了眨眼。");
        localeStrings.put(StringKey.UI_CANCEL_INSTR, "您确定要离开吗?");
        localeStrings.put(StringKey.UI_BTN_MSG_YES, "确认");
        localeStrings.put(StringKey.UI_BTN_MSG_NO, "返回");
        localeStrings.put(StringKey.UI_BTN_MSG_OK, "OK");
    }
}
