/*
 * Supplies Traditional Chinese display strings keyed by StringKey constants through the
 * SupportedLocale interface. The constructor fills one static map that every instance shares.
 * getAdaptedDisplay reads from that map, and updateLocaleContent replaces single entries at run
 * time. Because the map is static, each new instance puts its built-in texts again and overwrites
 * earlier updates for those keys, so updates only persist if made after the last construction.
 * getName reports the fixed locale tag for this table.
 */
package app.locale2;

import com.telletro.locale.StringKey;
import com.telletro.locale.SupportedLocale;

import java.util.HashMap;

/**
 * Holds no instance state of its own; every instance reads and writes the same static table, so
 * which instance a caller holds makes no difference.
 */
public final class ZhHantLocale implements SupportedLocale {
   /**
    * Raw-typed, public and static, so any code can read or change it directly. HashMap has no
    * synchronization of its own, so construction and updates from several threads need outside
    * coordination.
    */
   public static HashMap translations = new HashMap();

   @Override
   public final String getAdaptedDisplay(Enum key, String defaultText) {
      // The cast throws ClassCastException when key belongs to another enum type, so only
      // StringKey constants can be passed here.
      StringKey stringKey = (StringKey)key;
      // defaultText is never consulted. A key with no entry, or one whose stored value is null,
      // comes back as null, and other keys return the stored string exactly as held.
      return (String)translations.get(stringKey);
   }

   @Override
   public final void updateLocaleContent(Enum key, String content) {
      StringKey stringKey = (StringKey)key;
      // After remove and put, the key maps to content whatever it held before. An unknown key is
      // added rather than rejected, and null content is stored as a null value, which
      // getAdaptedDisplay then returns just like a missing key.
      translations.remove(stringKey);
      translations.put(stringKey, content);
   }

   @Override
   public final String getName() {
      // Constant BCP 47 tag for Chinese in Traditional script; it does not change when entries are
      // updated.
      return "zh-Hant";
   }

