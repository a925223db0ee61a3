/*
 * Holds the results of one card read in mutable static fields: text lines, raw bytes keyed by
 * attribute, and the parsed card info.
 */
package app.localization;

import com.telletro.card.model.CardInfo;
import com.telletro.card.model.RawDataAttribute;

import java.util.ArrayList;
import java.util.HashMap;

public final class CardSession {
  public static ArrayList<String> stringList = new ArrayList<>();
  public static HashMap<RawDataAttribute, byte[]> rawDataMap = new HashMap<>();
  public static CardInfo cardInfo = null;
}
