/*
 * Keeps a single static, shared map from raw data attribute keys to card content entries.
 */
package card.overlay;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;

import java.util.HashMap;

public final class CardContentRegistry {

    public static HashMap<RawDataAttribute, CardContent> contentMap = new HashMap<>();
}
