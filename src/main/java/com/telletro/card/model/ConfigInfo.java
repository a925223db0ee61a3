/*
 * Holds nine int settings: glarePixels and shadowPixels values suffixed A to D, plus brightness.
 * Each starts at 0 and changes only by assignment, either through the public field or through its
 * setter, with no range or sign check, so a negative or oversized value is kept as given. The A to
 * D values are stored independently of each other.
 */
package com.telletro.card.model;

public class ConfigInfo {
    public int glarePixelsA = 0;
    public int glarePixelsB = 0;
    public int glarePixelsC = 0;
    public int glarePixelsD = 0;

    public int shadowPixelsA = 0;
    public int shadowPixelsB = 0;
    public int shadowPixelsC = 0;
    public int shadowPixelsD = 0;

    /**
     * This is an int, unlike the float brightness values in BrightnessScore and CardContent, so a
     * fractional value must be converted before it is stored here.
     */
    public int brightness = 0;

    public int getBrightness() {
        return brightness;
    }

    public int getGlarePixelsA() {
        return glarePixelsA;
    }

    public int getGlarePixelsB() {
        return glarePixelsB;
    }

    public int getGlarePixelsC() {
        return glarePixelsC;
    }

    public int getGlarePixelsD() {
        return glarePixelsD;
    }

    public int getShadowPixelsA() {
        return shadowPixelsA;
    }

    public int getShadowPixelsB() {
        return shadowPixelsB;
    }

    public int getShadowPixelsC() {
        return shadowPixelsC;
    }

    public int getShadowPixelsD() {
        return shadowPixelsD;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setGlarePixelsA(int glarePixelsA) {
        this.glarePixelsA = glarePixelsA;
    }

    public void setGlarePixelsB(int glarePixelsB) {
        this.glarePixelsB = glarePixelsB;
    }

    public void setGlarePixelsC(int glarePixelsC) {
        this.glarePixelsC = glarePixelsC;
    }

    public void setGlarePixelsD(int glarePixelsD) {
        this.glarePixelsD = glarePixelsD;
    }

    public void setShadowPixelsA(int shadowPixelsA) {
        this.shadowPixelsA = shadowPixelsA;
    }

    public void setShadowPixelsB(int shadowPixelsB) {
        this.shadowPixelsB = shadowPixelsB;
    }

    public void setShadowPixelsC(int shadowPixelsC) {
        this.shadowPixelsC = shadowPixelsC;
    }

    public void setShadowPixelsD(int shadowPixelsD) {
        this.shadowPixelsD = shadowPixelsD;
    }
}
