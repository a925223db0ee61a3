/*
 * Supplies Traditional Chinese texts for on-screen labels and voice-over prompts, keyed by
 * PromptId, and reports itself under the locale tag zh-Hant. The constructor loads every default
 * text into the static defaultTexts map. getAdaptedDisplay first looks in the static adaptedTexts
 * map under a "prompt|configKey" string and falls back to the default entry for the enum. Both
 * maps are public and static, so all instances and any other code share one copy of each.
 * defaultTexts stays empty until the first instance is built.
 */
package app.localization;

import java.util.HashMap;

/**
 * Implements both EnumDisplayProvider methods here: getName gives the locale tag and
 * getAdaptedDisplay turns a prompt enum into text. The class is final, so neither lookup can be
 * changed by subclassing.
 */
public final class TraditionalChineseStrings implements EnumDisplayProvider {

    /**
     * Default text per prompt, keyed by PromptId constants with String values. The map is
     * raw-typed, so only the casts in getAdaptedDisplay enforce those types. Each constructor call
     * puts the same entries again into this one shared map, overwriting any value other code
     * stored under those keys.
     */
    public static HashMap defaultTexts = new HashMap();
    /**
     * Overrides keyed by the string prompt.toString() + "|" + configKey, and checked before
     * defaultTexts. This class adds no entries itself, so unless other code fills the map, every
     * lookup falls through to the defaults.
     */
    public static HashMap adaptedTexts = new HashMap();

