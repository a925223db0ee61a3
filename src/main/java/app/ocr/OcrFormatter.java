package app.ocr;

import android.text.TextUtils;
import android.util.Log;

import com.telletro.card.CardType;
import com.telletro.card.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class OcrFormatter {
    /**
     * Convert date from dd-MM-yyyy to yyyy-MM-dd
     *
     * @param source a string with format dd-MM-yyyy
     * @return converted date with format yyyy-MM-dd
     */
    public static String convertDate(String source) {
        // Parses with a two-digit year pattern. SimpleDateFormat still reads a four-digit year
        // literally, so "01-02-1990" becomes "1990-02-01". Unparseable input is returned
        // unchanged.
        String format1 = "dd-MM-yy";
        String format2 = "yyyy-MM-dd";
        try {
            Date date = new SimpleDateFormat(format1).parse(source);
            return new SimpleDateFormat(format2).format(date);
        } catch (ParseException e) {
            Logger.debug(OcrFormatter.class, e.getMessage());
            return source;
        }
    }

    /**
     * Format English name
     * Trims the parts before and after the comma and joins them with ", " (or "," for EEP cards).
     */
    public static String formatEnglishName(String engName, CardType cardType) {
        // Null yields "". An empty string falls through, splits to a single element and is
        // returned as is.
        if (TextUtils.isEmpty(engName)) {
            if (engName == null) return "";
        }
        String[] arr = engName.split(",");
        // Anything without exactly one comma is returned unchanged. split drops trailing empty
        // parts, so "CHAN," is returned as is.
        if (arr.length != 2) {
            Log.e("formatEnglishName", engName);
            return engName;
        }
        String nameBeforeComma = arr[0].trim();
        String nameAfterComma = arr[1].trim();;

        Log.e("nameBeforeComma", nameBeforeComma);
        Log.e("nameAfterComma", nameAfterComma);

        if (nameAfterComma.startsWith(" ")) {
            return engName;
        } else {
            // cardType must be non-null once the name has exactly one comma. EEP cards join the
            // parts with no space, others with ", ". For example, "CHAN ,TAI MAN" becomes "CHAN,
            // TAI MAN".
            if (cardType.equals(CardType.EEP)){
                Log.e("formatEnglishName", String.format("%s,%s", nameBeforeComma, nameAfterComma));
                return String.format("%s,%s", nameBeforeComma, nameAfterComma);
            }else {
                Log.e("formatEnglishName", String.format("%s, %s", nameBeforeComma, nameAfterComma));
                return String.format("%s, %s", nameBeforeComma, nameAfterComma);
            }
        }
    }
}
