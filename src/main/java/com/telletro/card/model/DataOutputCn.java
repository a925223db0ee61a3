/*
 * Groups a CnGen2Info with preview byte arrays and encrypted file path strings, without extending
 * DataOutput. Only the preview list exists from construction; cnGen2Info and the path list stay
 * null until they are set.
 */
package com.telletro.card.model;

import java.util.ArrayList;

public class DataOutputCn {
    public CnGen2Info cnGen2Info;
    public ArrayList<byte[]> previews;
    public ArrayList<String> encryptedFilePaths;

    public DataOutputCn() {
        previews = new ArrayList<>();
    }

    /**
     * Adds the array reference as given, and a null preview is stored as a null entry.
     */
    public void appendPreview(byte[] preview) {
        if (previews == null)
            previews = new ArrayList<>();
        previews.add(preview);
    }

    public CnGen2Info getCnGen2Info() {
        return cnGen2Info;
    }

    public ArrayList<String> getEncryptedFilePaths() {
        return encryptedFilePaths;
    }

    /**
     * Returns the list itself, so adding to or clearing it changes this object's previews.
     */
    public ArrayList<byte[]> getPreviews() {
        return previews;
    }

    public void setCnGen2Info(CnGen2Info cnGen2Info) {
        this.cnGen2Info = cnGen2Info;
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
