/*
 * Obtains the camera permission, starts PreviewActivity with request code 100, and turns that
 * activity's result into its own result before finishing. onCreate reads the card path from the
 * incoming intent, then either requests the camera permission or calls startPreview directly.
 * onRequestPermissionsResult calls startPreview once no requested permission is denied.
 * startPreview forwards the language, card path and timer extras. onActivityResult passes each
 * recognised result code back to the caller, except the invalid-card-dialog code, which keeps this
 * activity open and shows an invalid passport page.
 */
package com.telletro.card.scan.passport;

import app.passport.listeners.InvalidCardDialogListener;
import app.passport.listeners.RetakeClickListener;
import app.passport.listeners.RetryDismissClickListener;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.callback.InvalidCardAction;
import com.telletro.callback.VerificationCallback;
import com.telletro.card.CardType;
import com.telletro.card.R;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.LocaleUtils;

import androidx.appcompat.app.AppCompatActivity;

public class GenericPassportActivity extends AppCompatActivity {
    /**
     * Filled from IntegrateHKIDApi only while handling the invalid-card-dialog result, and only
     * when the API returns a non-null callback, so an earlier value is otherwise kept.
     */
    public VerificationCallback verificationCallback;
    /**
     * Passed to requestPermissions in onCreate and compared in onRequestPermissionsResult; both
     * uses must see the same value, or the reply is ignored and the preview never starts.
     */
    public int cameraPermissionRequestCode = 1101;
    /**
     * Alias of Activity.RESULT_CANCELED, which is 0.
     */
    public static final int NO_RESULT = RESULT_CANCELED;

