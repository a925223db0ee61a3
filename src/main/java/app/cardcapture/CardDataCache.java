/*
 * Holds a single static, process-wide map from raw data attribute to card content, created when
 * the class loads.
 */
package app.cardcapture;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;

import java.util.HashMap;

public final class CardDataCache {

	public static HashMap<RawDataAttribute, CardContent> cache;
	static {
		cache = new HashMap<RawDataAttribute, CardContent>();
	}
}
