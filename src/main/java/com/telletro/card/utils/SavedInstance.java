/*
 * Holds one process-wide set of session values (request code, invalid count, card info, duration
 * and file paths), reached through getInstance, which creates the object on first use. A value of
 * -1 marks an unset request code or duration.
 */
package com.telletro.card.utils;

import com.telletro.card.model.CardInfo;

import java.util.ArrayList;

public class SavedInstance {
    public static SavedInstance instance;
    public int currentRequestCode;
    public int invalidCount;
    public CardInfo cardInfo;
    public int duration;
    public ArrayList<String> filePaths;

    public static SavedInstance getInstance() {
        if (instance == null) {
            instance = new SavedInstance();
        }
        return instance;
    }

    public SavedInstance() {
        this.currentRequestCode = -1;
        this.invalidCount = 0;
        this.cardInfo = null;
        this.duration = -1;
        this.filePaths = new ArrayList<>();
    }

    /**
     * Skips a path that is already present, using an equals check across the list. The list
     * therefore keeps first-insertion order without duplicates.
     */
    public void addFilePath(String path) {
        if (!this.filePaths.contains(path)) {
            this.filePaths.add(path);
        }
    }

    /**
     * Only drops the shared reference: the next getInstance builds a fresh object, while callers
     * holding this one keep its old values. resetInstance instead installs a fresh object
     * immediately.
     */
    public void clearInstance() {
        instance = null;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public int getCurrentRequestCode() {
        return currentRequestCode;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the live list, so changes made by callers alter the stored paths.
     */
    public ArrayList<String> getFilePaths() {
        return filePaths;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public void resetInstance() {
        instance = new SavedInstance();
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCurrentRequestCode(int requestCode) {
        currentRequestCode = requestCode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInvalidCount(int countInt) {
        invalidCount = countInt;
    }
}
