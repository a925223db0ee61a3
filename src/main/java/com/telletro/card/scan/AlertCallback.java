/*
 * Lets capture code show or hide a card alert and query it.
 */
package com.telletro.card.scan;

import com.telletro.card.model.CardAlertType;

public interface AlertCallback {

    void updateAlert(boolean show, CardAlertType cardAlertType);

    boolean isAlertOnScreen();

}
