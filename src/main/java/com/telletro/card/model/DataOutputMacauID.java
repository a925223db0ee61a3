/*
 * Groups a MacauIDInfo with preview byte arrays and encrypted file path strings, without extending
 * DataOutput. The preview list starts empty, while macauIDInfo and the path list stay null until
 * they are set.
 */
package com.telletro.card.model;

import java.util.ArrayList;

public class DataOutputMacauID {
    public MacauIDInfo macauIDInfo;
    public ArrayList<byte[]> previews;
    public ArrayList<String> encryptedFilePaths;

    public DataOutputMacauID() {
        previews = new ArrayList<>();
    }

    /**
     * Rebuilds the list when it is null, then adds the array reference as given, so later changes
     * to that array show through getPreviews.
     */
    public void appendPreview(byte[] preview) {
        if (previews == null)
            previews = new ArrayList<>();
        previews.add(preview);
    }

    public ArrayList<String> getEncryptedFilePaths() {
        return encryptedFilePaths;
    }

    public MacauIDInfo getMacauIDInfo() {
        return macauIDInfo;
    }

    public ArrayList<byte[]> getPreviews() {
        return previews;
    }

    public void setEncryptedFilePaths(ArrayList<String> encryptedFilePaths) {
        this.encryptedFilePaths = encryptedFilePaths;
    }

    public void setMacauIDInfo(MacauIDInfo macauIDInfo) {
        this.macauIDInfo = macauIDInfo;
    }

    /**
     * Replacing the list with null makes a later appendPreview start a new list.
     */
    public void setPreviews(ArrayList<byte[]> previews) {
        this.previews = previews;
    }
}
