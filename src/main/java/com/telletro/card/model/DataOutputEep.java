/*
 * Groups an EepInfo with preview byte arrays and encrypted file path strings, without extending
 * DataOutput. The preview list exists from construction, and appendPreview rebuilds it after it is
 * set to null; eepInfo and the path list stay null until their setters run.
 */
package com.telletro.card.model;

import java.util.ArrayList;

public class DataOutputEep {
    public EepInfo eepInfo;
    public ArrayList<byte[]> previews;
    public ArrayList<String> encryptedFilePaths;

    public DataOutputEep() {
        previews = new ArrayList<>();
    }

    public void appendPreview(byte[] preview) {
        if (previews == null)
            previews = new ArrayList<>();
        previews.add(preview);
    }

    public EepInfo getEepInfo() {
        return eepInfo;
    }

    public ArrayList<String> getEncryptedFilePaths() {
        return encryptedFilePaths;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<byte[]> getPreviews() {
        return previews;
    }

    public void setEepInfo(EepInfo eepInfo) {
        this.eepInfo = eepInfo;
    }

    public void setEncryptedFilePaths(ArrayList<String> encryptedFilePaths) {
        this.encryptedFilePaths = encryptedFilePaths;
    }

    /**
     * Replacing the list with null makes a later appendPreview start a new list.
     */
    public void setPreviews(ArrayList<byte[]> previews) {
        this.previews = previews;
    }
}
