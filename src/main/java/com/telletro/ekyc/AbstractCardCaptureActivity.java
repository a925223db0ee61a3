/*
 * Base activity for the card-capture flow. onCreate applies static IntegrateHKIDApi settings,
 * registers a receiver for the framework timeout broadcast, then parses four required intent
 * extras and shows the voice-over start page. Any missing extra ends the activity with
 * RESULT_SYSTEM_ERROR. The start page and the liveness tutorial share ttsHelper and the
 * livenessSession PerfTimer; the tutorial's button hands control to the subclass through
 * startCapture. Parsing also starts a countdown timer whose expiry ends the activity with
 * RESULT_TIMEOUT, and the liveness overlay callbacks draw prompts over a container that the
 * capture library supplies.
 */
package com.telletro.ekyc;

import com.telletro.card.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telletro.callback.LivenessCustomViewInfo;
import com.telletro.callback.VerificationCallback;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.card.utils.TtsInitCallback;
import com.telletro.ekyc.utils.AuditLogReceiver;
import com.telletro.liveness.callback.LivenessCustomViewCallback;
import com.telletro.liveness.model.DevicePositionStatus;
import com.telletro.liveness.model.LivenessStatus;
import com.telletro.utils.CaptureType;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.LocaleUtils;
import com.telletro.utils.SystemErrorException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.common.ErrorIntents;
import app.localization.CaptureActionListener;
import app.localization.CaptureCancelReceiver;
import app.localization.CaptureMarker;
import app.localization.MessageResolver;
import app.localization.PerfTimer;
import app.localization.ProbeRegistry;
import app.localization.PromptId;
import app.localization.VoiceOverToggleListener;
import app.nfc.NfcCaptureLauncher;

import static app.localization.DrawableIds.*;
import static com.telletro.card.R.id.*;
import static com.telletro.card.R.layout.*;
import static app.localization.PromptId.*;

/**
 * Subclasses supply the capture screens (startCapture, resetCapture), the cancel-page hook and its
 * instruction text. This base class owns setup, the dialogs, the liveness overlay and teardown.
 */
