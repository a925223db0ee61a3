/*
 * Records wall-clock timestamps for the session, send, render and load stages in one shared
 * instance, and measures elapsed time from a stored start mark. Mark methods store
 * System.currentTimeMillis() in a start field. The matching finish or end method passes that field
 * to logElapsed, so the mark must come first or the measurement is skipped. Several event-named
 * methods only forward to stop, markCaptureStart or logElapsed.
 */
package app.localization;

import java.util.Objects;

public final class PerfTimer {

    /**
     * Shared through getInstance and null until its first call.
     */
    public static PerfTimer instance;

    public LocaleBundle log = new LocaleBundle();

    public long sessionStart;
    public long sessionEnd;
    public long pauseStart;
    public long resumeStart;

    /**
     * Each stage start stays 0 until its mark method runs, and logElapsed treats 0 as never
     * started.
     */
    public long sendStart = 0;
    public long renderStart = 0;
    public long decodeStart = 0;
    public long loadStart = 0;
    public long parseStart = 0;
    public long layoutStart = 0;
    public long measureStart = 0;
    public long drawStart = 0;

    public long createStart = 0;
    public long initStart = 0;

    public int eventCount = 0;
    public int errorCount = 0;
    public int retryCount = 0;
    public int hitCount = 0;
    public int missCount = 0;
    public int skipCount = 0;
    public int dropCount = 0;
    public int flushCount = 0;
    public int sampleCount = 0;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static PerfTimer getInstance() {
        if (instance == null) {
            instance = new PerfTimer();
        }
        return instance;
    }

    /**
     * Measures from sendStart, then throws NullPointerException if log.slotLowerX is null, or
     * log.slotLowerY after the timestamp.
     */
    public final void finishSend() {
        logElapsed(sendStart);
        Objects.requireNonNull(log.slotLowerX);
        logTimestamp();
        Objects.requireNonNull(log.slotLowerY);
    }

    public final void finishRender() {
        logElapsed(renderStart);
        Objects.requireNonNull(log.slotLowerV);
        logTimestamp();
        Objects.requireNonNull(log.slotLowerW);
    }

    public final void markLoadStart() {
        loadStart = System.currentTimeMillis();
    }

    public final void finishLoad() {
        logElapsed(loadStart);
        Objects.requireNonNull(log.slotLowerC);
        logTimestamp();
        Objects.requireNonNull(log.slotLowerD);
    }

    /**
     * Converts elapsed milliseconds to float seconds, so a start 1500 ms earlier gives 1.5.
     */
    public static void logElapsed(long start) {
        // Zero marks an unset start, so nothing is measured.
        if (start == 0) return;

        long current = System.currentTimeMillis();
        long delta = current - start;
        float seconds = delta / 1000.0f;
        String formatted = String.valueOf(seconds);
    }

    public static void logTimestamp() {
        java.util.Date now = new java.util.Date();
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formats in UTC so the stamp doesn't depend on the device's default time zone.
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String stamp = sdf.format(now);
    }

    // ---- the capture flows' step marks (timestamps of the liveness session) ----
    public long sendEnd;

    public static void elapsedSince(long start) {
        logElapsed(start);
    }

    public static void timestamp() {
        logTimestamp();
    }

    /**
     * Clears the session, send, render and load marks and eventCount, while the other starts,
     * pauseStart, resumeStart and the other counters keep their values.
     */
    public final void reset() {
        sessionStart = 0;
        sessionEnd = 0;
        sendStart = 0;
        sendEnd = 0;
        renderStart = 0;
        loadStart = 0;
        eventCount = 0;
    }

    public final void start() {
        sessionStart = System.currentTimeMillis();
    }

    /**
     * Sets the end mark before measuring from sessionStart, and if start was never called the
     * measurement is skipped.
     */
    public final void stop() {
        sessionEnd = System.currentTimeMillis();
        logElapsed(sessionStart);
    }

    public final void end() {
        stop();
    }

    public final void complete() {
        stop();
    }

    public final void commit() {
        stop();
    }

    public final void destroy() {
        reset();
    }

    public final void markCaptureStart() {
        renderStart = System.currentTimeMillis();
    }

    public final void onScanStarted() {
        markCaptureStart();
    }

    /**
     * This and onLivenessConfirmed both measure from renderStart, which markCaptureStart or
     * onScanStarted sets.
     */
    public final void markLivenessConfirm() {
        logElapsed(renderStart);
    }

    public final void onLivenessConfirmed() {
        logElapsed(renderStart);
    }

    /**
     * Counts tutorial displays, and reset sets the count back to zero.
     */
    public final void onTutorialShown() {
        eventCount++;
    }

    public final void markSendStart() {
        sendStart = System.currentTimeMillis();
    }

    public final void markSendEnd() {
        sendEnd = System.currentTimeMillis();
        logElapsed(sendStart);
    }

    public final void markFinish() {
        stop();
    }

    public final void onResultReturned() {
        stop();
    }
}
