/*
 * Static map shared across the capture flow, keyed by raw attribute; CardScanActivity reads
 * captured images from it and clears it.
 */
package app.capture;

import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;

import java.util.HashMap;

public final class CardContentStore
{
	public static HashMap<RawDataAttribute, CardContent> contents = new HashMap<>();
}
