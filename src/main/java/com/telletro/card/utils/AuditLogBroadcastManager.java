/*
 * Sends audit-log events as broadcasts to a receiver class supplied by IntegrateHKIDApi. Every
 * public method is a one-line wrapper around sendBroadcast that fixes two codes from
 * CardIOConstants: an event type (start 1000, end 1001, count 1002) and a target from 2000 to 2008
 * (0, 335 and 320 degree captures, front, front flash, back, back flash, OCR, invalid card). The
 * shared instance comes from getInstance. When no receiver class is configured, every call does
 * nothing.
 */
package com.telletro.card.utils;

import android.content.Context;
import android.content.Intent;

import com.telletro.utils.IntegrateHKIDApi;

public class AuditLogBroadcastManager {

    /**
     * Created on the first getInstance call and reused after that; being public, it can also be
     * replaced directly.
     */
    public static AuditLogBroadcastManager instance;

    /**
     * Read once, when the instance is built; a later value from IntegrateHKIDApi is not seen
     * unless this public field is reassigned.
     */
    public Class<?> broadcastReceiver = IntegrateHKIDApi.getAuditLogReceiverClass();

    public static AuditLogBroadcastManager getInstance() {
        if (instance == null)
            instance = new AuditLogBroadcastManager();
        return instance;
    }

    /**
     * Only the two codes travel in the intent; no timestamp or count value is attached.
     */
    private void sendBroadcast(Context ctx, int logType, int messageType){
        if(null == broadcastReceiver)
            return;
        // An explicit intent naming the receiver class, so it is addressed to that one component.
        Intent intent = new Intent(ctx, broadcastReceiver);
        intent.setAction(CardIOConstants.BROADCAST_ACTION);
        intent.putExtra(CardIOConstants.EXTRA_AUDIT_LOG_TYPE, logType);
        intent.putExtra(CardIOConstants.EXTRA_AUDIT_LOG_MSG, messageType);
        // Only receivers holding the permission named by the app's package plus
        // ".RECEIVE_AUDIT_LOG" get the broadcast; for a package p the name is p.RECEIVE_AUDIT_LOG.
        ctx.sendBroadcast(intent, ctx.getPackageName() + ".RECEIVE_AUDIT_LOG");
    }

    //////////////////////////////////////////////////////////////
    // Start Time
    //////////////////////////////////////////////////////////////
    public void setCard0StartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_DEG_0);}

    /**
     * Start events carry type 1000; this one sends 1000 with target 2001.
     */
    public void setCard335StartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_DEG_335);}

    public void setCard320StartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_DEG_320);}

    public void setCardFrontStartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_FRONT);}

    public void setCardFrontFlashStartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_FRONT_FLASH);}

    public void setCardBackStartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_BACK);}

    public void setCardBackFlashStartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_BACK_FLASH);}

    public void setOcrStartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_OCR);}

    public void setInvalidCardPageStartTime(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_START,CardIOConstants.AUDIT_LOG_INVALID_CARD);}

    //////////////////////////////////////////////////////////////
    // End Time
    //////////////////////////////////////////////////////////////
    public void logEndTimeOfCard0(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_DEG_0);}

    /**
     * End events carry type 1001; for example logEndTimeOfOcr sends 1001 with target 2007.
     */
    public void logEndTimeOfCard335(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_DEG_335);}

    public void logEndTimeOfCard320(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_DEG_320);}

    public void logEndTimeOfCardFront(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_FRONT);}

    public void logEndTimeOfCardFrontFlash(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_FRONT_FLASH);}

    public void logEndTimeOfCardBack(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_BACK);}

    public void logEndTimeOfCardBackFlash(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_BACK_FLASH);}

    public void logEndTimeOfOcr(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_OCR);}

    public void logEndTimeOfInvalidCardPage(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_END,CardIOConstants.AUDIT_LOG_INVALID_CARD);}

    //////////////////////////////////////////////////////////////
    // Count
    //////////////////////////////////////////////////////////////
    public void setCard0ScanCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_DEG_0);}

    /**
     * Count events carry type 1002; this one sends 1002 with target 2001, the same target as its
     * start and end counterparts.
     */
    public void setCard335ScanCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_DEG_335);}

    public void setCard320ScanCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_DEG_320);}

    public void setCardFrontScanCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_FRONT);}

    public void setCardFrontFlashScanCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_FRONT_FLASH);}

    public void setCardBackScanCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_BACK);}

    public void setCardBackFlashScanCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_BACK_FLASH);}

    public void setOcrCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_OCR);}

    /**
     * The invalid card page uses target 2008 in all three groups, so setInvalidCardCount and
     * logEndTimeOfInvalidCardPage differ only in type, 1002 against 1001.
     */
    public void setInvalidCardCount(Context ctx){sendBroadcast(ctx,CardIOConstants.AUDIT_LOG_TYPE_COUNT,CardIOConstants.AUDIT_LOG_INVALID_CARD);}
}