    /**
     * Fills defaultTexts with one put per prompt. No key is ever removed, so running the
     * constructor again only resets these values. Any entry added under a key not listed here
     * survives.
     */
    public TraditionalChineseStrings() {
        // prompt standard
        defaultTexts.put(PromptId.VOICE_OVER_START_GENERAL_A, "係申請嘅第一部份要影身份證明文件同自拍");
        defaultTexts.put(PromptId.VOICE_OVER_START_GENERAL_B, "而我地可以為您提供聲音導航");
        // This key holds the same text as VOICE_OVER_START_GENERAL_A above, but it is a separate
        // entry, so editing one text leaves the other unchanged.
        defaultTexts.put(PromptId.VOICE_OVER_START_A, "係申請嘅第一部份要影身份證明文件同自拍");
        defaultTexts.put(PromptId.VOICE_OVER_START_B, "而我地可以為您提供聲音導航");
        // Years in these voice-over lines are written as space-separated digits, unlike the plain
        // numerals in UI strings such as the Macau ID review text. Keep that form when adding
        // similar lines.
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_2003_A, "準備好你既 2 0 0 3 香港身份證");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_2003_B, "黎緊要影身份證既正面");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_2003_C, "將會使用手機的閃光燈");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_2018_A, "準備好你既 2 0 1 8 香港身份證");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_2018_B, "黎緊要影身份證既正面");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_2018_C, "將會使用手機的閃光燈");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_2_A, "現在需要您進行自拍");
        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_A, "請確認身分証照片");
        // An empty string is still a stored entry, so getAdaptedDisplay returns "" here, not the
        // null it gives for a prompt with no entry at all.
        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_B, "");
        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_LIVENESS_A, "拍攝自拍成功");
        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_LIVENESS_B, "請確認自拍");
        
        // Macau ID prompts have their own keys. The intro line differs by card year (2002 or
        // 2013), while the B and C lines are shared by both years.
        defaultTexts.put(PromptId.VOICE_OVER_START_MACAUID_A, "係申請嘅第一部份要影身分証同自拍");
        defaultTexts.put(PromptId.VOICE_OVER_START_MACAUID_B, "而我地可以為您提供聲音導航");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_MACAUID_2002_A, "準備好你既 2 0 0 2 澳門身份證");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_MACAUID_2013_A, "準備好你既 2 0 1 3 澳門身份證");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_MACAUID_B, "黎緊要影身份證既正面同背面");
        defaultTexts.put(PromptId.VOICE_OVER_INTRO_MACAUID_C, "將會使用手機的閃光燈");
        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_MACAUID_A, "請確認身分証照片");
        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_MACAUID_B, "");
        
        // common
        defaultTexts.put(PromptId.UI_COMMON_HEADER, "示範公司");
        defaultTexts.put(PromptId.UI_COMMON_CARD_SAMPLE_FRONT, "正面");
        defaultTexts.put(PromptId.UI_COMMON_CARD_SAMPLE_BACK, "背面");
        defaultTexts.put(PromptId.UI_COMMON_CARD_ICON_FLASH, "需要使用閃光燈");
        defaultTexts.put(PromptId.UI_COMMON_CARD_ICON_INDOOR, "於室內環境拍攝");
        defaultTexts.put(PromptId.UI_COMMON_CARD_ICON_LIGHT, "正常室內光線");
        defaultTexts.put(PromptId.UI_COMMON_CARD_ICON_ROTATE, "旋轉屏幕以進行拍攝");

        // VO start page
        defaultTexts.put(PromptId.UI_VO_START_PAGE_TITLE, "聲音導航");
        defaultTexts.put(PromptId.UI_VO_START_PAGE_TOOGLE_TXT, "開啟/關閉聲音導航");
        defaultTexts.put(PromptId.UI_VO_START_PAGE_BTN_START, "開始");

        // card_03
        defaultTexts.put(PromptId.UI_CARD_03_TITLE, "香港身份證認證");
        defaultTexts.put(PromptId.UI_CARD_03_INSTR, "你將會拍攝兩張身份證正面的照片。");
        //card 18
        defaultTexts.put(PromptId.UI_CARD_18_TITLE, "香港身份證認證");
        defaultTexts.put(PromptId.UI_CARD_18_INSTR, "你將會拍攝兩張身份證正面的照片。");

        // The embedded \n puts the flash-reflection step on its own second line, so the break
        // comes from the text itself rather than from wrapping.
        defaultTexts.put(PromptId.UI_CARD_INSTR_TURN_GREEN_FLASH, "把身份證置於框內直至變為綠色，\n並將閃光燈反光位置移至閃電圖示。");        
        // Card Review
        defaultTexts.put(PromptId.UI_CARD_REVIEW_TITLE, "香港身份證認證");
        // The \r\n\r\n leaves a blank line before the hint to read the guideline, while other
        // entries in this table break lines with a bare \n. Both styles appear, so code that
        // splits these texts on one style will not catch the other.
        defaultTexts.put(PromptId.UI_CARD_03_REVIEW_INSTR, "請預覽剛拍攝的影像，以確保身份證的影像清晰、不反光、失焦、糢糊\r\n\r\n如有任何查詢，請參閱以下指南");
        // card 18
        defaultTexts.put(PromptId.UI_CARD_18_REVIEW_INSTR, "請預覽剛拍攝的影像，以確保身份證的影像清晰、不反光、失焦、糢糊\r\n\r\n如有任何查詢，請參閱以下指南");
        defaultTexts.put(PromptId.UI_CARD_REVIEW_GUIDELINE, "香港身份證照片質素指引");
        defaultTexts.put(PromptId.UI_CARD_REVIEW_FRONT, "正面");
        defaultTexts.put(PromptId.UI_CARD_REVIEW_BACK,  "背面");

        defaultTexts.put(PromptId.UI_GUIDELINE_GOOD_TXT,  "好的例子");
        defaultTexts.put(PromptId.UI_GUIDELINE_GOOD_CLEAR,  "影像清晰");
        defaultTexts.put(PromptId.UI_GUIDELINE_BAD_TXT,  "不好的例子");
        defaultTexts.put(PromptId.UI_GUIDELINE_BAD_UNCLEAR,  "影像不清晰");
        defaultTexts.put(PromptId.UI_GUIDELINE_BAD_GLARE,  "照片上有反光");
        defaultTexts.put(PromptId.UI_GUIDELINE_BAD_SHADOW,  "照片上有陰影");

        defaultTexts.put(PromptId.UI_LIVENESS_HEADER_TXT, "拍攝頭像");
        defaultTexts.put(PromptId.UI_LIVENESS_INSTR, "把相機置於視線水平位置，根據指示眨眼。自拍時請勿配戴口罩或遮蓋面部。");
        defaultTexts.put(PromptId.UI_LIVENESS_INSTR_BOTTOM, "將相機保持在視線水平");
        defaultTexts.put(PromptId.UI_LIVENESS_LIFT_UP_INSTR, "把相機置於視線水平位置");

        defaultTexts.put(PromptId.UI_LIVENESS_EYES_IN_CIRCLES, "請將你的眼睛對準圓圈。");
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK_EARLIER, "你提早了眨眼，請重拍。");
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK_SLOWER, "你遲了眨眼，請重拍。");
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK, "請眨眼。");
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK_NOW, "請再眨眼。");
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK_AFTER, "");
        // The text starts with a space, so any text placed in front of it stays separated. Keep
        // that space when editing.
        defaultTexts.put(PromptId.UI_LIVENESS_SECOND, " 秒後請再眨眼。");
        defaultTexts.put(PromptId.UI_LIVENESS_CAPTURE_SUCCESS, "成功！");

        // liveness warnings
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK_EARLIER_HEADER, "");
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK_EARLIER_INSTR,  "不好意思! 你提早了眨眼。");
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK_SLOWER_HEADER, "");
        defaultTexts.put(PromptId.UI_LIVENESS_BLINK_SLOWER_INSTR,  "不好意思! 你遲了眨眼。");
        defaultTexts.put(PromptId.UI_LIVENESS_BTN_START,  "開始");

        // liveness review
        defaultTexts.put(PromptId.UI_REVIEW_LIVENESS_INSTR,  "預覽");

        // common
        defaultTexts.put(PromptId.UI_BTN_CONFIRM,  "確認");
        defaultTexts.put(PromptId.UI_BTN_CANCEL,  "取消");
        defaultTexts.put(PromptId.UI_BTN_BACK,  "返回");
        defaultTexts.put(PromptId.UI_BTN_NEXT,  "下一步");
        defaultTexts.put(PromptId.UI_BTN_START,  "開始");
        defaultTexts.put(PromptId.UI_BTN_RECAPTURE, "重拍");
        defaultTexts.put(PromptId.UI_BTN_RETRY, "重拍");
        defaultTexts.put(PromptId.UI_CANCEL_INSTR_03, "確認取消申請？您的申請將不會被儲存。");
        defaultTexts.put(PromptId.UI_CANCEL_INSTR_18, "確認取消申請？您的申請將不會被儲存。");


        defaultTexts.put(PromptId.UI_CARD_INSTR_TURN_ON_FLASHLIGHT_18, "閃光燈將會自動開啟!");
        //macauID
        defaultTexts.put(PromptId.UI_MACAUID_02_TITLE, "澳門身份證認證");
        defaultTexts.put(PromptId.UI_MACAUID_13_TITLE, "澳門身份證認證");
        defaultTexts.put(PromptId.UI_MACAUID_INSTR, "你將會拍攝身份證的正面和背面。");

        defaultTexts.put(PromptId.UI_MACAUID_REVIEW_TITLE, "澳門身份證認證");
        defaultTexts.put(PromptId.UI_MACAUID_REVIEW_INSTR, "請預覽2個剛拍攝的影像，以確保身份證的影像清晰、不反光、失焦、糢糊\r\n\r\n如有任何查詢，請參閱以下指南");
        defaultTexts.put(PromptId.UI_MACAUID_REVIEW_GUIDELINE, "澳門身份證照片質素指引");

        // chinese id
        defaultTexts.put(PromptId.VOICE_OVER_START_CNID, "準備好你既中華人民共和國居民身份證，黎緊要影身份證既正面同背面");

        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_FRONT_CNID, "依家拍攝身份證既正面");
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_FRONT_CNID_SUCCESS, "拍攝身份證成功");

        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_CNID_FLIP, "依家翻到身份證既背面進行拍攝");
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_BACK_CNID, "依家拍攝身份證既背面");
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_BACK_CNID_SUCCESS, "拍攝身份證成功");

        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_CNID, "拍攝身份證成功, 請確認身份證照片");

        defaultTexts.put(PromptId.UI_CARD_CNID_TITLE, "中華人民共和國居民身份認證");
        defaultTexts.put(PromptId.UI_CARD_CNID_INSTR, "您將需要拍攝您的中華人民共和國居民身份證的正面和背面。");

        defaultTexts.put(PromptId.UI_CARD_CNID_FLIP_INSTR, "現在把身份證翻到背面，準備拍攝。");

        defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_INSTR, "請預覽2張身份證影像。如影像不清晰、有反光或陰影、失焦，請重新拍攝。\n\n如有任何問題，請細閱圖像指引。");

        defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE, "身份證照片質素指引");
        defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE_TITLE, "中華人民共和國居民身份證照片質素指引");
        defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_FRONT, "正面");
        defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_BACK,  "背面");

        defaultTexts.put(PromptId.UI_CARD_CNID_CAPTURE_HEADER, "拍攝身份證的正面 (附有國徽頁面)。");
        defaultTexts.put(PromptId.UI_CARD_CNID_CAPTURE_HEADER_BACK, "拍攝身份證的背面 (附有照片頁面)。");
        defaultTexts.put(PromptId.UI_CARD_CNID_CAPTURE_INSTR, "把身份證置於邊框內。");
        defaultTexts.put(PromptId.UI_CARD_CNID_CAPTURE_SUCCESS, "拍摄成功");

        // This title ends in \r\n, so unlike the EEP invalid-page title it carries a trailing line
        // break.
        defaultTexts.put(PromptId.UI_CARD_CNID_INVALID_PAGE_TITLE, "拍攝失敗\r\n");
        defaultTexts.put(PromptId.UI_CARD_CNID_INVALID_PAGE_INSTR, "這不是有效的中華人民共和國居民身份證");
        defaultTexts.put(PromptId.UI_CARD_CNID_INVALID_PAGE_BTN, "退出");

        // eep
        defaultTexts.put(PromptId.VOICE_OVER_START_EEP, "準備好你既往來港澳通行證，黎緊要影通行證既正面");

        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_EEP, "依家拍攝通行證既正面");
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_EEP_SUCCESS, "拍攝通行證成功");

        defaultTexts.put(PromptId.VOICE_OVER_VALIDATION_EEP_1, "請將往來港澳通行證放在移動設備附近進行驗證");
        defaultTexts.put(PromptId.VOICE_OVER_VALIDATION_EEP_2, "警告：超過3次重試次數後，您將需要重新申請");
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_AGAIN_EEP, "請再試一次");

        // Each remaining-try count is its own fixed string, here one and two. The count shown
        // depends on which key the caller asks for, not on formatting a number into the text.
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_1, "請再試一次, 剩余1次尝试");
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_2, "請再試一次, 剩余2次尝试");

        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_COMPLETED_EEP, "您的往來港澳通行證驗證已完成");

        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_EEP, "拍攝通行證成功, 請確認通行證照片及資料 ");

        defaultTexts.put(PromptId.UI_CARD_EEP_TITLE, "往來港澳通行證認證");
        defaultTexts.put(PromptId.UI_CARD_EEP_INSTR, "你將會拍攝往來港澳通行證的正面。");

        defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_INSTR, "請預覽通行證影像。如資料有誤、影像不清晰、有反光或陰影、失焦，請重新拍攝。\r\n\r\n如有任何問題，請細閱圖像指引。");

        defaultTexts.put(PromptId.UI_CARD_EEP_INVALID_PAGE_TITLE, "拍攝失敗");
        defaultTexts.put(PromptId.UI_CARD_EEP_INVALID_PAGE_INSTR, "這不是有效的往來港澳通行證");
        defaultTexts.put(PromptId.UI_CARD_EEP_INVALID_PAGE_BTN, "退出");

        defaultTexts.put(PromptId.UI_CARD_EEP_CAPTURE_HEADER, "拍攝往來港澳通行證的正面。");
        defaultTexts.put(PromptId.UI_CARD_EEP_CAPTURE_INSTR, "把往來港澳通行證置於邊框內。");
        defaultTexts.put(PromptId.UI_CARD_EEP_CAPTURE_SUCCESS, "拍攝成功");


        defaultTexts.put(PromptId.UI_CARD_NFC_TITLE, "NFC驗證");
        defaultTexts.put(PromptId.UI_CARD_NFC_INSTR, "請將往來港澳通行證放在移動設備附近進行驗證");
        // This value holds inline HTML-style font and br tags, not plain text. Whatever displays
        // it has to interpret that markup to get the red warning label on its own line.
        defaultTexts.put(PromptId.UI_CARD_NFC_WARN_3, "<font color='#FF0000'>警告：</font><br>超過3次重試次數後，您將需要重新申請");

        defaultTexts.put(PromptId.UI_CARD_NFC_LOADING_PAGE_TITLE, "NFC驗證中");
        defaultTexts.put(PromptId.UI_CARD_NFC_LOADING_PAGE_INSTR, "請勿移開您的往來港澳通行證");
        defaultTexts.put(PromptId.UI_CARD_NFC_LOADING_PAGE_WARN, "<font color='#FF0000'>警告：</font><br>超過3次重試次數後，您將需要重新申請");

        defaultTexts.put(PromptId.UI_CARD_NFC_SUCCESS_PAGE_TITLE, "NFC驗證");
        defaultTexts.put(PromptId.UI_CARD_NFC_SUCCESS_PAGE_INSTR, "您的往來港澳通行證驗證已完成");

        defaultTexts.put(PromptId.UI_CARD_NFC_INVALID_PAGE_TITLE, "這不是有效的往來港澳通行證");
        // There is one key per remaining-attempt count, from 3 down to 1. \r\n puts the retry
        // request on the first line and the count in parentheses on the next.
        defaultTexts.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_3, "請再試一遍\r\n(剩餘3 次嘗試)");
        defaultTexts.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2, "請再試一遍\r\n(剩餘2 次嘗試)");
        defaultTexts.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1, "請再試一遍\r\n(剩餘1 次嘗試)");

        defaultTexts.put(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_TITLE, "驗證超時");
        defaultTexts.put(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_INSTR, "請再試一遍");

        defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_GUIDELINE, "通行證照片質素指引");
        defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_DATE_TITLE, "往來港澳通行證資料");
        defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_DATE_EEP_NUMBER, "通行證號碼");
        // \n splits the label from its date-order hint (年/月/日, meaning year/month/day). The
        // expiry-date label below uses the same layout.
        defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_DATE_DATE_BIRTH, "出生日期\n(年/月/日)");
        defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_DATE_EXPIRY_DATE, "有效期\n(年/月/日)");

        //epassport
        defaultTexts.put(PromptId.VOICE_OVER_START_PASSPORT, "準備好你既中國電子護照，黎緊要影護照既個人資料頁面");
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_PASSPORT, "依家拍攝護照既個人資料頁面");
        defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_PASSPORT_SUCCESS, "拍攝護照成功。");
        
        defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_PASSPORT, "請確認謢照照片及資料");

        defaultTexts.put(PromptId.VOICE_OVER_NFC_START_PASSPORT, "請把您的中國電子謢照放在手機附近，以進行驗證");
        defaultTexts.put(PromptId.VOICE_OVER_NFC_WARN_PASSPORT, "警告：超過3次重試次數後，您將需要重新申請");
        defaultTexts.put(PromptId.VOICE_OVER_NFC_INVALID_2_ATTEMPT_REMAIN, "請再試一遍, 剩餘2次嘗試");
        defaultTexts.put(PromptId.VOICE_OVER_NFC_INVALID_1_ATTEMPT_REMAIN, "請再試一遍, 剩餘1次嘗試");
        defaultTexts.put(PromptId.VOICE_OVER_NFC_COMPLETE, "您的中國電子謢照驗證已完成");

        //start
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_START_BTN, "開始");


        //passport
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_TITLE, "中國電子護照認證");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_INSTR, "您將需要旋轉屏幕以拍攝護照的個人資料頁面。");

        defaultTexts.put(PromptId.UI_CARD_PASSPORT_CAPTURE_HEADER, "捕獲個人資料頁");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_CAPTURE_INSTR, "請把您的中國電子謢照放在框架內。");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_CAPTURE_PHOTO_MESSAGE, "人像照片");

        defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_IMAGE_HEADER, "拍攝後的中國電子謢照圖像");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_INSTR, "請仔細查看拍攝的中國電子護照圖像。 如果任何圖像不清楚、被眩光/陰影遮擋或失焦，請重新拍攝。\r\n\r\n如有任何查詢，請參閱以下指引。");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_GUIDELINE, "中國電子謢照照片質素指引");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_TITLE, "中國電子謢照資料");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_NUMBER, "電子謢照號碼");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_BIRTH, "出生日期\n(年/月/日)");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_EXPDATE, "失效日期\n(年/月/日)");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_REMINDER, "如果上述任何一組數據留空， 請重新拍攝中國電子護照。");

        defaultTexts.put(PromptId.UI_CARD_PASSPORT_INVALID_PAGE_INSTR, "請再試一次。");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_INVALID_PAGE_INSTR_3RD, "這不是有效的中國電子護照");

        //NFC
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INSTR, "請將您的中國電子護照靠近移動設備中的近距離無線通訊讀取器進行驗證");
        // The markup here nests underline and italic tags inside the red font tag, so it depends
        // on the same HTML interpretation as the EEP NFC warnings.
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INSTR_WARN, "<font color='#FF0000'><u><i>警告：</i></u></font><br>一旦超過剩餘的 3 次嘗試，您將需要重新申請");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_LOADING_INSTR, "請勿移開您的中國電子謢照");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_SUCCESS_INSTR, "您的中國電子謢照驗證已完成");

        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_TITLE, "這不是有效的中國電子護照");
        // Like the EEP texts, the passport NFC counts are picked by key. The one-remaining entry
        // holds only the retry request, with no count.
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_3_ATTEMPT_REMAIN,  "剩餘3 次嘗試");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_2_ATTEMPT_REMAIN,  "剩餘2 次嘗試");
        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_1_ATTEMPT_REMAIN,  "請再試一遍");

        defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_RETRY_BTN, "重試");

        defaultTexts.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_TITLE, "驗證失敗");
        // \n breaks the failure reason and the restart request onto two lines under the 驗證失敗
        // title.
        defaultTexts.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_INSTR, "超過重試次數\n請重新開始申請");
        defaultTexts.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_BTN, "退出");


        // Hints
        defaultTexts.put(PromptId.UI_ALERT_POOR_LIGHTING, "照明條件不佳");
        // \n splits this hint so the reference to the lightning icon starts on a second line.
        defaultTexts.put(PromptId.UI_ALERT_MOVE_SPOTLIGHT, "微調卡面的角度直至閃光燈\n能反映在閃電圖示中");
    }

    @Override
    public String getName() {
        // zh-Hant is the BCP 47 tag for Chinese in Traditional script. It is a fixed string and
        // does not depend on either map.
        return "zh-Hant";
    }

    @Override
    public String getAdaptedDisplay(Enum e, String configKey) {
        // The cast assumes every Enum passed in is a PromptId. Any other enum type throws
        // ClassCastException here, and a null e throws NullPointerException at the toString call
        // below.
        PromptId prompt = (PromptId) e;
        String value;
        // Builds the override key. If PromptId's toString gives the constant name, UI_BTN_BACK
        // with configKey "x" gives "UI_BTN_BACK|x". A null configKey is joined as the text "null",
        // giving "UI_BTN_BACK|null".
        String key = prompt.toString() + "|" + configKey ;
        // containsKey is used instead of testing get for null. So an override stored with a null
        // value is returned as null rather than falling back to the default.
        if ( adaptedTexts.containsKey(key) ) {
            value = (String) adaptedTexts.get(key);
        } else {
            // The default lookup uses the enum itself as the key, not its string form. A PromptId
            // the constructor never put returns null.
            value = (String) defaultTexts.get(prompt);
        }

        // The result is null when neither map has the prompt. A non-String value in either map
        // throws ClassCastException at the cast that read it.
        return value;
    }
}
