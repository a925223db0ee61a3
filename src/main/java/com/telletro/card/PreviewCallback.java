package com.telletro.card;

/** Told by Preview when its camera surface changed size, so the screen lays out its overlay again. */
public interface PreviewCallback {
    void updateLayout();
}
