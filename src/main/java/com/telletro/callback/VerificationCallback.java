package com.telletro.callback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.telletro.card.model.CardCaptureStatus;

/**
 * The host's hooks into the capture SDK's screens: its own overlay on the camera view, status
 * updates, and its own pages or dialogs for cancel, invalid card, card flip and liveness alerts.
 */
public interface VerificationCallback {
    void onCardCaptureView(Context context, AppCompatDelegate delegate, CardCustomViewInfo info);

    void onCardCaptureStatusUpdate(CardCaptureStatus status);

    void onCancel(Dialog dialog, CancelAction cancelAction);

    void onCustomInvalidPage(Dialog dialog, InvalidCardAction invalidCardAction);

    void onDefaultInvalidDialog(AlertDialog.Builder builder, InvalidCardAction invalidCardAction);

    void onCustomViewFlip(Dialog dialog, FlipAction flipAction);

    void onDefaultDialogFlip(AlertDialog.Builder builder, FlipAction flipAction);

    void onLivenessCustomAlert(Dialog dialog, LivenessAlertAction livenessAlertAction);

    void onLivenessDefaultAlert(AlertDialog.Builder builder, LivenessAlertAction livenessAlertAction);

    void onDrawCaptureView(RectF spotlightRect, Canvas canvas);

    void onPassportCaptureView(Context context, AppCompatDelegate delegate, Integer orientation, TextView tips);
}