   /**
    * Every construction rewrites the shared table. Keys listed here get their built-in text back,
    * while keys added only through updateLocaleContent keep their values. For example, after
    * updateLocaleContent(UI_BTN_MSG_OK, "好"), a later new ZhHantLocale() resets UI_BTN_MSG_OK to
    * "OK".
    */
   public ZhHantLocale() {
      // Voice-over entries start here; the three capture texts announce success for the first,
      // second and last shot in that order.
      translations.put(StringKey.VOICE_OVER_FIRST_CAPTURE, "第一張成功");
      translations.put(StringKey.VOICE_OVER_SECOND_CAPTURE, "第二張成功");
      translations.put(StringKey.VOICE_OVER_LAST_CAPTURE, "最後一張成功");
      translations.put(StringKey.VOICE_OVER_LIVENESS_INTO_CIRCLE, "張眼移到圈入面");
      translations.put(StringKey.VOICE_OVER_LIVENESS_BLINK, "請斬眼");
      translations.put(StringKey.VOICE_OVER_LIVENESS_BLINK_AGAIN, "再斬眼");
      // The countdown keys hold the single Chinese numerals one, two and three.
      translations.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_1, "一");
      translations.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_2, "二");
      translations.put(StringKey.VOICE_OVER_LIVENESS_COUNTDOWN_3, "三");
      translations.put(StringKey.VOICE_OVER_EDGE_NOT_FOUND, "Cannot Detect Card");
      translations.put(StringKey.VOICE_OVER_DETECT_REFLECTION, "照片上有反光");
      translations.put(StringKey.VOICE_OVER_DETECT_SHADOW, "照片上有陰影");
      translations.put(StringKey.VOICE_OVER_ENVIRONMENT_TOO_DARK, "環境太暗!");
      translations.put(StringKey.VOICE_OVER_BACKGROUND_TOO_DARK, "背景太暗!");
      translations.put(StringKey.VOICE_OVER_FACE_NOT_FOUND, "非目標身份證");
      translations.put(StringKey.VOICE_OVER_POOR_LIGHTING, "照明條件不佳");
      translations.put(StringKey.VOICE_OVER_MOVE_SPOTLIGHT, "微調卡面的角度直至閃光燈能反映在紅色長方型框中");
      // The 2018, MACAUID and CNID groups reuse identical texts for their front, flip and back
      // prompts, but each is a separate entry, so updating one key leaves its siblings unchanged.
      translations.put(StringKey.VOICE_OVER_2018_FRONT_CARD, "依家拍攝身份證既正面");
      translations.put(StringKey.VOICE_OVER_2018_FRONT_CARD_CAPTURED, "拍攝身份證成功");
      translations.put(StringKey.VOICE_OVER_2018_FLIP_CARD, "依家翻到身份證既背面進行拍攝");
      translations.put(StringKey.VOICE_OVER_2018_BACK_CARD, "依家拍攝身份證既背面");
      translations.put(StringKey.VOICE_OVER_2018_BACK_CARD_CAPTURED, "拍攝身份證成功");
      translations.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD, "依家拍攝身份證既正面");
      translations.put(StringKey.VOICE_OVER_MACAUID_FRONT_CARD_CAPTURED, "拍攝身份證成功");
      translations.put(StringKey.VOICE_OVER_MACAUID_FLIP_CARD, "依家翻到身份證既背面進行拍攝");
      translations.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD, "依家拍攝身份證既背面");
      translations.put(StringKey.VOICE_OVER_MACAUID_BACK_CARD_CAPTURED, "拍攝身份證成功");
      translations.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD, "");
      translations.put(StringKey.VOICE_OVER_2003FV_FRONT_CARD_CAPTURED, "拍攝身份證成功");
      translations.put(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD, "");
      translations.put(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD_CAPTURED, "拍攝身份證成功");
      translations.put(StringKey.VOICE_OVER_CNID_FRONT_CARD, "依家拍攝身份證既正面");
      translations.put(StringKey.VOICE_OVER_CNID_FRONT_CARD_CAPTURED, "拍攝身份證成功");
      translations.put(StringKey.VOICE_OVER_CNID_FLIP_CARD, "依家翻到身份證既背面進行拍攝");
      translations.put(StringKey.VOICE_OVER_CNID_BACK_CARD, "依家拍攝身份證既背面");
      translations.put(StringKey.VOICE_OVER_CNID_BACK_CARD_CAPTURED, "拍攝身份證成功");
      translations.put(StringKey.VOICE_OVER_EEP_FIRST_CAPTURE, "现在拍摄通行证的正面");
      translations.put(StringKey.VOICE_OVER_EEP_FIRST_CAPTURE_SUCCESS, "拍摄通行证成功");
      translations.put(StringKey.VOICE_OVER_PASSPORT_CAPTURE, "依家拍攝護照既個人資料頁面");
      translations.put(StringKey.VOICE_OVER_PASSPORT_CAPTURE_SUCCESS, "拍攝護照成功");
      // UI entries start here. Pager values read "step n of total", so 第 1 / 3 步 is step 1 of 3.
      // The totals agree with the keys per flow: A to C for 03, A and B for 18 and CNID, and a
      // single pager for single capture and EEP.
      translations.put(StringKey.UI_CARD_SINGLE_CAPTURE_PAGER_A, "第 1 / 1 步");
      translations.put(StringKey.UI_CARD_SINGLE_CAPTURE_HEADER_FRONT, "正面");
      // A value containing \r\n keeps its line break inside the string, and the CRLF is returned
      // exactly as stored.
      translations.put(StringKey.UI_CARD_INSTR_TURN_GREEN_SINGLE, "把身份證置於邊框内。\r\n調整手機鏡頭角度直至邊框變為綠色。");
      translations.put(StringKey.UI_SINGLE_CARD_CAPTURE_FRONT_SUCCESS, "正面認證完成!");
      translations.put(StringKey.UI_CARD_INSTR_HOLD_STILL_SINGLE, "請勿移動，直到邊框變成綠色。");
      translations.put(StringKey.UI_CARD_03_CAPTURE_HEADER, "請確保有充足光線，避免陰影 / 反光。");
      translations.put(StringKey.UI_CARD_03_CAPTURE_PAGER_A, "第 1 / 3 步");
      translations.put(StringKey.UI_CARD_03_CAPTURE_PAGER_B, "第 2 / 3 步");
      translations.put(StringKey.UI_CARD_03_CAPTURE_PAGER_C, "第 3 / 3 步");
      translations.put(StringKey.UI_CARD_18_CAPTURE_PAGER_A, "第 1 / 2 步");
      translations.put(StringKey.UI_CARD_18_CAPTURE_PAGER_B, "第 2 / 2 步");
      translations.put(StringKey.UI_CARD_INSTR_HOLD_STILL, "請勿移動，直至邊框變為綠色。");
      translations.put(StringKey.UI_CARD_INSTR_HOLD_STILL_2018, "請勿移動，直到邊框變成綠色。");
      translations.put(StringKey.UI_CARD_INSTR_HOLD_STILL_MACAUID, "請勿移動，直到邊框變成綠色。");
      translations.put(StringKey.UI_CARD_INSTR_HOLD_STILL_03_FV, "請勿移動，直到邊框變成綠色。");
      // DEG0, DEG335 and DEG320 map to the first, second and third angle messages, in that order.
      translations.put(StringKey.UI_CARD_CAPTURE_DEG0_SUCCESS, "成功拍攝第一個角度。");
      translations.put(StringKey.UI_CARD_CAPTURE_DEG335_SUCCESS, "成功拍攝第二個角度。");
      translations.put(StringKey.UI_CARD_CAPTURE_DEG320_SUCCESS, "成功拍攝第三個角度。");
      translations.put(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS, "正面認證完成!");
      translations.put(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS, "背面認證完成!");
      translations.put(StringKey.UI_CARD_INSTR_BUBBLE, "移動手提電話，\r\n直至圓點到達中心並變成綠色。");
      translations.put(StringKey.UI_CARD_INSTR_TURN_GREEN, "把身份證置於邊框内。\r\n調整手機鏡頭角度直至邊框變為綠色。");
      translations.put(StringKey.UI_CARD_INSTR_TURN_GREEN_2018, "將身份證置於邊框内。\r\n移動手提電話，直到邊框變成綠色。");
      translations.put(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID, "將身份證置於邊框内。\r\n移動手提電話，直到邊框變成綠色。");
      translations.put(StringKey.UI_CARD_INSTR_TURN_ON_FLASHLIGHT, "閃光燈已自動開啟!");
      translations.put(StringKey.UI_CARD_INVALID_PAGE_BTN, "重新認證");
      translations.put(StringKey.UI_CARD_INVALID_PAGE_BTN_MACAUID, "重新認證");
      // Each invalid-card text names its card kind in the sentence itself (Hong Kong here, Macau
      // in the next entry), so each card type needs its own key.
      translations.put(StringKey.UI_CARD_INVALID_PAGE_INSTR, "閣下正使用一張無效的香港身分證，\r\n請使用有效的香港身分證以繼續。");
      translations.put(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID, "閣下正使用一張無效的澳門身分證，\r\n請使用有效的澳門身分證以繼續。");
      translations.put(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT, "正面");
      translations.put(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK, "背面");
      translations.put(StringKey.UI_CARD_FLIP_PAGE_HEADER, "請把香港身分證反轉");
      translations.put(StringKey.UI_CARD_FLIP_PAGE_HEADER_MACAUID, "請把澳門身分證反轉");
      translations.put(StringKey.UI_CARD_FLIP_PAGE_INSTR, "我們將認證背面");
      translations.put(StringKey.UI_CARD_FLIP_PAGE_INSTR_MACAUID, "我們將認證背面");
      translations.put(StringKey.UI_CARD_FLIP_PAGE_BTN, "明白並繼續");
      translations.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR, "我們將認證背面");
      translations.put(StringKey.UI_CARD_FLIP_DIALOG_INSTR_MACAUID, "我們將認證背面");
      translations.put(StringKey.UI_CARD_EDGE_NOT_FOUND, "Cannot Detect Card");
      translations.put(StringKey.UI_CARD_GLARE_DETECTED, "照片上有反光");
      translations.put(StringKey.UI_CARD_SHADOW_DETECTED, "照片上有陰影");
      translations.put(StringKey.UI_CARD_FACE_NOT_FOUND, "非目標身份證");
      translations.put(StringKey.UI_CARD_ENVIRONMENT_TOO_DARK, "環境太暗");
      translations.put(StringKey.UI_CARD_BACKGROUND_COLOR_TOO_DARK, "背景太暗");
      translations.put(StringKey.UI_CARD_POOR_LIGHTING_CONDITION, "照明條件不佳");
      translations.put(StringKey.UI_CARD_MOVE_SPOTLIGHT_INTO_ROI, "Slightly tilt card to move spotlight into the red rectangle");
      // Liveness screen entries: the header, lift-up and eye-alignment prompts, then the blink
      // prompts.
      translations.put(StringKey.UI_LIVENESS_HEADER, "身份認證");
      translations.put(StringKey.UI_LIVENESS_LIFT_UP_INSTR, "舉起手機到視線水平");
      translations.put(StringKey.UI_LIVENESS_EYES_IN_CIRCLES, "把相機置於視線水平位置，\r\n並將你的眼睛對準圓圈。");
      translations.put(StringKey.UI_LIVENESS_BLINK, "請眨眼。");
      translations.put(StringKey.UI_LIVENESS_BLINK_NOW, "請再次眨眼。");
      // These two values are fragments rather than sentences: the first reads "please, in" and the
      // second reads "seconds, blink again", so neither reads as complete on its own.
      translations.put(StringKey.UI_LIVENESS_BLINK_AFTER, "請於");
      translations.put(StringKey.UI_LIVENESS_SECOND, "秒後再眨眼");
      translations.put(StringKey.UI_LIVENESS_CAPTURE_SUCCESS, "自拍成功!");
      // Both timing-error headers share one English exclamation. Their instructions differ in
      // saying whether the blink came before or after the allowed time.
      translations.put(StringKey.UI_LIVENESS_BLINK_EARLIER_HEADER, "Oops!");
      translations.put(StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR, "你於指示時限前貶眼，請重新嘗試。");
      translations.put(StringKey.UI_LIVENESS_BLINK_SLOWER_HEADER, "Oops!");
      translations.put(StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR, "你於指示時限後貶眼，請重新嘗試。");
      translations.put(StringKey.UI_CANCEL_INSTR, "確認取消申請？\r\n您的申請將不會被儲存。");
      translations.put(StringKey.UI_BTN_MSG_OK, "OK");
      translations.put(StringKey.UI_BTN_MSG_YES, "確認");
      translations.put(StringKey.UI_BTN_MSG_NO, "返回");
      // Entries for the 03_FV front-only flow, which has its own flashlight and invalid-card
      // texts.
      translations.put(StringKey.UI_CARD_03_FV_HEADER, "拍攝身份證的正面。");
      // The leading space is part of the stored value and is returned with it.
      translations.put(StringKey.UI_CARD_03_FV_INSTR_TURN_GREEN, " 把身份證置於邊框內。");
      translations.put(StringKey.UI_CARD_03_FV_FLASHLIGHT, "閃光燈自動開啟!");
      translations.put(StringKey.UI_CARD_03_FV_CAPTURE_SUCCESS, "正面認證完成!");
      translations.put(StringKey.UI_CARD_03_FV_INVALID_PAGE_INSTR, "閣下正使用一張無效的香港身分證，\r\n請使用有效的香港身分證以繼續。");
      translations.put(StringKey.UI_CARD_03_FV_INVALID_PAGE_BTN, "重新認證");
      // The EEP flow uses one pager value, 1 of 1, plus its own hold-still and invalid-pass texts.
      translations.put(StringKey.UI_CARD_EEP_PAGER, "第 1 / 1 步");
      translations.put(StringKey.UI_CARD_EEP_HEADER, "正面");
      translations.put(StringKey.UI_CARD_EEP_INSTR_TURN_GREEN, "把身份證置於邊框內。");
      translations.put(StringKey.UI_CARD_EEP_CAPTURE_SUCCESS, "認證完成!");
      translations.put(StringKey.UI_CARD_EEP_INSTR_HOLD_STILL, "請勿移動，直至邊框變為綠色。");
      translations.put(StringKey.UI_CARD_EEP_INVALID_PAGE_INSTR, "閣下正使用一張無效的往來港澳通行證，\r\n請使用有效的往來港澳通行證以繼續。");
      translations.put(StringKey.UI_CARD_EEP_INVALID_PAGE_BTN, "重新認證");
      // The CNID entries mirror the Hong Kong card keys, but the invalid-card and flip texts name
      // no region.
      translations.put(StringKey.UI_CARD_CNID_INSTR_HOLD_STILL, "請勿移動，直至邊框變為綠色。");
      translations.put(StringKey.UI_CARD_CNID_HEADER_FRONT, "正面");
      translations.put(StringKey.UI_CARD_CNID_HEADER_BACK, "背面");
      translations.put(StringKey.UI_CARD_CNID_INSTR_TURN_GREEN, "把身份證置於邊框內。");
      translations.put(StringKey.UI_CARD_CNID_PAGER_A, "第 1 / 2 步");
      translations.put(StringKey.UI_CARD_CNID_PAGER_B, "第 2 / 2 步");
      translations.put(StringKey.UI_CARD_CNID_CAPTURE_FRONT_SUCCESS, "正面認證完成!");
      translations.put(StringKey.UI_CARD_CNID_CAPTURE_BACK_SUCCESS, "背面認證完成!");
      translations.put(StringKey.UI_CARD_CNID_INVALID_PAGE_INSTR, "閣下正使用一張無效的身分證，\r\n請使用有效的身分證以繼續。");
      translations.put(StringKey.UI_CARD_CNID_INVALID_PAGE_BTN, "重新認證");
      translations.put(StringKey.UI_CARD_CNID_FLIP_PAGE_HEADER, "請把身分證反轉");
      translations.put(StringKey.UI_CARD_CNID_FLIP_PAGE_INSTR, "我們將認證背面");
      translations.put(StringKey.UI_CARD_CNID_FLIP_PAGE_BTN, "明白並繼續");
      translations.put(StringKey.UI_CARD_CNID_FLIP_DIALOG_INSTR, "我們將認證背面");
      // The passport hold-still value says only "do not move", while the turn-green key holds the
      // longer "do not move until the frame turns green" text.
      translations.put(StringKey.UI_CARD_PASSPORT_INSTR_HOLD_STILL, "請勿移動");
      translations.put(StringKey.UI_CARD_PASSPORT_INSTR_TURN_GREEN, "請勿移動，直至邊框變為綠色。");
      translations.put(StringKey.UI_CARD_PASSPORT_CAPTURE_SUCCESS, "正面認證完成!");
   }
}
