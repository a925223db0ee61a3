/*
 * Carries one captured image together with its RawDataAttribute, a file path, brightness,
 * illuminance and four int corner colors. Brightness and illuminance start at -1f and keep that
 * value until a setter replaces it; the corner colors start at 0 and the path at null. clear()
 * releases the bitmap, after which getImage returns null.
 */
package com.telletro.card.model;

import android.graphics.Bitmap;

public class CardContent {

    public Bitmap mImage;
    public RawDataAttribute mAttribute;
    public String mPath;
    public float mBrightness;
    public int mLeftTopColor;
    public int mRightTopColor;
    public int mLeftBottomColor;
    public int mRightBottomColor;
    public float mIlluminance;

    public CardContent(Bitmap image, RawDataAttribute attribute) {
        mImage = Bitmap.createBitmap(image);
        mAttribute = attribute;
        mIlluminance = -1f;
        mBrightness = -1f;
    }

    /**
     * Recycles the bitmap and drops the reference only when it is not yet recycled. If it was
     * already recycled elsewhere, mImage keeps pointing at that recycled bitmap, and a second call
     * to clear does nothing.
     */
    public void clear() {
        if (mImage != null && !mImage.isRecycled()) {
            mImage.recycle();
            mImage = null;
        }
    }

    public RawDataAttribute getAttribute() {
        return mAttribute;
    }

    public float getBrightness() {
        return mBrightness;
    }

    public float getIlluminance() {
        return mIlluminance;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public int getLeftBottomColor() {
        return mLeftBottomColor;
    }

    public int getLeftTopColor() {
        return mLeftTopColor;
    }

    public int getRightBottomColor() {
        return mRightBottomColor;
    }

    public int getRightTopColor() {
        return mRightTopColor;
    }

    public String getmPath() {
        return mPath;
    }

    public void setBrightness(float brightness) {
        this.mBrightness = brightness;
    }

    public void setIlluminance(float illuminance) {
        this.mIlluminance = illuminance;
    }

    public void setLeftBottomColor(int leftBottomColor) {
        this.mLeftBottomColor = leftBottomColor;
    }

    public void setLeftTopColor(int leftTopColor) {
        this.mLeftTopColor = leftTopColor;
    }

    public void setRightBottomColor(int rightBottomColor) {
        this.mRightBottomColor = rightBottomColor;
    }

    public void setRightTopColor(int rightTopColor) {
        this.mRightTopColor = rightTopColor;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }
}