    /**
     * Replaced in startPreview by the incoming locale extra when one is present.
     */
    public String language = "EN";//DEFAULT LANGUAGE IS ENGLISH
    public String cardPath ;
    /**
     * Holds only the built-in dialog of the default-dialog path; the other invalid-page dialogs
     * are local to onActivityResult.
     */
    public Dialog invalidCardDialog;
    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);
        Log.d("onActivityResult", "PassprotMainActivity:::requestCode:::"+requestCode + "  resultCode:::" + resultCode);
        // Only replies to request code 100, the one startPreview uses, are handled. A platform
        // RESULT_OK (-1) is reported as CardIOConstants.RESULT_OK, which is RESULT_FIRST_USER + 0,
        // so the caller sees 1.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(CardIOConstants.RESULT_OK, intentResult);
            finish();
        } else if (requestCode == 100
                && resultCode == RESULT_CANCELED) {
            // Cancel (0) here, and timeout (2) and invalid card (3) below, pass through unchanged
            // with the preview's intent; other codes, such as RESULT_SYSTEM_ERROR (8), match no
            // branch, so no result is set and this activity stays open.
            setResult(RESULT_CANCELED, intentResult);
            finish();
        }else if (requestCode == 100
                && resultCode == CardIOConstants.RESULT_TIMEOUT) {
            setResult(CardIOConstants.RESULT_TIMEOUT, intentResult);
            finish();
        }else if (requestCode == 100
                && resultCode == CardIOConstants.RESULT_INVALID_ID_CARD_DIALOG) {

            // Result code 10 does not finish; it builds an invalid passport page on top of this
            // activity.
            int theme = IntegrateHKIDApi.isFullScreen() ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar;
            final Dialog dialog = new Dialog(GenericPassportActivity.this, theme);
            dialog.setCancelable(false);
            // On API 28 and above in full-screen mode, the dialog draws under a translucent status
            // bar and into the display cutout along the short edges.
            if (IntegrateHKIDApi.isFullScreen() && Build.VERSION.SDK_INT >= 28) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // FLAG_SECURE keeps the dialog's content out of screenshots and non-secure displays.
            if (dialog.getWindow() != null)
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // Describes the page to a callback: landscape, CNPASSPORT, and a listener holding this
            // activity and the themed dialog.
            InvalidCardAction invalidCardAction = new InvalidCardAction();
            invalidCardAction.setOrientation(InvalidCardAction.Orientation.landscape);
            invalidCardAction.setCardType(CardType.CNPASSPORT);
            invalidCardAction.setOnInvalidCardActionListener(new InvalidCardDialogListener(this, dialog));
            if(IntegrateHKIDApi.getPassportCustomViewCallback() != null) {
                verificationCallback = IntegrateHKIDApi.getPassportCustomViewCallback();
            }
            // Four outcomes: default dialog with a callback hands over an AlertDialog.Builder;
            // default dialog without one shows the built-in layout kept in invalidCardDialog;
            // custom page with a callback receives the themed dialog; otherwise a local built-in
            // dialog is shown.
            if (IntegrateHKIDApi.isDefaultDialog()){
                if(verificationCallback!=null){
                    verificationCallback.onDefaultInvalidDialog(new AlertDialog.Builder(GenericPassportActivity.this), invalidCardAction);
                }else {
                    // With setCancelable(false) the back key cannot dismiss it, so only the
                    // recapture button's listener acts on it.
                    invalidCardDialog = new Dialog(GenericPassportActivity.this, android.R.style.Theme_Black_NoTitleBar);
                    invalidCardDialog.setContentView(R.layout.tlk_invalid_card_landscape);
                    invalidCardDialog.setCancelable(false);
                    TextView tvInvalidInstr = invalidCardDialog.findViewById(R.id.tlk_invalid_instr);
                    if(tvInvalidInstr != null){
                        tvInvalidInstr.setText("You have presented an invalid PASSPORT.\nPlease present a valid PASSPORT to proceed.");
                    }
                    Button button_retake = invalidCardDialog.findViewById(R.id.tlk_recapture_card);
                    button_retake.setText("RECAPTURE PASSPORT");
                    button_retake.setOnClickListener(new RetakeClickListener(this));
                    invalidCardDialog.show();
                }
            }else if (verificationCallback !=null){
                verificationCallback.onCustomInvalidPage(dialog, invalidCardAction);
            } else {
                // Same layout and text as the default-dialog branch, but the button gets a
                // RetryDismissClickListener that is also given this dialog, where the other
                // branch's RetakeClickListener gets only the activity.
                Dialog invalidPageDialog = new Dialog(GenericPassportActivity.this, android.R.style.Theme_Black_NoTitleBar);
                invalidPageDialog.setContentView(R.layout.tlk_invalid_card_landscape);
                invalidPageDialog.setCancelable(false);
                TextView tvInvalidInstr = invalidPageDialog.findViewById(R.id.tlk_invalid_instr);
                if (tvInvalidInstr != null) {
                    tvInvalidInstr.setText("You have presented an invalid PASSPORT.\nPlease present a valid PASSPORT to proceed.");
                }
                Button button_retake = invalidPageDialog.findViewById(R.id.tlk_recapture_card);
                button_retake.setText("RECAPTURE PASSPORT");
                button_retake.setOnClickListener(new RetryDismissClickListener(this, invalidPageDialog));
                invalidPageDialog.show();
            }
        }else if (requestCode == 100
                && resultCode == CardIOConstants.RESULT_INVALID_ID_CARD) {
            setResult(CardIOConstants.RESULT_INVALID_ID_CARD, intentResult);
            finish();
        }
    }

    public final void startPreview() {
        Intent intent = new Intent(GenericPassportActivity.this, PreviewActivity.class);
        // The locale is applied to this activity's resources before being forwarded; without the
        // extra, language keeps "EN" and nothing is forwarded.
        if(getIntent().hasExtra("com.telletro.card.languageOrLocale"))  {
            language = getIntent().getStringExtra("com.telletro.card.languageOrLocale");
            LocaleUtils.updateLocale(this, language);
            LocaleUtils.updateResources(this, language);
            intent.putExtra("com.telletro.card.languageOrLocale", language);
        }
        // TextUtils.isEmpty covers both null and "", so a missing or empty path becomes
        // "Temp/Default".
        intent.putExtra("tlk.card.path", TextUtils.isEmpty(cardPath) ? "Temp/Default" : cardPath);
        // The passport-type flag sent to the preview is always false here.
        intent.putExtra("com.tlk.card.type.passport", false);
        if (getIntent().hasExtra("tlk.card.timerDuration.duration")) {
            // The -1 default comes back only if the extra exists but is not an int; an absent
            // extra is not forwarded at all.
            int timerDuration = getIntent().getIntExtra("tlk.card.timerDuration.duration", -1);
            intent.putExtra("tlk.card.timerDuration.duration", timerDuration);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cardPath must be set before startPreview runs below, since startPreview reads it.
        if (getIntent().hasExtra("tlk.card.path")) {
            cardPath = getIntent().getStringExtra("tlk.card.path");
        }
        if (getIntent().hasExtra(CardIOConstants.EXTRA_IS_CNPASSPORT)) {
            getIntent().getBooleanExtra(
                    CardIOConstants.EXTRA_IS_CNPASSPORT, false);
        }
        // Below API 23 (M) the camera permission is granted at install, so the preview starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED){
                requestPermissions(new String[]{Manifest.permission.CAMERA},cameraPermissionRequestCode);
            }else {
                startPreview();
            }
        } else {
            startPreview();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean startPreview = false;
        if(requestCode == cameraPermissionRequestCode){
            startPreview = true;
            // Any denied entry sets RESULT_PERMISSION_DENIED (4) with no data and finishes; the
            // loop keeps running but the flag stays false. An empty grantResults array leaves the
            // flag true, so the preview still starts.
            for(int result:grantResults){
                if(result == PackageManager.PERMISSION_DENIED){
                    setResult(CardIOConstants.RESULT_PERMISSION_DENIED,null);
                    finish();
                    startPreview = false;
                }
            }
        }
        // Replies carrying another request code leave the flag false and start nothing.
        if(startPreview)
            startPreview();
    }
}
