package com.telletro.card.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.RawDataAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * I7 (after the OCR engine): the correction rules mend what OCR misread in an HKID number, and the
 * card check then accepts the card; the number as read (G for 6 in the check digit) is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardCheckTest {

    @Test
    public void correctedHkidPassesTheCardCheck() {
        CardInfo info = new CardInfo();
        info.setCardHolderName("CHAN, TAI MAN");
        info.setDateOfBirth("01-01-1990");
        info.setHkidCardNumber("B123456 (G)");
        HashMap<RawDataAttribute, CardContent> captured = new HashMap<>();
        captured.put(RawDataAttribute.CARD_FRONT,
                new CardContent(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), RawDataAttribute.CARD_FRONT));

        assertTrue(CardPrelimChecks.isInvalid18Card(RuntimeEnvironment.getApplication(), captured, info));

        OCRCorrectionRule.removeSpecialCharInHKID(info);
        OCRCorrectionRule.replaceGWith6InCheckDigitOfHKID(info);

        assertEquals("B123456(6)", info.getHkidCardNumber());
        assertFalse(CardPrelimChecks.isInvalid18Card(RuntimeEnvironment.getApplication(), captured, info));
        // without the captured front the card is refused
        assertTrue(CardPrelimChecks.isInvalid18Card(RuntimeEnvironment.getApplication(), new HashMap<>(), info));
    }

    @Test
    public void firstRegistrationDateReadWithoutDashKeepsAllDigits() {
        CardInfo info = new CardInfo();
        info.setFirstRegDate("0179");

        OCRCorrectionRule.removeSpecialCharInFirstReg(info);

        assertEquals("01-79", info.getFirstRegDate());
    }
}
