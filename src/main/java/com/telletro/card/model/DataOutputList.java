/*
 * Extends DataOutput with the same preview and encrypted-path lists as DataOutput2018. The
 * previews start as an empty list that appendPreview rebuilds if it is set to null, and
 * encryptedFilePaths stays null until it is set.
 */
package com.telletro.card.model;

import java.util.ArrayList;

public class DataOutputList extends DataOutput {

    public ArrayList<byte[]> previews;

    public ArrayList<String> encryptedFilePaths;

    public DataOutputList() {
        previews = new ArrayList<>();
    }

    public void appendPreview(byte[] preview) {
        if (previews == null)
            previews = new ArrayList<>();
        previews.add(preview);
    }

    public ArrayList<String> getEncryptedFilePaths() {
        return encryptedFilePaths;
    }

    public ArrayList<byte[]> getPreviews() {
        return previews;
    }

    public void setEncryptedFilePaths(ArrayList<String> encryptedFilePaths) {
        this.encryptedFilePaths = encryptedFilePaths;
    }

    public void setPreviews(ArrayList<byte[]> previews) {
        this.previews = previews;
    }
}
