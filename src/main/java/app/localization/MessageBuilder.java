/*
 * Draws a card-capture overlay on a View: header and sample texts above a guide frame, a result
 * line with one highlighted word, instruction, hint and alert boxes, and a cancel button whose
 * touch calls a listener. The constructor reads the guide frame, surface rectangle, rotation and
 * card type from a CardCustomViewInfo and builds the Paints. updateCaptureStatus then chooses the
 * strings for the current capture type and status, and onDraw renders whichever strings are
 * non-empty. onDraw dereferences captureStatus, so updateCaptureStatus must run before the first
 * draw that has a guide frame. drawMessageBox takes its text through the shared message field, so
 * each caller assigns message first.
 */
package app.localization;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telletro.callback.CardCustomViewInfo;
import com.telletro.callback.CardCustomViewInfo.CardType;
import com.telletro.card.model.CardAlertType;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.Logger;

import common.ui.canvas.util.CanvasAligner;

public final class MessageBuilder
        extends View {
  /**
   * Drawn scaled into cancelButtonRect; onDraw skips it once the bitmap has been recycled.
   */
  public Bitmap cancelButtonBitmap;
  public Bitmap messageIconBitmap;
  /**
   * Scratch text for drawMessageBox; onDraw overwrites it before each box it draws, so a value
   * only matters for one call.
   */
  public String message;
  public String instructionText;
  public String hintText;
  public Typeface typeface;
  /**
   * Holder whose own cancelListener field receives onCancel from onTouchEvent.
   */
  public CancelListenerHolder cancelListener;
  public Paint textPaint;
  public Paint boldTextPaint;
  public Paint smallTextPaint;
  public Paint fillPaint;
  public Paint backgroundPaint;
  public TextPaint layoutPaint;
  /**
   * Reused by drawMessageBox: it is first filled with the measured text bounds, then replaced with
   * the background box rectangle.
   */
  public Rect textBounds;
  /**
   * Anchor for nearly every position in onDraw; while it is null, onDraw draws nothing.
   */
  public Rect guideFrame;
  /**
   * Recomputed by updateCancelRect whenever the frames may have changed; it is also the hit target
   * for touches.
   */
  public Rect cancelButtonRect;
  /**
   * Last status passed to updateCaptureStatus; its capture type decides whether header texts are
   * resolved again, and its alert type picks the alert box in onDraw.
   */
  public CardCaptureStatus captureStatus;
  /**
   * Display density divided by 1.5, used as the scale for every size in pixels.
   */
  public float density;
  public String headerText;
  public String sampleText;
  /**
   * Degrees passed to canvas.rotate for all text; drawMessageBox lays out its box only for 0 and
   * 90.
   */
  public int rotation;
  public com.telletro.callback.CardCustomViewInfo.CardType cardType;
  public String highlightColorHex;
  public int highlightColor;
  public String resultText;
  /**
   * Preview surface bounds; its top and bottom edges bound the bands above and below guideFrame
   * where texts are placed.
   */
  public Rect surfaceRect;

  /**
   * Layers are drawn in the order header, result, sample, instruction, hint, cancel button, alert,
   * so later layers paint over earlier ones where they overlap.
   */
  @Override
  public void onDraw(Canvas canvas) {
    // Returning here also skips the invalidate calls at the end, so continuous redrawing stops
    // until something else invalidates the view.
    if (this.guideFrame == null) {
      return;
    }

    if (!TextUtils.isEmpty(this.headerText)) {
      CardType cardType = this.cardType;
      // Each layer is wrapped in save/restore so its translate and rotate do not leak into the
      // later layers.
      canvas.save();
      // cnid headers may span several lines and use textPaint; other card types draw a single line
      // with the bold paint.
      if (cardType == CardType.cardcnid) {
        float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
        // The header is centred horizontally on the frame; CanvasAligner.translateToCenter
        // receives twice the gap between surface top and frame top for the vertical placement.
        CanvasAligner.translateToCenter(2*(this.guideFrame.top - this.surfaceRect.top), 4.5f, this.surfaceRect.top, canvas, pointX);
        canvas.rotate(this.rotation);
        String[] header = this.headerText.split("\n");
        // The first baseline centres the block of lines, with 31*density between baselines and
        // 23*density as the text height. With density 2, one line gets baseline 20, and two lines
        // get -11 and then 51.
        float baseline = - ((31 * density * (header.length-1) - 23 * density)/ 2.0f) - 3;
        for (String line : header) {
          canvas.drawText(line, 0.0f, baseline, this.textPaint);
          baseline += 31 * density;
        }
      }
      else {
        float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
        CanvasAligner.translateToCenter(2*(this.guideFrame.top - this.surfaceRect.top), 4.5f, this.surfaceRect.top, canvas, pointX);
        canvas.rotate(this.rotation);
        canvas.drawText(this.headerText, 0.0f, 0.0f, this.boldTextPaint);
      }
      canvas.restore();
    }

    if (!TextUtils.isEmpty(this.resultText)) {
      // Both sizes are reset on every draw to 23*density, the size the constructor gave them.
      this.layoutPaint.setTextSize(23.0f * this.density);
      this.textPaint.setTextSize(23.0f * this.density);

      canvas.save();
      float pointX = (float) this.guideFrame.width() / 24.0f + (float) this.guideFrame.left;
      int bottom = this.surfaceRect.bottom;
      // The origin sits 1/16 of the lower gap below the frame bottom. With bottom 1000 and frame
      // bottom 800, 200*3/3.2 = 187.5, so y = 812.5. Horizontally it starts one 24th of the frame
      // width right of the frame's left edge.
      canvas.translate(pointX, bottom-(bottom-this.guideFrame.bottom)*3/3.2f);
      canvas.rotate(this.rotation);
      String[] result = this.resultText.split("\n");

      // The span carries the highlight colour into the StaticLayout; the span end is the start
      // index plus the length of the searched string (5, 2 or 1 characters).
      SpannableString paintSpan = new SpannableString(this.resultText);
      Rect lineWidth = new Rect();
      this.textPaint.getTextBounds(this.resultText, 0, paintSpan.length(), lineWidth);
      int lineWidth1 = lineWidth.width();
      // Highlight the word for "green" (English, Traditional or Simplified Chinese)
      if (this.resultText.contains("green")) {
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(this.highlightColor);
        paintSpan.setSpan(highlightSpan, resultText.indexOf("green"), resultText.indexOf("green") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else if (resultText.contains("\u7da0\u8272")) {
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(this.highlightColor);
        paintSpan.setSpan(highlightSpan, resultText.indexOf("\u7da0\u8272"), resultText.indexOf("\u7da0\u8272") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else if (resultText.contains("\u7eff\u8272")) {
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(this.highlightColor);
        paintSpan.setSpan(highlightSpan, resultText.indexOf("\u7eff\u8272"), resultText.indexOf("\u7eff\u8272") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else if (resultText.contains("\u7da0")) {
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(this.highlightColor);
        paintSpan.setSpan(highlightSpan, resultText.indexOf("\u7da0"), resultText.indexOf("\u7da0") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else if (resultText.contains("\u7eff")) {
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(this.highlightColor);
        paintSpan.setSpan(highlightSpan, resultText.indexOf("\u7eff"), resultText.indexOf("\u7eff") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // Wraps the text to the frame width, centres each line and spaces lines at 1.2 times the
      // font height; text outside the span keeps layoutPaint's white.
      StaticLayout layout = new StaticLayout(paintSpan, this.layoutPaint, this.guideFrame.width(), Layout.Alignment.ALIGN_CENTER, 1.2f, 0.0f, false);
      layout.draw(canvas);
      canvas.restore();

    }

    // sampleText is set for every capture type, but it is only drawn for cardeep and cardcnid.
    if (!TextUtils.isEmpty(this.sampleText) && (this.cardType == CardType.cardeep || this.cardType == CardType.cardcnid)) {
        canvas.save();
        float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
        // Unlike the header, the aligner gets the plain gap above the frame and 1.1f.
        CanvasAligner.translateToCenter(this.guideFrame.top - this.surfaceRect.top, 1.1f, this.surfaceRect.top, canvas, pointX);
        canvas.rotate(this.rotation);
        canvas.drawText(this.sampleText, 0.0f, 0.0f, this.boldTextPaint);
        canvas.restore();

      }

    if (!TextUtils.isEmpty(this.instructionText)) {
      // drawMessageBox reads message, so the instruction is copied into it first.
      this.message = this.instructionText;
      int bottom = this.surfaceRect.bottom;
      float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
      // The box anchor is a quarter of the lower gap above the surface bottom: bottom 1000 and
      // frame bottom 800 give y = 950.
      float pointY = bottom - (bottom-this.guideFrame.bottom) / 4.0f;
      drawMessageBox(canvas, pointX, pointY);
    }

    // The hint uses the same anchor as the instruction, so when both are non-empty the hint box is
    // drawn over the instruction box.
    if (!TextUtils.isEmpty(this.hintText)) {
      this.message = this.hintText;
      int bottom = this.surfaceRect.bottom;
      float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
      float pointY = bottom - (bottom-this.guideFrame.bottom) / 4.0f;
      drawMessageBox(canvas, pointX, pointY);
    }

    if (this.cancelButtonBitmap != null && !this.cancelButtonBitmap.isRecycled()) {
      // A null source Rect draws the whole bitmap scaled into cancelButtonRect.
      canvas.drawBitmap(this.cancelButtonBitmap, (Rect) null, this.cancelButtonRect, this.textPaint);
    }

    // Only the first matching alert type draws a box. These four condition alerts are centred in
    // the guide frame.
    if (captureStatus.getAlertType() == CardAlertType.too_dark) {
      this.message = LocalizedManager.getString(StringKey.UI_CARD_ENVIRONMENT_TOO_DARK);
      float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
      float pointY = (float) this.guideFrame.height() / 2.0f + (float) this.guideFrame.top;
      drawMessageBox(canvas, pointX, pointY);
      invalidate();
    } else if (captureStatus.getAlertType() == CardAlertType.glare) {
      this.message = LocalizedManager.getString(StringKey.UI_CARD_GLARE_DETECTED);
      float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
      float pointY = (float) this.guideFrame.height() / 2.0f + (float) this.guideFrame.top;
      drawMessageBox(canvas, pointX, pointY);
      invalidate();
    } else if (captureStatus.getAlertType() == CardAlertType.shadow) {
      this.message = LocalizedManager.getString(StringKey.UI_CARD_SHADOW_DETECTED);
      float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
      float pointY = (float) this.guideFrame.height() / 2.0f + (float) this.guideFrame.top;
      drawMessageBox(canvas, pointX, pointY);
      invalidate();
    } else if (captureStatus.getAlertType() == CardAlertType.face_not_found) {
      this.message = LocalizedManager.getString(StringKey.UI_CARD_FACE_NOT_FOUND);
      float pointX = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
      float pointY = (float) this.guideFrame.height() / 2.0f + (float) this.guideFrame.top;
      drawMessageBox(canvas, pointX, pointY);
      invalidate();
    } else if (captureStatus.getAlertType() == CardAlertType.poor_lighting_condition) {
      this.message = MessageResolver.resolve(PromptId.UI_ALERT_POOR_LIGHTING);
      float pointX18 = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
      // This anchor is frame bottom minus frame left, times 1.01: with bottom 800 and left 40, y =
      // 767.6.
      float pointY18 = (this.guideFrame.bottom-this.guideFrame.left)* 1.01f;
      drawMessageBox(canvas, pointX18, pointY18);
      invalidate();
    }
    else if (captureStatus.getAlertType() == CardAlertType.move_spotlight_into_roi) {
      this.message = MessageResolver.resolve(PromptId.UI_ALERT_MOVE_SPOTLIGHT);
      float pointX18 = (float) this.guideFrame.width() / 2.0f + (float) this.guideFrame.left;
      float pointY18 = (this.guideFrame.bottom-this.guideFrame.left)* 1.01f;
      drawMessageBox(canvas, pointX18, pointY18);
      invalidate();
    } else {
      // Every branch of this chain calls invalidate, so the overlay redraws continuously and shows
      // text changed by updateCaptureStatus, which never invalidates by itself.
      invalidate();
    }
  }

  /**
   * Places a square with sides of 30*density, centred on the frame's right edge and a quarter of
   * the way down from the surface top to the frame top. With density 2, surface top 0, frame top
   * 200 and frame right 600, the result is Rect(570, 20, 630, 80).
   */
  public final void updateCancelRect() {
   Point topHalf = new Point(this.guideFrame.right, this.surfaceRect.top + (this.guideFrame.top - this.surfaceRect.top) / 4);
    this.cancelButtonRect = new Rect((int) ((float) topHalf.x - 15.0f * this.density), (int) ((float) topHalf.y - 15.0f * this.density), (int) ((float) topHalf.x + 15.0f * this.density), (int) ((float) topHalf.y + 15.0f * this.density));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean isRectCollide;
    Rect collRect;
     try {
      int eventaction = event.getAction();
      Point touchPoint;
      // Masking with 0xFF strips the pointer index, so only the kind of action is compared.
      switch (eventaction & 0xFF) {
        case MotionEvent.ACTION_DOWN:
          touchPoint = new Point((int) event.getX(), (int) event.getY());
          // A touch counts as a hit when a square with half-side 20*density around it overlaps the
          // button, so the target reaches 20*density past each edge; with density 2 that is 40 px.
          int sideLen = (int) (density * 20.0f);
          collRect = new Rect(touchPoint.x - sideLen, touchPoint.y - sideLen, touchPoint.x + sideLen, touchPoint.y + sideLen);
          isRectCollide = false;
          if (cancelButtonRect != null) {
            isRectCollide = Rect.intersects(cancelButtonRect, collRect);
          }
          if (isRectCollide) {
            cancelListener.cancelListener.onCancel();
          }
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    // Returning false on ACTION_DOWN tells Android the view did not take the gesture, so the later
    // events of that gesture are not delivered here.
    return false;
  }


  /**
   * Geometry, rotation and card type are read from info once; this class does not reassign
   * cardType afterwards, while updateCaptureStatus can replace both rectangles.
   */
  public MessageBuilder(Context context, AttributeSet attrs, CancelListenerHolder cancelListenerIn,  CardCustomViewInfo info, String frontStr) {
    super(context, attrs);
    this.highlightColorHex = "#05f041";
      this.highlightColor = 0;
    this.cancelListener = cancelListenerIn;
      this.surfaceRect = info.getSurfaceView();
      this.guideFrame = info.getGuideFrame();
      this.rotation = info.getRotation();
      this.cardType = info.getCardType();

      Logger.debug(MessageBuilder.class,cardType.name());
    // A display density of 3.0 gives 2.0 here, so the base text size 23*density becomes 46 px.
    this.density = getResources().getDisplayMetrics().density / 1.5f;
    this.cancelButtonBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.tlk_cancel_btn);
    this.messageIconBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.tlk_msg_icon);
    this.textBounds = new Rect();
    this.message = "";
   this.typeface = Typeface.createFromAsset(context.getAssets(), "verdana.ttf");

    this.textPaint = new Paint();
    this.textPaint.setTextSize(23.0f * this.density);
    this.textPaint.setColor(Color.WHITE);
    this.textPaint.setStrokeWidth(10.0f * this.density);
    this.textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPaint.setAntiAlias(true);
    // Style 0 is Typeface.NORMAL; the bold paint below uses 1, which is Typeface.BOLD.
    this.textPaint.setTypeface(Typeface.create(this.typeface, 0));

    this.boldTextPaint = new Paint();
    this.boldTextPaint.setTextSize(23.0f * this.density);
    this.boldTextPaint.setColor(Color.WHITE);
    this.boldTextPaint.setStrokeWidth(10.0f * this.density);
    this.boldTextPaint.setTypeface(Typeface.create(this.typeface, 1));
    this.boldTextPaint.setTextAlign(Paint.Align.CENTER);
    this.boldTextPaint.setAntiAlias(true);

    this.smallTextPaint = new Paint();
    // 4.5 px smaller than the other paints; this paint draws the text inside message boxes.
    this.smallTextPaint.setTextSize(23.0f * this.density - 4.5f);
   this.smallTextPaint.setColor(Color.WHITE);
    this.smallTextPaint.setTextAlign(Paint.Align.CENTER);
    this.smallTextPaint.setAntiAlias(true);
    this.smallTextPaint.setTypeface(Typeface.create(this.typeface, 0));

    this.fillPaint = new Paint();
    this.fillPaint.setTextSize(23.0f * this.density);
    this.fillPaint.setColor(Color.WHITE);
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setTypeface(Typeface.create(this.typeface, 0));

    this.backgroundPaint = new Paint();
    this.backgroundPaint.setColor(Color.BLACK);
    // An alpha of 175 out of 255 makes the message box translucent black.
    this.backgroundPaint.setAlpha(175);
    this.backgroundPaint.setAntiAlias(true);
    this.backgroundPaint.setTextAlign(Paint.Align.CENTER);
    // Matches smallTextPaint so that the box measured with this paint fits the text drawn with
    // smallTextPaint.
    this.backgroundPaint.setTextSize(this.smallTextPaint.getTextSize());

    this.layoutPaint = new TextPaint();
    this.layoutPaint.setTextSize(23.0f * this.density);
    this.layoutPaint.setColor(Color.WHITE);
    this.layoutPaint.setAntiAlias(true);

     // Replaces the 0 assigned earlier in the constructor.
     this.highlightColor = Color.parseColor(this.highlightColorHex);

    // Empty strings keep onDraw from drawing instruction and hint boxes. headerText, sampleText
    // and resultText start null, which TextUtils.isEmpty also treats as empty.
    this.instructionText = "";
   this.hintText = "";
    // Runs last because it reads guideFrame, surfaceRect and density, all set above.
    updateCancelRect();
  }

  /**
   * Draws the box and the text in two separate save/restore passes: the first translates and
   * rotates the box, the second places the lines at the adjusted anchor. pointX and pointY are
   * screen coordinates before rotation.
   */
  public final void drawMessageBox(Canvas canvas, float pointX, float pointY) {
    canvas.save();

    this.backgroundPaint.getTextBounds(this.message, 0, this.message.length(), this.textBounds);
    if (this.rotation == 0){

             // For rotation 0 the box runs from -15 to 6/7 of the frame width and grows by 1.5
             // text heights above and below the measured bounds. The canvas then shifts left by
             // half the box width; a frame width of 700 gives a box width of 615 and a shift of
             // 307.5.
             pointY += (float) this.textBounds.height() / 2.0f;
             this.textBounds.set( new Rect(-15, this.textBounds.top - this.textBounds.height() * 3 / 2,
                     (int)((guideFrame.width() * 3 / 3.5f)) ,  this.textBounds.bottom + this.textBounds.height() * 3 / 2));

          Rect messageBounds = new Rect();
          smallTextPaint.getTextBounds(this.message, 0, this.message.length(), messageBounds);
             canvas.translate(pointX - (float) this.textBounds.width() / 2.0f, pointY);
          // Both paints share a text size, so this roughly cancels the downward shift above: the
          // text stays near the caller's pointY while the box is translated half a text height
          // lower.
          pointY -= (float) messageBounds.height() / 2.0f;
          }
       else if (this.rotation == 90) {
        // For rotation 90 the same steps run on the other axis. The box length becomes the frame
        // height plus 10*density and is centred on pointY, so after the rotate its long side runs
        // down the screen.
        pointX += (float) this.textBounds.height() / 2.0f;
        this.textBounds.set( new Rect(0, this.textBounds.top - this.textBounds.height() * 3 / 2,
                guideFrame.height() + (int) (10 * density) ,  this.textBounds.bottom + this.textBounds.height() * 3 / 2));
        Rect messageBounds = new Rect();
        smallTextPaint.getTextBounds(this.message, 0, this.message.length(), messageBounds);
        canvas.translate(pointX, pointY - (float) this.textBounds.width() / 2.0f);
        pointX += (float) messageBounds.height() / 2.0f;
            }
    // Any other rotation skips both branches, so the box keeps the measured text bounds at the
    // canvas origin.
    canvas.rotate(this.rotation);
    canvas.drawRoundRect(new RectF(this.textBounds), 25.0f, 25.0f, this.backgroundPaint);
    canvas.restore();
    canvas.save();
    canvas.translate(pointX, pointY);
    canvas.rotate(this.rotation);
    String[] msg = this.message.split("\n");
    // Same line layout as the cnid header: 31*density between baselines, with the block centred on
    // the anchor.
    float baseline = - ((31 * density * (msg.length-1) - 23 * density)/ 2.0f) - 3;
    for (String line : msg) {
      canvas.drawText(line, 0.0f, baseline, this.smallTextPaint);
      baseline += 31 * density;
    }
    canvas.restore();
  }

   public void updateCaptureStatus(CardCaptureStatus currStatus) {
     // A null rectangle in the status keeps the previous one; the cancel button is placed again on
     // every call.
     if (currStatus.getGuideFrame() != null) {
       this.guideFrame = currStatus.getGuideFrame();
     }
     if (currStatus.getSurfaceView() != null) {
       this.surfaceRect = currStatus.getSurfaceView();
     }
     updateCancelRect();

    // Header, sample and instruction texts are resolved only on the first call or when the capture
    // type changes, not on every status update.
    if (this.captureStatus == null || this.captureStatus.getCaptureType() != currStatus.getCaptureType()) {
       switch (currStatus.getCaptureType()) {
         case FRONT:
           if (cardType==CardType.cardeep){
             headerText = MessageResolver.resolve(PromptId.UI_CARD_EEP_CAPTURE_HEADER);
           }else if (cardType == CardType.cardcnid){
             headerText = MessageResolver.resolve(PromptId.UI_CARD_CNID_CAPTURE_HEADER);
           }else{
             headerText = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
           }
          sampleText = MessageResolver.resolve(PromptId.UI_COMMON_CARD_SAMPLE_FRONT);
           // Non-flash captures clear the instruction, so no box is drawn below the frame.
           instructionText = "";
           break;
         case BACK:
           if (cardType == CardType.cardcnid){
             headerText = MessageResolver.resolve(PromptId.UI_CARD_CNID_CAPTURE_HEADER_BACK);
           }else{
             headerText = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK);
           }
          sampleText = MessageResolver.resolve(PromptId.UI_COMMON_CARD_SAMPLE_BACK);
           instructionText = "";
           break;
         case FRONT_FLASH:
          headerText = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_FRONT);
          sampleText = MessageResolver.resolve(PromptId.UI_COMMON_CARD_SAMPLE_FRONT);
              // Flash captures use the generic headers; only the instruction wording depends on
              // whether the card type is card2003fv or card2018.
              if (cardType == CardType.card2003fv || cardType == CardType.card2018){
                  instructionText = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_ON_FLASHLIGHT);
              }else{
                  instructionText = MessageResolver.resolve(PromptId.UI_CARD_INSTR_TURN_ON_FLASHLIGHT_18);
              }
          break;
        case BACK_FLASH:
          headerText = LocalizedManager.getString(StringKey.UI_CARD_18_CAPTURE_HEADER_BACK);
          sampleText = MessageResolver.resolve(PromptId.UI_COMMON_CARD_SAMPLE_BACK);
              if (cardType == CardType.card2003fv || cardType == CardType.card2018){
                  instructionText = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_ON_FLASHLIGHT);
              }else {
                  instructionText = MessageResolver.resolve(PromptId.UI_CARD_INSTR_TURN_ON_FLASHLIGHT_18);
              }
          break;
      }
    }

    // Stored before the result switch; onDraw reads its alert type on the next frame.
    this.captureStatus = currStatus;
    // Statuses not listed here leave resultText as it was.
    switch (currStatus.getCaptureStatus()) {
      case HOLD_STILL:
        resultText = LocalizedManager.getString(StringKey.UI_CARD_INSTR_HOLD_STILL);
        break;
      case CAPTURED:
        switch (currStatus.getCaptureType()) {
          case FRONT:
                      if (cardType==CardType.cardeep){
                          resultText = MessageResolver.resolve(PromptId.UI_CARD_EEP_CAPTURE_SUCCESS);
                      }else if (cardType == CardType.cardcnid){
                          resultText = MessageResolver.resolve(PromptId.UI_CARD_CNID_CAPTURE_SUCCESS);
                      }else{
                          // An empty result hides the result text for the other card types.
                          resultText = "";
                      }
                      break;
          case BACK:
                      if (cardType == CardType.cardcnid){
                          resultText = MessageResolver.resolve(PromptId.UI_CARD_CNID_CAPTURE_SUCCESS);
               }else{
                          resultText = "";
                      }
            break;
               case FRONT_FLASH:
                 resultText = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_FRONT_SUCCESS);
                 break;
               case BACK_FLASH:
                 resultText = LocalizedManager.getString(StringKey.UI_CARD_CAPTURE_BACK_SUCCESS);
                 break;
        }
        break;
      case DETECTING:
      // DETECTING and INVALID_ANGLE share one text; for card types without their own wording, only
      // FRONT_FLASH gets a separate prompt.
      case INVALID_ANGLE:
                  if (cardType==CardType.macauID2002 || cardType==CardType.macauID2013){
                      resultText = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN_MACAUID);
                  }else if (cardType==CardType.cardeep){
                      resultText = MessageResolver.resolve(PromptId.UI_CARD_EEP_CAPTURE_INSTR);
                  }else if (cardType == CardType.cardcnid) {
                      resultText = MessageResolver.resolve(PromptId.UI_CARD_CNID_CAPTURE_INSTR);
                  }else {
                      if (currStatus.getCaptureType().equals(CardCaptureStatus.CaptureType.FRONT_FLASH)) {
                          resultText = MessageResolver.resolve(PromptId.UI_CARD_INSTR_TURN_GREEN_FLASH);
                      } else {
                          resultText = LocalizedManager.getString(StringKey.UI_CARD_INSTR_TURN_GREEN);
                     }
                 }
                 break;
  }
    }
}
