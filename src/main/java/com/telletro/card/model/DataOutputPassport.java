/*
 * Bundles the output of a passport read: the parsed PassportInfo, preview images as raw byte
 * arrays, and paths of encrypted files. The getters return the live fields, not copies.
 */
package com.telletro.card.model;

import java.util.ArrayList;

public class DataOutputPassport
{
    public PassportInfo passportInfo;
    public ArrayList<byte[]> previews = new ArrayList<byte[]>();
    public ArrayList<String> encryptedFilePaths;

    /**
     * Recreates the list when setPreviews left it null, so appending after setPreviews(null) still
     * works.
     */
    public void appendPreview(byte[] preview) {
        if (this.previews == null) {
            this.previews = new ArrayList<byte[]>();
        }
        this.previews.add(preview);
    }

    public ArrayList<String> getEncryptedFilePaths() {
        return this.encryptedFilePaths;
    }

    public PassportInfo getPassportInfo()
    {
        return this.passportInfo;
    }

    public ArrayList<byte[]> getPreviews()
    {
        return this.previews;
    }

    public void setEncryptedFilePaths(ArrayList<String> paths)
    {
        this.encryptedFilePaths = paths;
    }

    public void setPassportInfo(PassportInfo info)
    {
        this.passportInfo = info;
    }

    public void setPreviews(ArrayList<byte[]> previews)
    {
        this.previews = previews;
    }
}
