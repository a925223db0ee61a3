/*
 * Holds Simplified Chinese text for each StringKey used by voice prompts and by the card-capture
 * and liveness screens, in one static map that every instance shares. The constructor fills that
 * map, getAdaptedDisplay looks up a key in it, and updateLocaleContent replaces one entry. Because
 * the map is static, an override made through updateLocaleContent is seen through every instance.
 * It is undone for that key the next time any instance is constructed, so overrides only last if
 * they are applied after construction. getName reports the tag "zh-Hans".
 */
package app.locale2;

import com.telletro.locale.StringKey;
import com.telletro.locale.SupportedLocale;

import java.util.HashMap;

/**
 * Locale implementation whose whole state is the shared static messages map; instances carry no
 * fields of their own.
 */
public final class SimplifiedChineseLocale implements SupportedLocale {

    /**
     * Raw, static and public, so it holds one mapping per StringKey for the whole class, and code
     * outside this class can read or change it directly. Values are stored as Object and cast back
     * to String on lookup.
     */
    public static HashMap messages = new HashMap<>();

    /**
     * Each construction puts every entry below again, overwriting whatever the shared map held for
     * those keys, including text set earlier by updateLocaleContent. Keys that are never put here
     * stay absent, so lookups for them return null.
     */
    public SimplifiedChineseLocale() {

        // Voice-over prompts. Several keys map to the same text, but each key is a separate entry,
        // so changing one leaves the others as they are.
        messages.put(StringKey.VOICE_OVER_FIRST_CAPTURE, "第一张成功");
        messages.put(StringKey.VOICE_OVER_SECOND_CAPTURE, "第二张成功");
        messages.put(StringKey.VOICE_OVER_LAST_CAPTURE, "最后一张成功");
        messages.put(StringKey.VOICE_OVER_LIVENESS_INTO_CIRCLE, "把眼晴移到圆圈内");
        messages.put(StringKey.VOICE_OVER_LIVENESS_BLINK, "请眨眼");
        messages.put(StringKey.VOICE_OVER_LIVENESS_BLINK_AGAIN, "再眨眼");
        messages.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_1, "一");
        messages.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_2, "二");
        messages.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_3, "三");
        messages.put(StringKey.VOICE_OVER_EDGE_NOT_FOUND, "Cannot Detect Card");
        messages.put(StringKey.VOICE_OVER_DETECT_REFLECTION, "照片上有反光");
        messages.put(StringKey.VOICE_OVER_DETECT_SHADOW, "照片上有阴影");
        messages.put(StringKey.VOICE_OVER_ENVIRONMENT_TOO_DARK, "环境太暗!");
        messages.put(StringKey.VOICE_OVER_BACKGROUND_TOO_DARK, "背景太暗!");
        messages.put(StringKey.VOICE_OVER_FACE_NOT_FOUND, "非目标身份证");
        messages.put(StringKey.VOICE_OVER_POOR_LIGHTING, "照明条件不佳");
        messages.put(StringKey.VOICE_OVER_MOVE_SPOTLIGHT, "微调卡面的角度直至闪光灯能反映在红色长方型框中");
        messages.put(StringKey.VOICE_OVER_2018_FRONT_CARD, "现在拍摄身份证的正面");
        messages.put(StringKey.VOICE_OVER_2018_FRONT_CARD_CAPTURED, "拍摄身分证成功");
        messages.put(StringKey.VOICE_OVER_2018_FLIP_CARD, "现在翻到身份证的背面进行拍摄");
        messages.put(StringKey.VOICE_OVER_2018_BACK_CARD, "现在拍摄身份证的背面");
        messages.put(StringKey.VOICE_OVER_2018_BACK_CARD_CAPTURED, "拍摄身分证成功");
        messages.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD, "现在拍摄身份证的正面");
        messages.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD_CAPTURED, "拍摄身分证成功");
        messages.put(StringKey.VOICE_OVER_MACAUID_FLIP_CARD, "现在翻到身份证的背面进行拍摄");
        messages.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD, "现在拍摄身份证的背面");
        messages.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD_CAPTURED, "拍摄身分证成功");
        // These four keys are present with an empty string, so lookups for them return "" rather
        // than the null an absent key gives.
        messages.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD, "");
        messages.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD_CAPTURED, "");
        messages.put(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD, "");
        messages.put(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD_CAPTURED, "");
        messages.put(StringKey.VOICE_OVER_CNID_FRONT_CARD, "现在拍摄身份证的正面");
        messages.put(StringKey.VOICE_OVER_CNID_FRONT_CARD_CAPTURED, "拍摄身份证成功");
        messages.put(StringKey.VOICE_OVER_CNID_FLIP_CARD, "现在翻到身份证的背面进行拍摄");
        messages.put(StringKey.VOICE_OVER_CNID_BACK_CARD, "现在拍摄身份证的背面");
        messages.put(StringKey.VOICE_OVER_CNID_BACK_CARD_CAPTURED, "拍摄身份证成功");
        messages.put(StringKey.VOICE_OVER_EEP_FIRST_CAPTURE, "现在拍摄通行证的正面");
        messages.put(StringKey.VOICE_OVER_EEP_FIRST_CAPTURE_SUCCESS, "拍摄通行证成功");
        messages.put(StringKey.VOICE_OVER_PASSPORT_CAPTURE, "现在拍摄护照的個人資料頁面");
        messages.put(StringKey.VOICE_OVER_PASSPORT_CAPTURE_SUCCESS, "拍摄护照成功");


        // Pager strings read "step n / total". The totals must match the number of capture steps
        // in each flow: 1 for a single capture, 3 for the 03 flow and 2 for the 18 flow.
        messages.put(StringKey.UI_CARD_SINGLE_CAPTURE_PAGER_A, "第 1 / 1 步");
        messages.put(StringKey.UI_CARD_SINGLE_CAPTURE_HEADER_FRONT, "正面");
        // The embedded \r\n puts a line break inside the value, so the text shows on two lines
        // wherever the break is honoured. Several later entries do the same.
        messages.put(StringKey.UI_CARD_INSTR_TURN_GREEN_SINGLE, "将身份证置于边框内。\r\n移动手提电话，直到边框变成绿色。");
        messages.put(StringKey.UI_SINGLE_CARD_CAPTURE_FRONT_SUCCESS, "正面认证完成!");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL_SINGLE, "请勿移动，直到边框变成绿色。");
        messages.put(StringKey.UI_CARD_03_CAPTURE_HEADER, "请确保有充足光线，避免阴影 / 反光。");
        messages.put(StringKey.UI_CARD_03_CAPTURE_PAGER_A, "第 1 / 3 步");
        messages.put(StringKey.UI_CARD_03_CAPTURE_PAGER_B, "第 2 / 3 步");
        messages.put(StringKey.UI_CARD_03_CAPTURE_PAGER_C, "第 3 / 3 步");
        messages.put(StringKey.UI_CARD_18_CAPTURE_PAGER_A, "第 1 / 2 步");
        messages.put(StringKey.UI_CARD_18_CAPTURE_PAGER_B, "第 2 / 2 步");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL, "请勿移动，直至边框变为绿色。");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL_2018, "请勿移动，直到边框变成绿色。");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL_MACAUID, "请勿移动，直到边框变成绿色。");
        messages.put(StringKey.UI_CARD_INSTR_HOLD_STILL_03_FV, "请勿移动，直到边框变成绿色。");
        messages.put(StringKey.UI_CARD_CAPTURE_DEG0_SUCCESS, "成功拍摄第一个角度。");
        messages.put(StringKey.UI_CARD_CAPTURE_DEG335_SUCCESS, "成功拍摄第二个角度。");
        messages.put(StringKey.UI_CARD_CAPTURE_DEG320_SUCCESS, "成功拍摄第三个角度。");
        messages.put(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS, "正面认证完成!");
        messages.put(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS, "背面认证完成!");
        messages.put(StringKey.UI_CARD_INSTR_BUBBLE, "移动手提电话，\r\n直至圆点到达中心并变成绿色。");
        messages.put(StringKey.UI_CARD_INSTR_TURN_GREEN, "把身份证置于边框内。\r\n调整手机镜头角度直至边框变为绿色。");
        messages.put(StringKey.UI_CARD_INSTR_TURN_GREEN_2018, "将身份证置于边框内。\r\n移动手提电话，直到边框变成绿色。");
        messages.put(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID, "将身份证置于边框内。\r\n移动手提电话，直到边框变成绿色。");
        messages.put(StringKey.UI_CARD_INSTR_TURN_ON_FLASHLIGHT, "闪光灯已自动开启!");


        // Entries for the invalid-card page and the flip page and dialog. Each has a MACAUID twin,
        // so both variants need the same change when one is edited.
        messages.put(StringKey.UI_CARD_INVALID_PAGE_BTN, "重新认证");
        messages.put(StringKey.UI_CARD_INVALID_PAGE_BTN_MACAUID, "重新认证");
        messages.put(StringKey.UI_CARD_INVALID_PAGE_INSTR, "阁下正使用一张无效的香港身分证，\r\n请使用有效的香港身分证以继续。");
        messages.put(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID, "阁下正使用一张无效的澳门身分证，\r\n请使用有效的澳门身分证以继续。");
        messages.put(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT, "正面");
        messages.put(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK, "背面");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_HEADER, "请把香港身分证反转");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_HEADER_MACAUID, "请把澳门身分证反转");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_INSTR, "我们将认证背面");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_INSTR_MACAUID, "我们将认证背面");
        messages.put(StringKey.UI_CARD_FLIP_PAGE_BTN, "明白并继续");
        messages.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR, "我们将认证背面。");
        messages.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR_MACAUID, "我们将认证背面。");

        // Capture-problem messages shown on screen. Each mirrors a VOICE_OVER entry above, but
        // they are separate keys and are updated separately.
        messages.put(StringKey.UI_CARD_EDGE_NOT_FOUND, "Cannot Detect Card");
        messages.put(StringKey.UI_CARD_GLARE_DETECTED, "照片上有反光");
        messages.put(StringKey.UI_CARD_SHADOW_DETECTED, "照片上有阴影");
        messages.put(StringKey.UI_CARD_FACE_NOT_FOUND, "非目标身份证");
        messages.put(StringKey.UI_CARD_ENVIRONMENT_TOO_DARK, "环境太暗");
        messages.put(StringKey.UI_CARD_BACKGROUND_COLOR_TOO_DARK, "背景太暗");
        messages.put(StringKey.UI_CARD_POOR_LIGHTING_CONDITION, "照明条件不佳");
        messages.put(StringKey.UI_CARD_MOVE_SPOTLIGHT_INTO_ROI, "Slightly tilt card to move spotlight into the red rectangle");

        // Liveness (selfie and blink) screen text and shared dialog buttons.
        messages.put(StringKey.UI_LIVENESS_HEADER, "身份认证");
        messages.put(StringKey.UI_LIVENESS_LIFT_UP_INSTR, "举起手机到视线水平");
        messages.put(StringKey.UI_LIVENESS_EYES_IN_CIRCLES, "把相机置于视线水平位置，\r\n并将你的眼睛对准圆圈。");
        messages.put(StringKey.UI_LIVENESS_BLINK, "请眨眼。");
        messages.put(StringKey.UI_LIVENESS_BLINK_NOW, "请再次眨眼。");
        // Neither this value nor the next is a full sentence. The first ends where a number of
        // seconds would go, and the second starts with the word for seconds.
        messages.put(StringKey.UI_LIVENESS_BLINK_AFTER, "请于");
        messages.put(StringKey.UI_LIVENESS_SECOND, "秒后再眨眼");
        messages.put(StringKey.UI_LIVENESS_CAPTURE_SUCCESS, "自拍成功!");
        messages.put(StringKey.UI_LIVENESS_BLINK_EARLIER_HEADER, "Oops!");
        messages.put(StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR, "你於示时限前贬眼，请重新尝试。");
        messages.put(StringKey.UI_LIVENESS_BLINK_SLOWER_HEADER, "Oops!");
        messages.put(StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR, "你於示时限贬眼，请重新尝试。");
        messages.put(StringKey.UI_CANCEL_INSTR, "确认取消申请？\r\n您的申请将不会被储存。");
        messages.put(StringKey.UI_BTN_MSG_OK, "OK");
        messages.put(StringKey.UI_BTN_MSG_YES, "确认");
        messages.put(StringKey.UI_BTN_MSG_NO, "返回");

        // Text for the 03 FV single-side capture. The leading space in the turn-green value is
        // part of the stored string.
        messages.put(StringKey.UI_CARD_03_FV_HEADER, "拍摄身份证的正面。");
        messages.put(StringKey.UI_CARD_03_FV_INSTR_TURN_GREEN, " 把身份证置于边框内。");
        messages.put(StringKey.UI_CARD_03_FV_FLASHLIGHT, "闪光灯自动开启!");
        messages.put(StringKey.UI_CARD_03_FV_CAPTURE_SUCCESS, "正面认证完成!");
        messages.put(StringKey.UI_CARD_03_FV_INVALID_PAGE_INSTR, "阁下正使用一张无效的香港身分证，\r\n请使用有效的身分证以继续。");
        messages.put(StringKey.UI_CARD_03_FV_INVALID_PAGE_BTN, "重新认证");

        // Texts for the EEP single-page capture flow; the pager reads "1 / 1" to match its single
        // step.
        messages.put(StringKey.UI_CARD_EEP_PAGER, "第 1 / 1 步");
        messages.put(StringKey.UI_CARD_EEP_HEADER, "正面");
        messages.put(StringKey.UI_CARD_EEP_INSTR_TURN_GREEN, "把身份证置于边框内。");
        messages.put(StringKey.UI_CARD_EEP_CAPTURE_SUCCESS, "认证完成!");
        messages.put(StringKey.UI_CARD_EEP_INSTR_HOLD_STILL, "请勿移动，直至边框变为绿色。");
        messages.put(StringKey.UI_CARD_EEP_INVALID_PAGE_INSTR, "阁下正使用一张无效的往来港澳通行证，\r\n请使用有效的往来港澳通行证以继续。");
        messages.put(StringKey.UI_CARD_EEP_INVALID_PAGE_BTN, "重新认证");

        // Texts for the CNID two-sided flow, with front and back headers and a two-step pager.
        messages.put(StringKey.UI_CARD_CNID_INSTR_HOLD_STILL, "请勿移动，直至边框变为绿色。");
        messages.put(StringKey.UI_CARD_CNID_HEADER_FRONT, "正面");
        messages.put(StringKey.UI_CARD_CNID_HEADER_BACK, "背面");
        messages.put(StringKey.UI_CARD_CNID_INSTR_TURN_GREEN, "把身份证置于边框内。");
        messages.put(StringKey.UI_CARD_CNID_PAGER_A, "第 1 / 2 步");
        messages.put(StringKey.UI_CARD_CNID_PAGER_B, "第 2 / 2 步");
        messages.put(StringKey.UI_CARD_CNID_CAPTURE_FRONT_SUCCESS, "正面认证完成!");
        messages.put(StringKey.UI_CARD_CNID_CAPTURE_BACK_SUCCESS, "背面认证完成!");
        messages.put(StringKey.UI_CARD_CNID_INVALID_PAGE_INSTR, "阁下正使用一张无效的身分证，\r\n请使用有效的身分证以继续。");
        messages.put(StringKey.UI_CARD_CNID_INVALID_PAGE_BTN, "重新认证");
        messages.put(StringKey.UI_CARD_CNID_FLIP_PAGE_HEADER, "请把身分证反转");
        messages.put(StringKey.UI_CARD_CNID_FLIP_PAGE_INSTR, "我们将认证背面");
        messages.put(StringKey.UI_CARD_CNID_FLIP_PAGE_BTN, "明白并继续");
        messages.put(StringKey.UI_CARD_CNID_FLIP_DIALOG_INSTR, "我们将认证背面。");

        // Passport capture text. Here the hold-still value is the shorter sentence, and the
        // turn-green key carries the "until the frame turns green" wording.
        messages.put(StringKey.UI_CARD_PASSPORT_INSTR_HOLD_STILL, "请勿移动");
        messages.put(StringKey.UI_CARD_PASSPORT_INSTR_TURN_GREEN, "请勿移动，直至边框变为绿色。");
        messages.put(StringKey.UI_CARD_PASSPORT_CAPTURE_SUCCESS, "正面认证完成!");
    }

    @Override
    public final String getName() {
        // Fixed tag for this locale; it does not depend on the map's contents.
        return "zh-Hans";
    }

    @Override
    public final String getAdaptedDisplay(Enum s, String fValue) {
        // The cast throws ClassCastException if the caller passes a constant from any other enum.
        // A null argument passes the cast and is looked up as a null key. fValue is not used by
        // this lookup.
        StringKey k = (StringKey)s;
        // Returns whatever the shared map holds now: the constructor's text, a later override, or
        // null if the key was never stored.
        return (String)messages.get(k);
    }

    @Override
    public final void updateLocaleContent(Enum s, String fValue) {
        // Same cast rule as in getAdaptedDisplay: only StringKey constants are accepted.
        StringKey k = (StringKey)s;

        // After these two calls the key maps to fValue whether or not it was present before. A
        // null fValue is stored as a null value, so later lookups of that key return null.
        messages.remove(k);
        messages.put(k, fValue);
    }

}
