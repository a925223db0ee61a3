/*
 * Shares card content across the process in one static map keyed by raw data attribute.
 */
package card.scan.capture;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;

import java.util.HashMap;

public final class CardContentCache {
    public static HashMap<RawDataAttribute, CardContent> contentMap = new HashMap();
}
