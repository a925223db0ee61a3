package card.capture;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;

import java.util.HashMap;

/**
 * Process-wide static map from raw data attribute to card content, shared by all callers.
 */
public final class CardContentCache {
    
    // Card content kept per raw data attribute
    public static HashMap<RawDataAttribute, CardContent> contentCache;
    
    static {
        contentCache = new HashMap<>();
    }
}
