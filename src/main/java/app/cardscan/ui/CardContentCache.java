/*
 * Holds one process-wide static map from RawDataAttribute to CardContent, shared and replaceable
 * through the public field.
 */
package app.cardscan.ui;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;

import java.util.HashMap;

public final class CardContentCache {

	public static HashMap<RawDataAttribute, CardContent> cache = new HashMap<RawDataAttribute, CardContent>();
}
