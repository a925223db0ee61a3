/*
 * Supplies Simplified Chinese display texts for prompt identifiers through the EnumDisplayProvider
 * interface. The constructor loads one text for each listed PromptId constant into a static
 * default table. getAdaptedDisplay resolves a prompt plus a variant string by first checking a
 * static override table, keyed by the prompt's toString text, a pipe and the variant, and
 * otherwise falling back to the default for the bare constant. Both tables are static, so every
 * instance shares the same two maps. Defaults are visible only after at least one instance has
 * been constructed.
 */
package app.localization;

import java.util.HashMap;

/**
 * Holds no per-instance state. Building a second instance re-puts the same values into
 * defaultTexts, replacing each entry with an equal string, so repeated construction leaves the
 * table unchanged.
 */
public final class ZhHansStrings implements EnumDisplayProvider
{
	/**
	 * Keyed by PromptId constants, not strings, and filled only by the constructor. Because the
	 * HashMap is raw, values come back as Object and are cast to String in getAdaptedDisplay.
	 */
	public static HashMap defaultTexts = new HashMap();
	/**
	 * Keyed by strings built as the PromptId's toString text, a pipe, then the variant. Nothing in
	 * this class adds to it, so any entries come from other code. An entry here wins over the
	 * default for that exact prompt and variant pair only.
	 */
	public static HashMap overrideTexts = new HashMap();

	@Override
	public final String getName() {
		// Returns the BCP 47 tag for Chinese written in the Simplified script, the same string on
		// every call.
		return "zh-Hans";
	}

	@Override
	public final String getAdaptedDisplay(Enum prompt, String variant)
	{
		// The cast throws ClassCastException if an enum of another type is passed, so callers must
		// pass PromptId constants. A null prompt passes the cast and then fails on toString with a
		// NullPointerException.
		PromptId promptId = (PromptId) prompt;
		// String concatenation turns a null variant into the text "null", so a null variant looks
		// up the key ending in "|null" instead of failing. For example, UI_BTN_START with variant
		// "v" gives "UI_BTN_START|v" when toString returns the constant name.
		String key = promptId.toString() + "|" + variant;
		// The override is chosen with containsKey, not a null check, so an override mapped to null
		// still wins and yields null. The fallback ignores the variant, so every variant of a
		// prompt without an override shares one default. A constant the constructor never put
		// yields null.
		return (String) (overrideTexts.containsKey(key) ? overrideTexts.get(key) : defaultTexts.get(promptId));
	}

	/**
	 * Fills the shared default table. Until some instance is built, getAdaptedDisplay returns null
	 * for any prompt without an override. Each put replaces an earlier value for the same key, so
	 * if a constant were listed twice, the later line would win.
	 */
	public ZhHansStrings() {  //**********************hkid voice over & message****************************

		// The general start keys and the per-flow start keys hold identical texts but remain
		// separate keys, so an override or edit for one leaves the other unchanged.
		defaultTexts.put(PromptId.VOICE_OVER_START_GENERAL_A, 
						"在申请的第一部分, 需要拍摄身份证明文件及自拍");

		defaultTexts.put(PromptId.VOICE_OVER_START_GENERAL_B, 
						"我们可以为你提供声音导航");

		defaultTexts.put(PromptId.VOICE_OVER_START_A, 
						"在申请的第一部分, 需要拍摄身份证明文件及自拍");

		defaultTexts.put(PromptId.VOICE_OVER_START_B, 
						"我们可以为你提供声音导航");

		defaultTexts.put(PromptId.VOICE_OVER_INTRO_2003_A, 
						"准备好你的 2 0 0 3 香港身份证");
		
		// The intro is split into A, B and C lines per card year. Each line is a separate key,
		// fetched on its own.
		defaultTexts.put(PromptId.VOICE_OVER_INTRO_2003_B, 
				"黎紧要影身份证的正面");
		
		defaultTexts.put(PromptId.VOICE_OVER_INTRO_2003_C, 
				"将会使用手机的闪光灯");
		
		defaultTexts.put(PromptId.VOICE_OVER_INTRO_2018_A, 
				"准备好你的 2 0 1 8 香港身份证");
		
		defaultTexts.put(PromptId.VOICE_OVER_INTRO_2018_B, 
				"黎紧要影身份证的正面同背面");

		defaultTexts.put(PromptId.VOICE_OVER_INTRO_2018_C, 
				"将会使用手机的闪光灯");

		defaultTexts.put(PromptId.VOICE_OVER_INTRO_2_A,
				"现在需要您进行自拍");

		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_A,
				"请确认身分证照片");

