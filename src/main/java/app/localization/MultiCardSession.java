/*
 * Keeps state for two documents in mutable static fields. A primary and a secondary set each hold
 * text lines and attribute-keyed raw bytes, alongside one shared text value and two parsed infos.
 */
package app.localization;

import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.PassportInfo;
import com.telletro.card.model.RawDataAttribute;

import java.util.ArrayList;
import java.util.HashMap;

public final class MultiCardSession {
  public static ArrayList<String> stringList = new ArrayList<>();
  public static ArrayList<String> secondaryStringList = new ArrayList<>();
  public static String text = "";
  public static HashMap<RawDataAttribute, byte[]> rawDataMap = new HashMap<>();
  public static HashMap<RawDataAttribute, byte[]> secondaryRawDataMap = new HashMap<>();
  public static CnGen2Info cnGen2Info = null;
  public static PassportInfo passportInfo = null;
}
