/*
 * Extends DataOutput with three card file strings named for 0, 320 and 335 degrees, a live file
 * string, a metadata string and a list of preview byte arrays. The list starts empty and grows
 * through appendPreview, while the strings stay null until they are set.
 */
package com.telletro.card.model;

import java.util.ArrayList;

public class DataOutput2003 extends DataOutput {

    public String cardFileDeg0;
    public String cardFileDeg320;
    public String cardFileDeg335;
    public String liveFile;
    public String metadata;
    public ArrayList<byte[]> previews;

    public DataOutput2003() {
        previews = new ArrayList<>();
    }

    /**
     * Recreates the list if it was set to null, so appending never fails on a null list. The array
     * itself is added as is, so later changes to it show in the list.
     */
    public void appendPreview(byte[] preview) {
        if (previews == null)
            previews = new ArrayList<>();
        previews.add(preview);
    }

    public String getCardFileDeg0() {
        return cardFileDeg0;
    }

    public String getCardFileDeg320() {
        return cardFileDeg320;
    }

    public String getCardFileDeg335() {
        return cardFileDeg335;
    }

    public String getLiveFile() {
        return liveFile;
    }

    public String getMetadata() {
        return metadata;
    }

    public ArrayList<byte[]> getPreviews() {
        return previews;
    }

    public void setCardFileDeg0(String cardFileDeg0) {
        this.cardFileDeg0 = cardFileDeg0;
    }

    public void setCardFileDeg320(String cardFileDeg320) {
        this.cardFileDeg320 = cardFileDeg320;
    }

    public void setCardFileDeg335(String cardFileDeg335) {
        this.cardFileDeg335 = cardFileDeg335;
    }

    public void setLiveFile(String liveFile) {
        this.liveFile = liveFile;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    /**
     * Replaces the list outright. After setPreviews(null), the next appendPreview starts a new list.
     */
    public void setPreviews(ArrayList<byte[]> previews) {
        this.previews = previews;
    }
}
