package app.root.record;

/**
 * Offset and length are parsed as hexadecimal, so "1F" gives 31. A malformed or null field throws
 * NumberFormatException.
 */
public class ParsedRecord {
    public long offset;
    public int length;

    public ParsedRecord(String type, String offset, String length) {
        // only validated, the value is not kept
        Integer.parseInt(type, 16);
        this.offset = Long.parseLong(offset, 16);
        // Values above 7fffffff overflow int and throw rather than wrap.
        this.length = Integer.parseInt(length, 16);
    }

    public static ParsedRecord parse(String[] parts) {
        // a record carries fields up to index 14, only the first three after the tag are used
        if (parts.length < 15) {
            // The exception message is the actual field count, e.g. 12.
            throw new ArrayIndexOutOfBoundsException(parts.length);
        }
        return new ParsedRecord(
                parts[1], // type
                parts[2], // offset
                parts[3]  // length
        );
    }
}
