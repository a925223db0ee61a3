/*
 * Keeps one static HashMap from RawDataAttribute to CardContent, shared across the whole process.
 */
package app.card.scan;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;

import java.util.HashMap;

public final class CardContentCache {
  public static HashMap<RawDataAttribute, CardContent> cache = new HashMap<RawDataAttribute, CardContent>();
}
