/*
 * Holds the options for a single card capture and carries them between Android components as a
 * Parcelable. Builder-style setters return the same instance for chaining, and some of them tie
 * fields together: the bubble-level flag depends on levelCheck, the background flag depends on a
 * valid brightness, and the raw attribute can rewrite the capture type. writeToParcel and the
 * Parcel constructor share one fixed layout: a nine-entry boolean array, then a three-entry string
 * array, then a one-entry float array.
 */
package com.telletro.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletro.card.CardType;
import com.telletro.utils.CaptureType;

public class SingleCaptureConfiguration implements Parcelable {
    public boolean levelCheck;
    public boolean bubbleLevelUI;
    public boolean enableGlareShadow;
    public boolean backgroundTooDark;
    public boolean environmentTooDark;
    public boolean voiceOver;
    public boolean torchRequired;
    public boolean encryption;
    public boolean prelimCheck;
    public CaptureType cardType;
    public RawDataAttribute sneakCardType;
    public String locale;
    public float brightnessBackground;

    /**
     * Defaults turn on voice-over, encryption and the preliminary check, with locale "EN" and
     * brightness -1, which lies outside the 0 to 255 range setBackgroundTooDark accepts;
     * bubbleLevelUI stays false and both type fields stay null until set.
     */
    public SingleCaptureConfiguration() {
        levelCheck = false;
        enableGlareShadow = false;
        backgroundTooDark = false;
        environmentTooDark = false;
        voiceOver = true;
        torchRequired = false;
        encryption = true;
        prelimCheck = true;
        locale = "EN";
        brightnessBackground = -1;
    }

    /**
     * Reads the three arrays in the order writeToParcel writes them; the array sizes must match
     * the written lengths and the boolean indices must match writeToParcel's, or flags land in the
     * wrong fields.
     */
    public SingleCaptureConfiguration(Parcel in) {

        boolean[] boolParam = new boolean[9];
        in.readBooleanArray(boolParam);

        levelCheck = boolParam[0];
        bubbleLevelUI = boolParam[1];
        enableGlareShadow = boolParam[2];
        backgroundTooDark = boolParam[3];
        environmentTooDark = boolParam[4];
        voiceOver = boolParam[5];
        torchRequired = boolParam[6];
        encryption = boolParam[7];
        prelimCheck = boolParam[8];

        String[] stringParam = new String[3];
        in.readStringArray(stringParam);
        // Restores each enum by constant name, which relies on the strings written with toString
        // being names valueOf accepts.
        cardType = CaptureType.valueOf(stringParam[0]);
        sneakCardType = RawDataAttribute.valueOf(stringParam[1]);
        locale = stringParam[2];

        float[] floatParam = new float[1];
        in.readFloatArray(floatParam);
        brightnessBackground = floatParam[0];
    }

    /**
     * Required by Parcelable; createFromParcel hands the parcel to the Parcel constructor.
     */
    public static final Creator<SingleCaptureConfiguration> CREATOR = new Creator<SingleCaptureConfiguration>() {
        @Override
        public SingleCaptureConfiguration createFromParcel(Parcel in) {
            return new SingleCaptureConfiguration(in);
        }

        @Override
        public SingleCaptureConfiguration[] newArray(int size) {
            return new SingleCaptureConfiguration[size];
        }
    };

    public boolean isLevelCheck() { return levelCheck; }

    public SingleCaptureConfiguration setLevelCheck(boolean levelCheck) {
        this.levelCheck = levelCheck;
        return this;
    }

    public boolean isBubbleLevelUI() {
        return bubbleLevelUI;
    }

    /**
     * Takes effect only while levelCheck is true, so setLevelCheck(true) must come first;
     * otherwise the call is ignored and bubbleLevelUI keeps its value.
     */
    public SingleCaptureConfiguration setBubbleLevelUI(boolean bubbleLevelUI) {
        if (isLevelCheck()) {
            this.bubbleLevelUI = bubbleLevelUI;
        }
        return this;
    }

    public boolean isEnableGlareShadow() {
        return enableGlareShadow;
    }

    public SingleCaptureConfiguration setEnableGlareShadow(boolean enableGlareShadow) {
        this.enableGlareShadow = enableGlareShadow;
        return this;
    }

    public boolean getBackgroundTooDark() {
        return backgroundTooDark;
    }

