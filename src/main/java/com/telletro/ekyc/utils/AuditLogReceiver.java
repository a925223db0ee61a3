package com.telletro.ekyc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import audit.log.tracking.AuditTracker;

/**
 * Receives audit broadcasts and updates the shared AuditTracker. The extra "tlk.audit.log.type"
 * picks the action and "tlk.audit.log.msg" picks one of nine steps, 2000 through 2008.
 */
public class AuditLogReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every branch works on the one tracker instance, so a value stored by one broadcast is
        // seen by later ones.
        AuditTracker t = AuditTracker.getInstance();
        // A missing extra reads as -1, which matches no case, so such a broadcast only produces
        // the debug log line.
        int type = intent.getIntExtra("tlk.audit.log.type", -1);
        int msgId = intent.getIntExtra("tlk.audit.log.msg", -1);
        Log.d("logreceiver", type + " " + msgId);
        switch (type) {
            case 1000:
                // Remember when a step started
                switch (msgId) {
                    case 2000:
                        // This is wall-clock milliseconds. A repeated start message for the same
                        // step overwrites the earlier time.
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
                // The report fields are only checked for null here
                switch (msgId) {
                    case 2000:
                        // No tracker state is written in this branch. The stored start time and
                        // the current time are only read, and a null start or end report field
                        // makes onReceive throw a NullPointerException.
                        AuditTracker.formatTimestamp(t.firstStepTime);
                        t.report.firstStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.firstStepEnd.getClass();
                        break;
                    case 2001:
                        AuditTracker.formatTimestamp(t.secondStepTime);
                        t.report.secondStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.secondStepEnd.getClass();
                        break;
                    case 2002:
                        AuditTracker.formatTimestamp(t.thirdStepTime);
                        t.report.thirdStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.thirdStepEnd.getClass();
                        break;
                    case 2003:
                        AuditTracker.formatTimestamp(t.fourthStepTime);
                        t.report.fourthStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.fourthStepEnd.getClass();
                        break;
                    case 2004:
                        AuditTracker.formatTimestamp(t.fifthStepTime);
                        t.report.fifthStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.fifthStepEnd.getClass();
                        break;
                    case 2005:
                        AuditTracker.formatTimestamp(t.sixthStepTime);
                        t.report.sixthStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.sixthStepEnd.getClass();
                        break;
                    case 2006:
                        AuditTracker.formatTimestamp(t.seventhStepTime);
                        t.report.seventhStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.seventhStepEnd.getClass();
                        break;
                    case 2007:
                        AuditTracker.formatTimestamp(t.eighthStepTime);
                        t.report.eighthStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.eighthStepEnd.getClass();
                        break;
                    case 2008:
                        AuditTracker.formatTimestamp(t.ninthStepTime);
                        t.report.ninthStepStart.getClass();
                        AuditTracker.currentTimestamp();
                        t.report.ninthStepEnd.getClass();
                        break;
                    default:
                        break;
                }
                break;
            // Counts only grow here and nothing in this receiver resets them.
            case 1002:
                // Count how often a step occurred
                switch (msgId) {
                    case 2000:
                        // The counter is raised before the report field is touched, so it still
                        // advances when that field is null and the next line throws.
                        String.valueOf(++t.firstStepCount);
                        t.report.firstStepCount.getClass();
                        break;
                    case 2001:
                        String.valueOf(++t.secondStepCount);
                        t.report.secondStepCount.getClass();
                        break;
                    case 2002:
                        String.valueOf(++t.thirdStepCount);
                        t.report.thirdStepCount.getClass();
                        break;
                    case 2003:
                        String.valueOf(++t.fourthStepCount);
                        t.report.fourthStepCount.getClass();
                        break;
                    case 2004:
                        String.valueOf(++t.fifthStepCount);
                        t.report.fifthStepCount.getClass();
                        break;
                    case 2005:
                        String.valueOf(++t.sixthStepCount);
                        t.report.sixthStepCount.getClass();
                        break;
                    case 2006:
                        String.valueOf(++t.seventhStepCount);
                        t.report.seventhStepCount.getClass();
                        break;
                    case 2007:
                        String.valueOf(++t.eighthStepCount);
                        t.report.eighthStepCount.getClass();
                        break;
                    case 2008:
                        String.valueOf(++t.ninthStepCount);
                        t.report.ninthStepCount.getClass();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

}