		// Mapped to an empty string rather than left out, so a lookup returns a non-null empty
		// text instead of null.
		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_B,
				"");

		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_LIVENESS_A,
				"拍摄自拍成功");
		
		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_LIVENESS_B,
				"请确认自拍");
		
		//***********************macau id voice over*******************************
		
		defaultTexts.put(PromptId.VOICE_OVER_START_MACAUID_A, 
				"在申请的第一部分, 需要拍摄身份证及自拍");
		
		defaultTexts.put(PromptId.VOICE_OVER_START_MACAUID_B, 
				"我们可以为你提供声音导航");

		// For Macau cards only the A line differs by card year. The B and C lines are single keys
		// shared by both years.
		defaultTexts.put(PromptId.VOICE_OVER_INTRO_MACAUID_2002_A,
						"准备好你的 2 0 0 2 澳门身份证");
		
		defaultTexts.put(PromptId.VOICE_OVER_INTRO_MACAUID_2013_A,
				"准备好你的 2 0 1 3 澳门身份证");
		
		defaultTexts.put(PromptId.VOICE_OVER_INTRO_MACAUID_B,
				"黎紧要影身份证的正面同背面");

		defaultTexts.put(PromptId.VOICE_OVER_INTRO_MACAUID_C,
				"将会使用手机的闪光灯");

		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_MACAUID_A,
				"请确认身分证照片");

		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_MACAUID_B,
				"");

		
		//*****************************UI TEXT ***********************************
		defaultTexts.put(PromptId.UI_COMMON_HEADER,
						"示例公司");
		
		// Card-side labels here are shared across card types. The review screens use their own
		// front and back keys, so those must be edited separately even though the texts match.
		defaultTexts.put(PromptId.UI_COMMON_CARD_SAMPLE_FRONT,
				"正面");
		defaultTexts.put(PromptId.UI_COMMON_CARD_SAMPLE_BACK,
				"背面");
		
		// Short captions for the capture-condition icons. Each icon has its own key.
		defaultTexts.put(PromptId.UI_COMMON_CARD_ICON_FLASH,
				"需要使用闪光灯");
		defaultTexts.put(PromptId.UI_COMMON_CARD_ICON_INDOOR,
				"于室内环境拍摄");
		defaultTexts.put(PromptId.UI_COMMON_CARD_ICON_LIGHT,
				"正常室内光线");
		defaultTexts.put(PromptId.UI_COMMON_CARD_ICON_ROTATE,
				"旋转屏幕以进行拍摄");
		
		//************************************************************
		defaultTexts.put(PromptId.UI_VO_START_PAGE_TITLE,
						"声音导航");

		// Label for the on/off switch of the voice guidance on the start page.
		defaultTexts.put(PromptId.UI_VO_START_PAGE_TOOGLE_TXT,
				"开启/关闭声音导航");
		
		defaultTexts.put(PromptId.UI_VO_START_PAGE_BTN_START,
				"开始");
		
		//*************************HK ID 2003 ********************************************
		defaultTexts.put(PromptId.UI_CARD_03_TITLE,
				"香港身份证认证");

		// The 2003 and 2018 HK card flows keep separate title and instruction keys even though the
		// texts are the same, so either can change without touching the other.
		defaultTexts.put(PromptId.UI_CARD_03_INSTR,
				"你将会拍摄两张身份证正面的照片。");
		//***************************HK ID 2018**********************************************
		defaultTexts.put(PromptId.UI_CARD_18_TITLE,
				"香港身份证认证");

		defaultTexts.put(PromptId.UI_CARD_18_INSTR,
				"你将会拍摄两张身份证正面的照片。");

		// Contains an embedded \n so the label spans two lines. Other entries use \r\n instead.
		defaultTexts.put(PromptId.UI_CARD_INSTR_TURN_GREEN_FLASH,
				"把身份证置于框内直至变为绿色，\n并将闪光灯反光位置移至闪电图标。");
		
		//****************************HK ID Review**********************************************
		defaultTexts.put(PromptId.UI_CARD_REVIEW_TITLE,
				"香港身份证认证");
		
		// The doubled \r\n leaves a blank line between the review instruction and the pointer to
		// the guideline.
		defaultTexts.put(PromptId.UI_CARD_03_REVIEW_INSTR,
				"请预览刚拍摄的影像，以确保身份证的影像清晰、不反光、失焦、模糊\r\n\r\n如有任何查询，请参阅以下指南");
		
		defaultTexts.put(PromptId.UI_CARD_18_REVIEW_INSTR,
				"请预览刚拍摄的影像，以确保身份证的影像清晰、不反光、失焦、模糊\r\n\r\n如有任何查询，请参阅以下指南");
		
		defaultTexts.put(PromptId.UI_CARD_REVIEW_GUIDELINE,
				"香港身份证照片质素指引");
		
		defaultTexts.put(PromptId.UI_CARD_REVIEW_FRONT,
				"正面");
		
		defaultTexts.put(PromptId.UI_CARD_REVIEW_BACK,
				"背面");
		//-------------------------------Guideline------------------------------------------------------------------------
		defaultTexts.put(PromptId.UI_GUIDELINE_GOOD_TXT,
				"好的例子");
		
		defaultTexts.put(PromptId.UI_GUIDELINE_GOOD_CLEAR,
				"影像清晰");
		
		defaultTexts.put(PromptId.UI_GUIDELINE_BAD_TXT,
				"不好的例子");
		
		defaultTexts.put(PromptId.UI_GUIDELINE_BAD_UNCLEAR,
				"影像不清晰");
		
		defaultTexts.put(PromptId.UI_GUIDELINE_BAD_GLARE,
				"照片上有反光");
		
		defaultTexts.put(PromptId.UI_GUIDELINE_BAD_SHADOW,
				"照片上有阴影");
		
		//********************************Liveness******************************************************************
		defaultTexts.put(PromptId.UI_LIVENESS_HEADER_TXT,
				"拍摄头像");
		
		defaultTexts.put(PromptId.UI_LIVENESS_INSTR,
				"把相机置于视线水平位置，根据指示眨眼。自拍时请勿配戴口罩或遮盖面部。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_INSTR_BOTTOM,
				"将相机保持在视线水平");
		
		defaultTexts.put(PromptId.UI_LIVENESS_LIFT_UP_INSTR,
				"把相机置于视线水平位置");
		
		defaultTexts.put(PromptId.UI_LIVENESS_EYES_IN_CIRCLES,
				"请将你的眼睛对准圆圈。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK_EARLIER,
				"你提早了眨眼，请重拍。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK_SLOWER,
				"你迟了眨眼，请重拍。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK,// 请眨眼
				"请眨眼。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK_NOW,
				"请再眨眼。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK_AFTER,
				"");
		
		// Begins with a space and carries no count of its own, so any number of seconds must be
		// supplied by whatever displays it, for example "3" followed by this text.
		defaultTexts.put(PromptId.UI_LIVENESS_SECOND,
				" 秒后请再眨眼。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_CAPTURE_SUCCESS,
				"完成！");
		//******************grey alert popup********************
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK_EARLIER_HEADER,
				"");
		// In the grey alert popups the header keys map to empty strings and the instruction keys
		// carry the whole message.
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK_EARLIER_INSTR,
				"不好意思! 你提早了眨眼。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK_SLOWER_HEADER,
				"");
		
		defaultTexts.put(PromptId.UI_LIVENESS_BLINK_SLOWER_INSTR,
				"不好意思! 你迟了眨眼。");
		
		defaultTexts.put(PromptId.UI_LIVENESS_BTN_START,
				"开始");
		
		//-*********************Review Liveness*************************************************************
		defaultTexts.put(PromptId.UI_REVIEW_LIVENESS_INSTR,
				"预览");
		
		//-*********************Common Text: button*************************************************************
		defaultTexts.put(PromptId.UI_BTN_CONFIRM,"确认");
		
		defaultTexts.put(PromptId.UI_BTN_CANCEL,"取消");
		
		defaultTexts.put(PromptId.UI_BTN_BACK,"返回");
		
		defaultTexts.put(PromptId.UI_BTN_NEXT,"下一步");
		
		defaultTexts.put(PromptId.UI_BTN_START,"开始");
		
		// Recapture and retry map to the same text but stay separate keys, so screens using either
		// can be reworded independently.
		defaultTexts.put(PromptId.UI_BTN_RECAPTURE,"重拍");
		
		defaultTexts.put(PromptId.UI_BTN_RETRY,"重拍");
		//-*********************Common Text: Cancel Alert *************************************************************
		defaultTexts.put(PromptId.UI_CANCEL_INSTR_03,
				"确认取消申请？您的申请将不会被储存。");
		
		defaultTexts.put(PromptId.UI_CANCEL_INSTR_18,
				"确认取消申请？您的申请将不会被储存。");
		
		// Shown only in the 2018 card flow, per its key, to announce that the flash turns on.
		defaultTexts.put(PromptId.UI_CARD_INSTR_TURN_ON_FLASHLIGHT_18,
				"闪光灯将会自动开启!");
		
		//============================Macau ID Text_=====================================================
		//Capture
		defaultTexts.put(PromptId.UI_MACAUID_02_TITLE,
						"澳门身份证认证");
		defaultTexts.put(PromptId.UI_MACAUID_13_TITLE,
				"澳门身份证认证");
		
		// A single Macau instruction key serves both the 2002 and 2013 capture screens, unlike the
		// separate title keys above.
		defaultTexts.put(PromptId.UI_MACAUID_INSTR, 
					"你将会拍摄身份证的正面和背面。");
		
		//Review
		defaultTexts.put(PromptId.UI_MACAUID_REVIEW_TITLE,
				"澳门身份证认证");
		
		// The count of two images is written into the text itself, so it must be kept in step with
		// the number of captures the Macau review shows.
		defaultTexts.put(PromptId.UI_MACAUID_REVIEW_INSTR, 
				"请预览2个刚拍摄的影像，以确保身份证的影像清晰、不反光、失焦、模糊\r\n\r\n如有任何查询，请参阅以下指南");
		
		defaultTexts.put(PromptId.UI_MACAUID_REVIEW_GUIDELINE,
				"澳门身份证照片质素指引");
		
		
		//============================CNID===============================================
		defaultTexts.put(PromptId.VOICE_OVER_START_CNID, 
					"准备好你的中华人民共和国居民身份证，需要拍摄身份证的正面和背面");
		
		// The CNID voice-over keys follow the capture order: front, front success, flip, back,
		// back success, then preview.
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_FRONT_CNID, 
				"现在拍摄身份证的正面");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_FRONT_CNID_SUCCESS, 
				"拍摄身份证成功");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_CNID_FLIP, 
				"现在翻到身份证的背面进行拍摄");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_BACK_CNID, 
				"现在拍摄身份证的背面");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_BACK_CNID_SUCCESS, 
				"拍摄身份证成功");
		
		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_CNID, 
				"拍摄身份证成功, 请确认身份证照片");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_TITLE, 
				"中华人民共和国居民身份认证");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_INSTR, 
				"您将需要拍摄您的中华人民共和国居民身份证的正面和背面。");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_FLIP_INSTR, 
				"现在把身份证翻到背面，准备拍摄。");
		
		//review instructions
		defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_INSTR,
				"请预览2张身份证影像。如影像不清晰、有反光或阴影、失焦，请重新拍摄。\n\n如有任何问题，请细阅图像指引。");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE, 
				"身份证照片質素指引");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE_TITLE, 
				"中华人民共和国居民身份证照片质素指引");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_FRONT, 
				"正面");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_REVIEW_BACK, 
				"背面");
		
		//Capture screen text
		defaultTexts.put(PromptId.UI_CARD_CNID_CAPTURE_HEADER, 
				"拍摄身份证的正面 (附有國徽頁面)。");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_CAPTURE_HEADER_BACK, 
				"拍摄身份证的背面(附有照片页面)。");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_CAPTURE_INSTR, 
				"把身份證置於邊框內。");
		
		defaultTexts.put(PromptId.UI_CARD_CNID_CAPTURE_SUCCESS, 
				"拍摄成功");
		
		//invalid page
		defaultTexts.put(PromptId.UI_CARD_CNID_INVALID_PAGE_TITLE,
				"拍攝失敗\r\n");
		
		// The invalid-page title above ends with \r\n, while this instruction has no trailing
		// break.
		defaultTexts.put(PromptId.UI_CARD_CNID_INVALID_PAGE_INSTR, 
				"这不是有效的中华人民共和国居民身份证");
		
		
		defaultTexts.put(PromptId.UI_CARD_CNID_INVALID_PAGE_BTN, 
				"退出");
		
		//===============================EEP==================================================
		defaultTexts.put(PromptId.VOICE_OVER_START_EEP, 
				"准备好你的往来港澳通行证，需要拍摄通行证的正面");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_EEP, 
				"现在拍摄通行证的正面");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_EEP_SUCCESS, 
				"拍摄通行证成功");
		
		defaultTexts.put(PromptId.VOICE_OVER_VALIDATION_EEP_1, 
				"请将往来港澳通行证放在移动设备附近进行验证");
		
		// The limit of 3 retries appears only as text, here and in the NFC warning entries below.
		// Nothing in this class counts attempts, so a change to the real limit needs each of these
		// strings edited.
		defaultTexts.put(PromptId.VOICE_OVER_VALIDATION_EEP_2, 
				"警告：超过3次重试次数后，您将需要重新申请");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_AGAIN_EEP, 
				"请再试一遍");
		
		// One key exists per remaining-attempt count. Whatever selects the prompt must pick the
		// key that matches the count.
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_1, 
				"请再试一遍, 剩余1次尝试");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_2, 
				"请再试一遍, 剩余2次尝试");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_COMPLETED_EEP, 
				"您的往来港澳通行证验证已完成");
		
		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_EEP, 
				"拍摄通行证成功, 请确认通行证照片及资料");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_TITLE, 
				"往来港澳通行证认证");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_INSTR, 
				"你将会拍摄往来港澳通行证的正面。");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_INSTR, 
				"请预览通行证影像。如资料有误、影像，影像不清晰、有反光或阴影、失焦，请重新拍摄。\r\n\r\n如有任何问题，请细阅图像指引。");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_INVALID_PAGE_TITLE,
				"拍摄失败");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_INVALID_PAGE_INSTR,
				"这不是有效的往来港澳通行证");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_INVALID_PAGE_BTN,
				"退出");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_CAPTURE_HEADER,
				"拍摄往来港澳通行证的正面。");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_CAPTURE_INSTR,
				"把往来港澳通行证置于边框内。");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_CAPTURE_SUCCESS,
				"拍摄成功");
		
		//===================EEP NFC ===============
		defaultTexts.put(PromptId.UI_CARD_NFC_TITLE, 
				"NFC验证");
		
		defaultTexts.put(PromptId.UI_CARD_NFC_INSTR, 
				"请将往来港澳通行证放在移动设备附近进行验证");
		
		// Contains HTML markup, a red font tag and a line break, so it renders as intended only in
		// a view that interprets HTML. A plain text view would show the tags literally.
		defaultTexts.put(PromptId.UI_CARD_NFC_WARN_3,
				"<font color='#FF0000'>警告：</font><br>超过3次重试次数后，您将需要重新申请");
		
		//loading
		defaultTexts.put(PromptId.UI_CARD_NFC_LOADING_PAGE_TITLE, 
				"NFC验证中");
		
		defaultTexts.put(PromptId.UI_CARD_NFC_LOADING_PAGE_INSTR, 
				"请勿移开您的往来港澳通行证");
		
		defaultTexts.put(PromptId.UI_CARD_NFC_LOADING_PAGE_WARN,
				"<font color='#FF0000'>警告：</font><br>超过3次重试次数后，您将需要重新申请");
		//success
		defaultTexts.put(PromptId.UI_CARD_NFC_SUCCESS_PAGE_TITLE, 
				"NFC验证");
		
		defaultTexts.put(PromptId.UI_CARD_NFC_SUCCESS_PAGE_INSTR, 
				"您的往来港澳通行证验证已完成");
		
		//invalid
		defaultTexts.put(PromptId.UI_CARD_NFC_INVALID_PAGE_TITLE,
				"这不是有效的往来港澳通行证");
		// The 3, 2 and 1 keys differ only in the count inside the parentheses. \r\n puts that
		// count on its own line.
		defaultTexts.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_3,
				"请再试一遍\r\n(剩余3 次尝试)");
		defaultTexts.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2,
				"请再试一遍\r\n(剩余2 次尝试)");
		defaultTexts.put(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1,
				"请再试一遍\r\n(剩余1 次尝试)");

		//timeout
		defaultTexts.put(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_TITLE,
				"验证超时");
		defaultTexts.put(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_INSTR,
				"请再试一遍");
			
		//Side-- EEP Review  Guideline
		defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_GUIDELINE,
				"通行证照片质素指引");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_DATE_TITLE,
				"往来港澳通行证资料");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_DATE_EEP_NUMBER,
				"通行证号码");
		
		// The \n moves the date-format hint onto a second line under the label.
		defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_DATE_DATE_BIRTH,
				"出生日期\n(年/月/日)");
		
		defaultTexts.put(PromptId.UI_CARD_EEP_REVIEW_DATE_EXPIRY_DATE,
				"有效期\n(年/月/日)");
		
		//*********************************China Passport****************************
		defaultTexts.put(PromptId.VOICE_OVER_START_PASSPORT, 
				"准备好你的中国电子护照，需要拍摄护照的個人資料頁面");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_PASSPORT,
				"现在拍摄护照的個人資料頁面");
		
		defaultTexts.put(PromptId.VOICE_OVER_CAPTURE_PASSPORT_SUCCESS, 
				"拍摄护照成功。");
		
		defaultTexts.put(PromptId.VOICE_OVER_PREVIEW_PASSPORT,
				"请确认謢照照片及资料");
		
		defaultTexts.put(PromptId.VOICE_OVER_NFC_START_PASSPORT,
				"请把您中国电子謢照放在手机附近，以进行验证");
		
		defaultTexts.put(PromptId.VOICE_OVER_NFC_WARN_PASSPORT, 
				"警告：超过3次重试次数后，您将需要重新申请");
		
		// The passport NFC voice-over has keys only for 2 and 1 remaining attempts. There is no
		// 3-attempt voice-over key in this table.
		defaultTexts.put(PromptId.VOICE_OVER_NFC_INVALID_2_ATTEMPT_REMAIN, 
				"请再试一遍, 剩余2次尝试");
		
		defaultTexts.put(PromptId.VOICE_OVER_NFC_INVALID_1_ATTEMPT_REMAIN,
					"请再试一遍, 剩余1次尝试");
		
		defaultTexts.put(PromptId.VOICE_OVER_NFC_COMPLETE,
					"您的中国电子謢照验证已完成");

		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_START_BTN,"开始");

		defaultTexts.put(PromptId.UI_CARD_PASSPORT_TITLE,
				"中国电子护照认证");
	
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_INSTR,
				"您将需要旋转屏幕以拍摄护照的个人资料页面。");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_CAPTURE_HEADER,
				"捕获个人资料页");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_CAPTURE_INSTR,
				"请把您的中国电子謢照放在框架内。");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_CAPTURE_PHOTO_MESSAGE,
				"人像照片");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_IMAGE_HEADER,
				"拍摄后的中国电子謢照图像");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_INSTR,
				"请仔细查看拍摄的中国电子护照图像。如果任何图像不清楚、被眩光/阴影遮挡或失焦，请重新拍摄。\r\n\r\n如有任何查询，请参阅以下指引。");
	
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_GUIDELINE,
				"中国电子謢照照片质素指引");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_TITLE,
				"中国电子謢照资料");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_NUMBER,
				"电子謢照号码");
	
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_BIRTH,
				"出生日期\n(年/月/日)");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_EXPDATE,
				"失效日期\n(年/月/日)");
		
		// Tells the user to recapture when any field shown in the data block above is empty.
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_REVIEW_REMINDER,
				"如果上述任何一组数据留空， 请重新拍摄中国电子护照。");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_INVALID_PAGE_INSTR,
				"请再试一次。");
	
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_INVALID_PAGE_INSTR_3RD,
				"这不是有效的中国电子护照");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INSTR,
				"请将您的中国电子护照靠近移动设备中的近距离无线通讯读取器进行验证");
		
		// Uses nested HTML tags for red, underlined and italic styling, so the same HTML-rendering
		// requirement as the EEP warnings applies.
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INSTR_WARN,
				"<font color='#FF0000'><u><i>警告：</i></u></font><br>一旦超过剩余的 3 次尝试，您将需要重新申请");
	
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_LOADING_INSTR,
				"请勿移开您的中国电子謢照");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_SUCCESS_INSTR,
				"您的中国电子謢照验证已完成");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_TITLE,
				"这不是有效的中国电子护照");
		
		// These remaining-attempt keys hold only the count line. The title comes from
		// UI_CARD_PASSPORT_NFC_INVALID_TITLE.
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_3_ATTEMPT_REMAIN,
				"剩余3 次尝试");
	
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_2_ATTEMPT_REMAIN,
				"剩余2 次尝试");
	
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_INVALID_1_ATTEMPT_REMAIN,
				"请再试一遍");
		
		defaultTexts.put(PromptId.UI_CARD_PASSPORT_NFC_RETRY_BTN,
				"重试");
		
		// The validation-fail keys carry no document name, so the NFC flows of both documents can
		// share them.
		defaultTexts.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_TITLE,
				"验证失败");
		
		defaultTexts.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_INSTR,
				"超过重试次数\n请重新开始申请");
		
		defaultTexts.put(PromptId.UI_CARD_NFC_VALIDATION_FAIL_BTN,
				"退出");
		
		defaultTexts.put(PromptId.UI_ALERT_POOR_LIGHTING,
				"照明条件不佳");
		
		// The \n splits the spotlight hint into two lines.
		defaultTexts.put(PromptId.UI_ALERT_MOVE_SPOTLIGHT,
				"微调卡面的角度直至闪光灯\n能反映在闪电图示中");
	}
}
