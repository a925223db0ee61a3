/*
 * Holds a liveness string and a single preview byte array. Unlike the other outputs it keeps no
 * list, and both fields start null.
 */
package com.telletro.card.model;

public class DataOutputLiveness {

    public String liveness;
    public byte[] preview;//预览图的数据

    public String getLiveness() {
        return liveness;
    }

    public byte[] getPreview() {
        return preview;
    }

    public void setLiveness(String liveness) {
        this.liveness = liveness;
    }

    public void setPreview(byte[] preview) {
        this.preview = preview;
    }
}
