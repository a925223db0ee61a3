/*
 * Records start times, start and end timestamps, and occurrence counts for nine numbered steps in
 * the shared AuditTracker, driven by broadcast intents. The type extra picks the action: 1000
 * stores a start time, 1001 writes that start and the current time into the tracker's report, and
 * 1002 raises a counter and copies it into the report. The message extra, from 2000 to 2008, picks
 * the step. A 1001 message depends on an earlier 1000 for the same step, because the report's
 * start is read from the time stored then.
 */
package com.telletro.ekyc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import audit.log.tracking.AuditTracker;

public class AuditLogReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The same tracker instance is used on every broadcast, so times and counts stored here
        // carry over between intents and are what later 1001 and 1002 messages read.
        AuditTracker t = AuditTracker.getInstance();
        // Missing extras default to -1, which matches no case, so such an intent only produces the
        // debug log line.
        int type = intent.getIntExtra("tlk.audit.log.type", -1);
        int msgId = intent.getIntExtra("tlk.audit.log.msg", -1);
        Log.d("logreceiver", type + " " + msgId);
        // 2000 maps to the first step and each following id to the next, up to 2008 for the ninth;
        // any other id falls through to a default that changes nothing.
        switch (type) {
            case 1000:
                // Remember when a step started
                switch (msgId) {
                    case 2000:
                        // Wall-clock milliseconds; a repeated 1000 for the same step overwrites
                        // the value, so the report start reflects the most recent start message.
                        t.firstStepTime = System.currentTimeMillis();
                        break;
                    case 2001:
                        t.secondStepTime = System.currentTimeMillis();
                        break;
                    case 2002:
                        t.thirdStepTime = System.currentTimeMillis();
                        break;
                    case 2003:
                        t.fourthStepTime = System.currentTimeMillis();
                        break;
                    case 2004:
                        t.fifthStepTime = System.currentTimeMillis();
                        break;
                    case 2005:
                        t.sixthStepTime = System.currentTimeMillis();
                        break;
                    case 2006:
                        t.seventhStepTime = System.currentTimeMillis();
                        break;
                    case 2007:
                        t.eighthStepTime = System.currentTimeMillis();
                        break;
                    case 2008:
                        t.ninthStepTime = System.currentTimeMillis();
                        break;
                    default:
                        break;
                }
                break;
            case 1001:
                // Write the step's start and end time into the report
                switch (msgId) {
                    // Without a prior 1000 for this step, the start is formatted from whatever
                    // value the tracker field holds at this point.
                    case 2000:
                        // The start is the time stored by the step's start message, the end is now.
                        t.report.firstStepStart = AuditTracker.formatTimestamp(t.firstStepTime);
                        t.report.firstStepEnd = AuditTracker.currentTimestamp();
                        break;
                    case 2001:
                        t.report.secondStepStart = AuditTracker.formatTimestamp(t.secondStepTime);
                        t.report.secondStepEnd = AuditTracker.currentTimestamp();
                        break;
                    case 2002:
                        t.report.thirdStepStart = AuditTracker.formatTimestamp(t.thirdStepTime);
                        t.report.thirdStepEnd = AuditTracker.currentTimestamp();
                        break;
                    case 2003:
                        t.report.fourthStepStart = AuditTracker.formatTimestamp(t.fourthStepTime);
                        t.report.fourthStepEnd = AuditTracker.currentTimestamp();
                        break;
                    case 2004:
                        t.report.fifthStepStart = AuditTracker.formatTimestamp(t.fifthStepTime);
                        t.report.fifthStepEnd = AuditTracker.currentTimestamp();
                        break;
                    case 2005:
                        t.report.sixthStepStart = AuditTracker.formatTimestamp(t.sixthStepTime);
                        t.report.sixthStepEnd = AuditTracker.currentTimestamp();
                        break;
                    case 2006:
                        t.report.seventhStepStart = AuditTracker.formatTimestamp(t.seventhStepTime);
                        t.report.seventhStepEnd = AuditTracker.currentTimestamp();
                        break;
                    case 2007:
                        t.report.eighthStepStart = AuditTracker.formatTimestamp(t.eighthStepTime);
                        t.report.eighthStepEnd = AuditTracker.currentTimestamp();
                        break;
                    case 2008:
                        t.report.ninthStepStart = AuditTracker.formatTimestamp(t.ninthStepTime);
                        t.report.ninthStepEnd = AuditTracker.currentTimestamp();
                        break;
                    default:
                        break;
                }
                break;
            case 1002:
                // Count how often a step occurred
                switch (msgId) {
                    case 2000:
                        // The raised counter is written into the report as text.
                        t.report.firstStepCount = String.valueOf(++t.firstStepCount);
                        break;
                    case 2001:
                        t.report.secondStepCount = String.valueOf(++t.secondStepCount);
                        break;
                    case 2002:
                        t.report.thirdStepCount = String.valueOf(++t.thirdStepCount);
                        break;
                    case 2003:
                        t.report.fourthStepCount = String.valueOf(++t.fourthStepCount);
                        break;
                    case 2004:
                        t.report.fifthStepCount = String.valueOf(++t.fifthStepCount);
                        break;
                    case 2005:
                        t.report.sixthStepCount = String.valueOf(++t.sixthStepCount);
                        break;
                    case 2006:
                        t.report.seventhStepCount = String.valueOf(++t.seventhStepCount);
                        break;
                    case 2007:
                        t.report.eighthStepCount = String.valueOf(++t.eighthStepCount);
                        break;
                    case 2008:
                        t.report.ninthStepCount = String.valueOf(++t.ninthStepCount);
                        break;
                    default:
                        break;
                }
                break;
            // Unknown types are ignored, so only the debug log records them.
            default:
                break;
        }
    }

}