public abstract class AbstractCardCaptureActivity
        extends
            AppCompatActivity
        implements 
            VerificationCallback,
            CaptureMarker,
            LivenessCustomViewCallback,
            TtsInitCallback
{
	

	/**
	 * Runs from the countdown timer's onFinish: it broadcasts TIMEOUTACTION, then finishes with
	 * RESULT_TIMEOUT. On API 23+ without the permission named by the package name plus
	 * ".SEND_TIMEOUT_SMS", it returns before broadcasting, so no result is set and the activity
	 * stays open.
	 */
	public static void sendTimeoutBroadcast(AbstractCardCaptureActivity activity)
	{
		// checkSelfPermission exists only from API 23, so older devices take the branch that has
		// no check.
		if (Build.VERSION.SDK_INT >= 23)
		{
			int permissionCheck = activity.checkSelfPermission(
					activity.getApplication().getPackageName() + ".SEND_TIMEOUT_SMS");

			if (permissionCheck != PackageManager.PERMISSION_GRANTED)
			{
				return;
			}

			Intent intent = new Intent();

			intent.setAction("TIMEOUTACTION");
			activity.sendBroadcast(intent);
		}
		else
		{
			Intent intent = new Intent();

			intent.setAction("TIMEOUTACTION");
			activity.sendBroadcast(intent);
		}

		// The data is null, so the caller gets only the result code.
		activity.setResult(CardIOConstants.RESULT_TIMEOUT, null);
		activity.finish();
	}

	/**
	 * Full-screen confirmation that is shown as soon as it is built. Confirm ends the activity
	 * with RESULT_CANCELED; cancel only closes the dialog.
	 */
	private class CancelDialog
        extends
            Dialog
    {

		private class CancelDismissListener
            implements
                View.OnClickListener
        {

			private final Dialog dialog;

			CancelDismissListener(Dialog dialog)
			{
				this.dialog = dialog;
			}

			public final void onClick(View view)
			{
				dialog.dismiss();
			}

		}


		CancelDialog()
		{
			super(AbstractCardCaptureActivity.this, android.R.style.Theme_Black_NoTitleBar);
			final Dialog dialog = this;

			// The subclass hook runs before the dialog's layout is set.
			prepareCancelPage();

			dialog.setContentView(tlk_custom_cancel_page);

			TextView instruction_base0 = (TextView) this.findViewById(tlk_cancel_instr);

			// Text from the subclass wins; a null return falls back to the localized default
			// instruction.
			if (instruction_base0 != null) instruction_base0.setText(getCancelInstruction() != null ? getCancelInstruction() : MessageResolver.resolve(UI_CANCEL_INSTR_18));

			final Button confirm_base0 = (Button) this.findViewById(tlk_cancel_confirm);

			confirm_base0.setText(MessageResolver.resolve(UI_BTN_CONFIRM));
			confirm_base0.setOnClickListener(new View.OnClickListener()
											 {
												@Override
												public final void onClick(View v) {
													Intent resultIntent = new Intent();
													// The empty intent carries no extras, so the caller
													// sees only RESULT_CANCELED.
													setResult(Activity.RESULT_CANCELED, resultIntent);
													finish();
													dialog.dismiss();
												}
											}
			);

			Button cancel_base0 = (Button) this.findViewById(tlk_cancel_cancel);

			cancel_base0.setText(MessageResolver.resolve(UI_BTN_CANCEL));
			cancel_base0.setOnClickListener(new CancelDismissListener(dialog));
			dialog.show();
		}
	}

	public abstract String getCancelInstruction();

	/**
	 * Full-screen guideline page built from a layout the caller picks, so that layout must contain
	 * every view ID looked up here. The title is drawn bold and underlined, and the good and bad
	 * example captions are localized. The back button and the close area both just dismiss the
	 * dialog.
	 */
	private class GuidelineDialog
        extends
            Dialog
    {

		private class CloseDismissListener
            implements
                View.OnClickListener
        {

			private final Dialog dialog;

			CloseDismissListener(Dialog dialog)
			{
				this.dialog = dialog;
			}

			public final void onClick(View view)
			{
				dialog.dismiss();
			}

		}

		private class BackDismissListener
            implements
                View.OnClickListener
        {

			private final Dialog dialog;

			BackDismissListener(Dialog dialog)
			{
				this.dialog = dialog;
			}

			public final void onClick(View view)
			{
				dialog.dismiss();
			}

		}

		GuidelineDialog(int layoutId, String text)
		{
			super(AbstractCardCaptureActivity.this, android.R.style.Theme_Black_NoTitleBar);
			Dialog dialog = this;

			dialog.setContentView(layoutId);

			((TextView) this.findViewById(tlk_header_txt)).setText(MessageResolver.resolve(UI_COMMON_HEADER));

			TextView titleView = findViewById(tlk_guideline_title);

			titleView.setText(text);
			titleView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			titleView.setTypeface(null, Typeface.BOLD);

			// After the title is set, the text parameter is reused to hold each localized caption.
			text = MessageResolver.resolve(UI_GUIDELINE_GOOD_TXT);
			((TextView) this.findViewById(tlk_guideline_good_txt)).setText(text);

			text = MessageResolver.resolve(UI_GUIDELINE_GOOD_CLEAR);
			((TextView) this.findViewById(tlk_guideline_clear_txt)).setText(text);

			text = MessageResolver.resolve(UI_GUIDELINE_BAD_TXT);
			((TextView) this.findViewById(tlk_guideline_bad_txt)).setText(text);

			text = MessageResolver.resolve(UI_GUIDELINE_BAD_UNCLEAR);
			((TextView) this.findViewById(tlk_guideline_unclear_txt)).setText(text);

			text = MessageResolver.resolve(UI_GUIDELINE_BAD_GLARE);
			((TextView) this.findViewById(tlk_guideline_glare_txt)).setText(text);

			text = MessageResolver.resolve(UI_GUIDELINE_BAD_SHADOW);
			((TextView) this.findViewById(tlk_guideline_shadow_txt)).setText(text);

			Button backButton = (Button) this.findViewById(tlk_next_btn);
			backButton.setText(MessageResolver.resolve(UI_BTN_BACK));
			backButton.setOnClickListener(new BackDismissListener(dialog));

			RelativeLayout closeLayout = (RelativeLayout) this.findViewById(tlk_close);
			closeLayout.setOnClickListener(new CloseDismissListener(dialog));
			dialog.show();
		}

	}

	/**
	 * Parsed with CaptureType.valueOf, so the extra must exactly match a constant name.
	 */
	public CaptureType captureType;

	public String cardPath;

	public String language;

	/**
	 * Null until showVoiceOverStart creates it, which is why every use checks for null. Shut down
	 * in onDestroy only when activated.
	 */
	public LanguageTTSHelper ttsHelper;

	public boolean voiceOverEnabled;

	/**
	 * Registered in onCreate before the intent is parsed, and unregistered unconditionally in
	 * onDestroy.
	 */
	public CaptureCancelReceiver timeoutReceiver;

	/**
	 * Set by showVoiceOverStart; showLivenessTutorial reads it without a null check, so the start
	 * page must come first.
	 */
	public PerfTimer livenessSession;

	/**
	 * Stays null when parsing throws before the duration extra is reached.
	 */
	public CountDownTimer timeoutTimer;

	/**
	 * Non-null only while the 500 ms delayed reveal is pending. It also serves as the flag that
	 * stops a second reveal from being posted.
	 */
	public Handler pendingHandler;

	@Override
	public final void onTtsInitSuccess()
	{
		final String selected_language = getSharedPreferences("tlk.config.prefs", Context.MODE_PRIVATE).getString("tlk.config.voice.over.language", "EN");

		if (ttsHelper != null) ttsHelper.setLanguage(selected_language);

		if (ttsHelper != null)
		{
			ttsHelper.addToSpeakQueue(MessageResolver.resolve(VOICE_OVER_START_GENERAL_A));
			ttsHelper.addToSpeakQueue(MessageResolver.resolve(VOICE_OVER_START_GENERAL_B));
		}
	}

	@Override
	public final void onTtsInitFailed()
	{
	}

	/**
	 * Back does nothing, so the user leaves through the cancel dialog or the timeout.
	 */
	@Override
	public final void onBackPressed()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create performance timer
		PerfTimer.instance = new PerfTimer();

		// Forces the light theme whatever the system setting is.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

		// Static library settings, reapplied on every creation.
		IntegrateHKIDApi.setDefaultDialog(false);
		IntegrateHKIDApi.setFrameworkVersion("2.1.4");
		IntegrateHKIDApi.setShowEyeCircle(false);
		IntegrateHKIDApi.setEnableBubbleLevel(false);
		IntegrateHKIDApi.setEnableYearOnlyOfBirthday(true);

		IntegrateHKIDApi.setAuditLogReceiverClass(AuditLogReceiver.class);
		IntegrateHKIDApi.resetLocales(ProbeRegistry.probes);
		NfcCaptureLauncher.retryCount = 4;
		IntegrateHKIDApi.setEnableCustomSpotlightImage(true);
		IntegrateHKIDApi.configCustomSpotlightImage(
				icon_flash_white,
				icon_flash_white,
				icon_flash_green_holding,
				160, 160
		);

		// Registered before parsing so that onDestroy's unregister always has a registered
		// receiver, even when parsing fails.
		timeoutReceiver = new CaptureCancelReceiver(this);

		// On API 26+ the overload with RECEIVER_NOT_EXPORTED is used, so only broadcasts from
		// inside the app reach the receiver.
		if (Build.VERSION.SDK_INT >= 26)
		{
			registerReceiver(
				timeoutReceiver,

				new IntentFilter("com.telletro.framework.timeout"),
				RECEIVER_NOT_EXPORTED
			);
		}
		else
		{
			registerReceiver(
				timeoutReceiver,

				new IntentFilter("com.telletro.framework.timeout")
			);
		}

		// If any extra is missing, showVoiceOverStart is skipped and the error is returned in the
		// "tlk.card.error" extra with RESULT_SYSTEM_ERROR.
		try
		{
			parseIntent(getIntent());

			showVoiceOverStart();
		}
		catch (SystemErrorException ex)
		{
			 Intent intent = new Intent();
			 ErrorIntents.putError(ex, intent, "tlk.card.error");
			 setResult(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
			finish();
		}
	}

	public abstract void startCapture();

    public abstract void resetCapture();

	@Override
	public void onDrawCaptureView(RectF imageViewSpotlightRect, Canvas canvas) {

	}

	@Override
	public void onPassportCaptureView(Context parentContext, AppCompatDelegate layoutInflater, Integer orientation, final TextView tips) {

	}

	@Override
	public void onDestroy() {
		// Canceling the timer stops it from sending a timeout broadcast after the activity is
		// gone.
		super.onDestroy();

		// The timer is missing when the intent failed to parse
		if (timeoutTimer != null) timeoutTimer.cancel();
		unregisterReceiver(timeoutReceiver);

		if (ttsHelper != null && ttsHelper.isTTSActivated())
		{
			ttsHelper.shutdown();
		}
	}

	@Override
	public final void onLivenessCustomView(Context context, final ViewGroup container, final LivenessCustomViewInfo info) {

		// Inflated without a root and then attached by addView, so the container owns the overlay.
		View view = LayoutInflater.from(context).inflate(tlk_custom_liveness_sub_view, null, false);
		container.addView(view);
		RelativeLayout custom_cancel_btn = container.findViewById(tlk_custom_cancel_btn);
		custom_cancel_btn.setOnClickListener(new LivenessCancelListener(info));

		if (!IntegrateHKIDApi.isFullScreen()) {
			setTopMargin(((ConstraintLayout)container.findViewById(tlk_cancel_layout)), getStatusBarHeight());
		}
	}

	@Override
	public final void onLivenessStatusUpdate(final ViewGroup container, final LivenessStatus status, final DevicePositionStatus devicePositionStatus) {

		runOnUiThread(new Runnable() {
			public void run() {

				((TextView) container.findViewById(tlk_liveness_header_txt)).setText(MessageResolver.resolve(UI_LIVENESS_HEADER_TXT));


				TextView custom_instr = container.findViewById(tlk_custom_instr);
				final TextView custom_instr_bottom = container.findViewById(tlk_custom_instr_bottom);
				custom_instr_bottom.setText(MessageResolver.resolve(UI_LIVENESS_INSTR_BOTTOM));
				final ConstraintLayout custom_instr_bg = container.findViewById(tlk_custom_instr_bg);
				final View custom_mask = container.findViewById(tlk_custom_mask);
				final ConstraintLayout custom_mask_layout = container.findViewById(tlk_custom_mask_layout);

				TextView custom_mask_header = container.findViewById(tlk_custom_mask_header);
				custom_mask_header.setText(MessageResolver.resolve(UI_LIVENESS_LIFT_UP_INSTR));


				ImageView mask_img = container.findViewById(tlk_custom_mask_img);

				// Tilt picks one of seven mask images. DOWN_3, DOWN_2 and DOWN_1 give masks 0 to
				// 2, level gives mask 3, and UP_1 to UP_3 give masks 4 to 6, so the image index
				// follows the tilt.
				switch (devicePositionStatus) {
					case VALID_POSITION_HORIZONTAL: {

						mask_img.setImageResource(tlk_liveness_mask_3);

						// Only one reveal is pending at a time, so repeated level updates within
						// 500 ms do not restart the delay.
						if (pendingHandler == null) {

							// Show the instruction after a 500 ms delay
							pendingHandler = new Handler();
							pendingHandler.postDelayed(new Runnable() {
								@Override
								public void run() {

									// Once the device has stayed level for the delay, the
									// instructions replace the tilt mask.
									custom_instr_bg.setVisibility(View.VISIBLE);
									custom_mask_layout.setVisibility(View.GONE);
									custom_mask.setVisibility(View.GONE);
									custom_instr_bottom.setVisibility(View.VISIBLE);

									pendingHandler = null;
								}
							}, 500);
						}

						// Builds the prompt from the status. For example,
						// BLINKED_ONCE_AND_COUNTDOWN_2_SECS gives the "blink after" text, then "2"
						// in quotes, then the "second" text.
						String text = "";
						switch (status) {

							case EYES_OUTSIDE_THE_CIRCLES:
								text = MessageResolver.resolve(UI_LIVENESS_EYES_IN_CIRCLES);
								break;
							case EYES_INSIDE_THE_CIRCLES:
								text = MessageResolver.resolve(UI_LIVENESS_BLINK);
								break;
							case BLINKED_ONCE_AND_COUNTDOWN_3_SECS:
								text = MessageResolver.resolve(UI_LIVENESS_BLINK_AFTER)
									.concat("\"3\"")
									.concat(MessageResolver.resolve(UI_LIVENESS_SECOND));
								break;
							case BLINKED_ONCE_AND_COUNTDOWN_2_SECS:
								text = MessageResolver.resolve(UI_LIVENESS_BLINK_AFTER)
									.concat("\"2\"")
									.concat(MessageResolver.resolve(UI_LIVENESS_SECOND));
								break;
							case BLINKED_ONCE_AND_COUNTDOWN_1_SEC:
								text = MessageResolver.resolve(UI_LIVENESS_BLINK_AFTER)
									.concat("\"1\"")
									.concat(MessageResolver.resolve(UI_LIVENESS_SECOND));
								break;
							case WAITING_FOR_BLINK_AGAIN:
								text = MessageResolver.resolve(UI_LIVENESS_BLINK_NOW);
								break;
							case BLINKED_TWICE:
								text = MessageResolver.resolve(UI_LIVENESS_CAPTURE_SUCCESS);
								break;
							// The return exits run() and skips setText. That is harmless because
							// the block below applies only to non-level positions.
							default:
								// Other states leave the instruction unchanged
								return;
						}

						custom_instr.setText(text);

					}
					break;
					case INVALID_POSITION_DOWN_3: {
						mask_img.setImageResource(tlk_liveness_mask_0);
					}
					break;
					case INVALID_POSITION_DOWN_2: {
						mask_img.setImageResource(tlk_liveness_mask_1);
					}
					break;
					case INVALID_POSITION_DOWN_1: {
						mask_img.setImageResource(tlk_liveness_mask_2);
					}
					break;

					case INVALID_POSITION_UP_1: {
						mask_img.setImageResource(tlk_liveness_mask_4);
					}
					break;
					case INVALID_POSITION_UP_2: {
						mask_img.setImageResource(tlk_liveness_mask_5);
					}
					break;
					case INVALID_POSITION_UP_3: {
						mask_img.setImageResource(tlk_liveness_mask_6);
					}
					break;
				}

				// Any non-level position cancels a pending reveal and brings back the mask while
				// hiding the instructions. This also runs for positions the switch above does not
				// list, which keep their previous image.
				if (devicePositionStatus != DevicePositionStatus.VALID_POSITION_HORIZONTAL) {
					if (pendingHandler != null) {
						pendingHandler.removeCallbacksAndMessages(null);
						pendingHandler = null;
					}
					custom_instr_bg.setVisibility(View.INVISIBLE);
					custom_mask_layout.setVisibility(View.VISIBLE);
					custom_mask.setVisibility(View.VISIBLE);
					custom_instr_bottom.setVisibility(View.GONE);
				}

			}
		});

	}

	/**
	 * Passes the overlay's cancel tap to the cancel listener that the library supplied in the view
	 * info.
	 */
	private class LivenessCancelListener
        implements 
            View.OnClickListener
    {

		private final LivenessCustomViewInfo info;

		public LivenessCancelListener(LivenessCustomViewInfo info)
		{
			this.info = info;
		}

		public final void onClick(View view) {

			info.getOnLivenessCancelListener().onCancel();
		}
	}

	/**
	 * Sets the top margin and sets the other three margins to zero. It does nothing if the params
	 * are not MarginLayoutParams; requestLayout makes the new margin take effect.
	 */
	public static void setTopMargin(ConstraintLayout layout, int value)
	{
		if (layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
		{
			((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).setMargins(0, value, 0, 0);

			layout.requestLayout();
		}
	}

	/**
	 * Null-safe and repeatable: an already recycled bitmap is left alone.
	 */
	public static void recycleBitmap(Bitmap bitmap)
	{
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
		}
	}

	/**
	 * All four extras are required and are checked in order; the first one missing throws. The
	 * timer is started as a side effect before the language check, so a missing language leaves a
	 * running timer that onDestroy cancels.
	 */
	public final void parseIntent(Intent intent) throws SystemErrorException {

		if (intent.hasExtra("tlk.card.scan.type")) {
			captureType = CaptureType.valueOf(intent.getStringExtra("tlk.card.scan.type"));
		}
		else {
			throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
		}

		if (intent.hasExtra("tlk.card.path")) {
			this.cardPath = intent.getStringExtra("tlk.card.path");
		}
		else {
			throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
		}

		if (intent.hasExtra("tlk.card.timerDuration.duration")) {

			// The duration is in seconds: 90 gives a 90000 ms countdown. The 300 ms ticks do
			// nothing. A zero value, which is also the fallback for an extra of the wrong type,
			// makes the timer finish almost at once.
			int totalDuration = intent.getIntExtra("tlk.card.timerDuration.duration", 0);
			timeoutTimer = new CountDownTimer(totalDuration * 1000, 300) {
				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					sendTimeoutBroadcast(AbstractCardCaptureActivity.this);
				}
			}.start();

		} else {
			throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
		}

		if (intent.hasExtra("com.telletro.card.languageOrLocale")) {
			language = intent.getStringExtra("com.telletro.card.languageOrLocale");
		}
		else {
			throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
		}

		// The language is saved so that onTtsInitSuccess and showVoiceOverStart can set the TTS
		// voice later; messages and resources switch to it right away.
		SharedPreferences.Editor editor = getSharedPreferences("tlk.config.prefs", MODE_PRIVATE).edit();
		editor.putString("tlk.config.voice.over.language", language);
		editor.apply();
		editor.commit();

		MessageResolver.setLanguage(language);
		LocaleUtils.updateLocale(this, language);
		LocaleUtils.updateResources(this, language);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause (){
		super.onPause();

		// Stops speech in progress when the activity leaves the foreground.
		if (ttsHelper != null) {
			ttsHelper.stop();
		}
	}

    /**
     * Tutorial screen shown before capture. It stamps decodeStart when shown and renderStart on
     * the tap, then calls the subclass's startCapture.
     */
    public final void showLivenessTutorial() {

		PerfTimer liveness = livenessSession;
		liveness.decodeStart = System.currentTimeMillis();

		setContentView(com.telletro.card.R.layout.tlk_liveness_tutorial);

		((TextView) findViewById(tlk_header_txt)).setText(MessageResolver.resolve(UI_COMMON_HEADER));

		((TextView) findViewById(tlk_liveness_title)).setText(MessageResolver.resolve(UI_LIVENESS_HEADER_TXT));

		TextView instr = findViewById(tlk_liveness_instr);
		instr.setText(MessageResolver.resolve(UI_LIVENESS_INSTR));

		final Button next_btn = findViewById(tlk_next_btn);
		next_btn.setText(MessageResolver.resolve(UI_LIVENESS_BTN_START));

		if (ttsHelper != null) ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_INTRO_2_A));


		next_btn.setEnabled(true);
		next_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Disabled first so that a double tap cannot start capture twice.
				next_btn.setEnabled(false);

				PerfTimer session = livenessSession;
				PerfTimer.elapsedSince(session.decodeStart);
				PerfTimer.timestamp();
				session.renderStart = System.currentTimeMillis();
				startCapture();
			}
		});

		setCancelClickListener((RelativeLayout) findViewById(tlk_close));
	}

    /**
     * First screen after parsing. It turns voice-over on both globally and locally and sets the
     * shared PerfTimer session. It either speaks the start prompts now or creates the TTS helper,
     * whose ready callback onTtsInitSuccess queues prompts later.
     */
    public final void showVoiceOverStart() {
		IntegrateHKIDApi.enableVoiceOver = true;
		voiceOverEnabled = true;

		setContentView(tlk_voiceover_start);

		((TextView) findViewById(tlk_header_txt)).setText(MessageResolver.resolve(UI_COMMON_HEADER));

		((TextView) findViewById(tlk_vo_title)).setText(MessageResolver.resolve(UI_VO_START_PAGE_TITLE));

		((TextView) findViewById(tlk_vo_toggle_txt)).setText(MessageResolver.resolve(UI_VO_START_PAGE_TOOGLE_TXT));

		ImageView tick = findViewById(tlk_vo_tick);

		final Button next_btn = findViewById(tlk_next_btn);
		next_btn.setText(MessageResolver.resolve(UI_VO_START_PAGE_BTN_START));

		// Clearing FLAG_SECURE lets this screen be captured in screenshots and shown in the
		// recent-apps preview.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

		// Stamps sendEnd and parseStart; showLivenessTutorial later adds decodeStart and
		// renderStart to the same session.
		livenessSession = PerfTimer.getInstance();
		livenessSession.sendEnd = System.currentTimeMillis();
		livenessSession.parseStart = System.currentTimeMillis();

		// An activated helper speaks the start prompts at once. Otherwise a new helper is created
		// with this activity as its init callback.
		if (ttsHelper!= null && ttsHelper.isTTSActivated())
		{
			SharedPreferences prefs = getSharedPreferences("tlk.config.prefs", MODE_PRIVATE);
			final String selected_language = prefs.getString("tlk.config.voice.over.language", "EN");

			if (ttsHelper != null) ttsHelper.setLanguage(selected_language);

			if (ttsHelper != null) ttsHelper.addToSpeakQueue(MessageResolver.resolve(VOICE_OVER_START_A));

			if (ttsHelper != null) ttsHelper.addToSpeakQueue(MessageResolver.resolve(VOICE_OVER_START_B));
		}
		else
		{
			// TTS not created yet, or created but not activated
			ttsHelper = new LanguageTTSHelper(getApplicationContext(), IntegrateHKIDApi.enableVoiceOver, this);
		}

		ToggleButton toggle_btn = findViewById(tlk_vo_toggle_btn);
		// The toggle starts from the global voice-over flag, which was just set to true.
		toggle_btn.setChecked(IntegrateHKIDApi.enableVoiceOver);
		toggle_btn.setOnCheckedChangeListener(new VoiceOverToggleListener(this, tick));

		next_btn.setOnClickListener(new CaptureActionListener(this));

		setCancelClickListener((RelativeLayout) findViewById(tlk_close));
	}

    public abstract void prepareCancelPage();

	/**
	 * A null view is ignored. A tap stops any speech before the guideline dialog appears.
	 */
	public final void setGuidelineClickListener(View view, final int layoutId, final String title)
	{
		if (view == null) return;

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (ttsHelper != null) ttsHelper.stop();

				new GuidelineDialog(layoutId, title);
			}
		});
	}

	/**
	 * A null view is ignored. A tap stops speech and opens the cancel confirmation.
	 */
	public final void setCancelClickListener(RelativeLayout view)
	{
		if (view == null) return;

		view.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View view)
									{
										if (ttsHelper != null) ttsHelper.stop();

										new CancelDialog();
									}
								}
		);
	}

	/**
	 * Looks up the platform's status_bar_height dimension; returns 0 when the resource is not
	 * found.
	 */
	public final int getStatusBarHeight()
	{
		int result = 0;

		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

		if (resourceId > 0)
		{
			result = this.getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}
}
