/*
 * Holds five float brightness readings for one capture: cardBrightness plus four background values
 * named 2018, 2003Fv, Eep and Cnid. The fields are public and also have getters and setters, so
 * both paths read and change the same values. There is no no-argument constructor, so each
 * instance gets all five values when it is built.
 */
package com.telletro.card.model;

public class BrightnessScore {
    public float cardBrightness;
    public float backgroundBrightness2018;

    public float getBackGroundBrightnessCnid() {
        return backGroundBrightnessCnid;
    }

    public float backGroundBrightnessCnid;

    public float backgroundBrightness2003Fv;

    public float backgroundBrightnessEep;

    /**
     * All five parameters are float, so passing them out of order still compiles. The order is
     * card, 2018, 2003Fv, Eep, then Cnid, which differs from the order in which the fields are
     * declared.
     */
    public BrightnessScore(float cardBrightness, float backgroundBrightness2018, float backgroundBrightness2003Fv, float backgroundBrightnessEep, float backGroundBrightnessCnid) {
        this.cardBrightness = cardBrightness;
        this.backgroundBrightness2018 = backgroundBrightness2018;
        this.backgroundBrightness2003Fv = backgroundBrightness2003Fv;
        this.backgroundBrightnessEep = backgroundBrightnessEep;
        this.backGroundBrightnessCnid = backGroundBrightnessCnid;
    }

    public void setBackGroundBrightnessCnid(float backGroundBrightnessCnid) {
        this.backGroundBrightnessCnid = backGroundBrightnessCnid;
    }

    public float getBackgroundBrightness2003Fv() {
        return backgroundBrightness2003Fv;
    }

    public void setBackgroundBrightness2003Fv(float backgroundBrightness2003Fv) {
        this.backgroundBrightness2003Fv = backgroundBrightness2003Fv;
    }

    public float getBackgroundBrightness2018() {
        return backgroundBrightness2018;
    }

    public void setBackgroundBrightness2018(float backgroundBrightness2018) {
        this.backgroundBrightness2018 = backgroundBrightness2018;
    }

    public float getBackgroundBrightnessEep() {
        return backgroundBrightnessEep;
    }

    public void setBackgroundBrightnessEep(float backgroundBrightnessEep) {
        this.backgroundBrightnessEep = backgroundBrightnessEep;
    }

    public float getCardBrightness() {
        return cardBrightness;
    }

    public void setCardBrightness(float cardBrightness) {
        this.cardBrightness = cardBrightness;
    }
}
