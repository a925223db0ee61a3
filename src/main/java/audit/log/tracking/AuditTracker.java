/*
 * Keeps one process-wide set of audit counters for the capture steps: a start time in epoch millis
 * and a run count per step, and a Report of text fields for each step's start, end and count. All
 * fields are public and mutable with no locking, so callers read and write them directly. The
 * class fills none of them itself. The static helpers turn millis into the text the Report holds.
 */
package audit.log.tracking;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The capture SDK's audit log: for each of the nine capture steps, when it started and how often it
 * ran, and the report of start, end and count as text.
 */
public final class AuditTracker {
    /**
     * Created once when the class loads; getInstance returns this same object on every call, so
     * all callers share its fields.
     */
    private static final AuditTracker INSTANCE = new AuditTracker();
    /**
     * Raw System.currentTimeMillis values, 0 until set; pass one to formatTimestamp to get report
     * text.
     */
    public long firstStepTime;
    public long secondStepTime;
    public long thirdStepTime;
    public long fourthStepTime;
    public long fifthStepTime;
    public long sixthStepTime;
    public long seventhStepTime;
    public long eighthStepTime;
    public long ninthStepTime;
    public int firstStepCount;
    public int secondStepCount;
    public int thirdStepCount;
    public int fourthStepCount;
    public int fifthStepCount;
    public int sixthStepCount;
    public int seventhStepCount;
    public int eighthStepCount;
    public int ninthStepCount;
    public final Report report = new Report();

    public static AuditTracker getInstance() {
        return INSTANCE;
    }

    /** millis as "yyyy-MM-dd HH:mm:ss.SSS". */
    public static String formatTimestamp(long millis) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
        // device's default time zone; for example, 0 in a UTC zone gives "1970-01-01
        // 00:00:00.000".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    public static String currentTimestamp() {
        return formatTimestamp(System.currentTimeMillis());
    }

    /** The audit report of the nine steps. */
    public static final class Report {
        /**
         * Every report field starts as "", so a step that was never reported reads as empty text
         * rather than null.
         */
        public String firstStepStart = "";
        public String firstStepEnd = "";
        public String firstStepCount = "";
        public String secondStepStart = "";
        public String secondStepEnd = "";
        public String secondStepCount = "";
        public String thirdStepStart = "";
        public String thirdStepEnd = "";
        public String thirdStepCount = "";
        public String fourthStepStart = "";
        public String fourthStepEnd = "";
        public String fourthStepCount = "";
        public String fifthStepStart = "";
        public String fifthStepEnd = "";
        public String fifthStepCount = "";
        public String sixthStepStart = "";
        public String sixthStepEnd = "";
        public String sixthStepCount = "";
        public String seventhStepStart = "";
        public String seventhStepEnd = "";
        public String seventhStepCount = "";
        public String eighthStepStart = "";
        public String eighthStepEnd = "";
        public String eighthStepCount = "";
        public String ninthStepStart = "";
        public String ninthStepEnd = "";
        public String ninthStepCount = "";
    }
}