    /**
     * Set whether the background is too dark.
     *
     * @param backgroundTooDark     Indicate whether the background is too dark or not.
     * @param brightnessBackground  The RGB brightness level of the bright background. The value range is [0.0, 255.0]; values outside it leave both settings unchanged.
*/
    public SingleCaptureConfiguration setBackgroundTooDark(boolean backgroundTooDark, float brightnessBackground) {
        // NaN fails both comparisons too, so 300 or NaN leave brightnessBackground and
        // backgroundTooDark unchanged, while 128 sets both.
        if (brightnessBackground >= 0 && brightnessBackground <= 255) {
            this.brightnessBackground = brightnessBackground;
            this.backgroundTooDark = backgroundTooDark;
        }
        return this;
    }

    public float getBrightnessBackground() {
        return brightnessBackground;
    }

    public boolean getEnvTooDark() {
        return environmentTooDark;
    }

    public SingleCaptureConfiguration setEnvTooDark(boolean environmentTooDark) {
        this.environmentTooDark = environmentTooDark;
        return this;
    }

    public SingleCaptureConfiguration setVoiceOver(boolean voiceOver) {
        this.voiceOver = voiceOver;
        return this;
    }

    public boolean isVoiceOver() {
        return voiceOver;
    }

    public SingleCaptureConfiguration setTorchRequired(boolean torch) {
        torchRequired = torch;
        return this;
    }

    public boolean getTorchRequired() {
        return torchRequired;
    }

    public SingleCaptureConfiguration setEncryption(boolean encryption) {
        this.encryption = encryption;
        return this;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public SingleCaptureConfiguration setPrelimCheck(boolean prelimCheck) {
        this.prelimCheck = prelimCheck;
        return this;
    }

    public boolean isPrelimCheck() { return prelimCheck; }

    /**
     * Maps the card type to its single-side capture type, with CNID starting on the back side; any
     * other type leaves cardType unchanged and returns null instead of this, so a call chained
     * after it would fail.
     */
    public SingleCaptureConfiguration setCardType(CardType type) {

        switch (type) {
            case HKID2003FV:
                cardType = CaptureType.SINGLECARD2003;
                break;
            case EEP:
                cardType = CaptureType.SINGLECARDEPP;
                break;
            case HKID2018:
                cardType = CaptureType.SINGLECARD2018;
                break;
            case CNID:
                cardType = CaptureType.SINGLECARDCNIDBACK;
                break;
            default:
                return null;
        }

        return this;
    }

    /**
     * Sets the capture type directly with no mapping, and returns void, so it cannot be chained.
     */
    public void setCardType(CaptureType cType) {
        cardType = cType;
    }

    public CaptureType getCardType() {
        return cardType;
    }

    /**
     * Set the raw data attribute. A front-side attribute switches a CNID back capture to the CNID front capture.
    */
    public SingleCaptureConfiguration setRawAttribute(RawDataAttribute sneakCardType) {
        this.sneakCardType = sneakCardType;

        // Only a CNID back capture moves to the front, and nothing moves back. Order matters:
        // setCardType(CNID) then setRawAttribute(CARD_FRONT) gives SINGLECARDCNIDFRONT, but the
        // reverse order ends on SINGLECARDCNIDBACK because setCardType overwrites it.
        if (sneakCardType == RawDataAttribute.CARD_FRONT) {
            if (cardType == CaptureType.SINGLECARDCNIDBACK) {
                cardType = CaptureType.SINGLECARDCNIDFRONT;
            }
        }

        return this;
    }

    public RawDataAttribute getRawAttribute() {
        return sneakCardType;
    }

    public SingleCaptureConfiguration setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The index order here is the layout the Parcel constructor reads; a new flag means
        // growing both arrays and keeping their indices in step.
        boolean[] boolParam = new boolean[9];
        boolParam[0] = levelCheck;
        boolParam[1] = bubbleLevelUI;
        boolParam[2] = enableGlareShadow;
        boolParam[3] = backgroundTooDark;
        boolParam[4] = environmentTooDark;
        boolParam[5] = voiceOver;
        boolParam[6] = torchRequired;
        boolParam[7] = encryption;
        boolParam[8] = prelimCheck;
        dest.writeBooleanArray(boolParam);

        String[] stringParam = new String[3];
        // cardType and sneakCardType must both be set before parceling, since toString is called
        // on each.
        stringParam[0] = cardType.toString();
        stringParam[1] = sneakCardType.toString();
        stringParam[2] = locale;
        dest.writeStringArray(stringParam);

        float [] floatParam = new float[1];
        floatParam[0] = brightnessBackground;
        dest.writeFloatArray(floatParam);
    }
}
