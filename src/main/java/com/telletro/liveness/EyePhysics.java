package com.telletro.liveness;

import android.graphics.PointF;
import android.os.SystemClock;

/**
 * Moves the drawn iris inside an eye outline: the iris falls towards the bottom of the eye and
 * bounces back with friction, so the eye graphic follows the face with a little inertia.
 */
public class EyePhysics {
    private static final float GRAVITY = 0.5f;
    private static final float FRICTION = 0.8f;
    private static final float BOUNCE = 0.5f;

    private long lastUpdate = -1;
    private PointF irisPosition;
    private float vx;
    private float vy;

    /** The iris centre for this frame, given the eye's centre and the eye and iris radii (view pixels). */
    public PointF nextIrisPosition(PointF eyePosition, float eyeRadius, float irisRadius) {
        long now = SystemClock.elapsedRealtime();
        if (irisPosition == null || lastUpdate < 0) {
            irisPosition = new PointF(eyePosition.x, eyePosition.y);
            lastUpdate = now;
            return irisPosition;
        }
        float steps = Math.min((now - lastUpdate) / 16f, 5f);
        lastUpdate = now;
        for (int i = 0; i < (int) Math.ceil(steps); i++) {
            vy += GRAVITY;
            vx *= FRICTION;
            vy *= FRICTION;
            irisPosition.x += vx;
            irisPosition.y += vy;
        }
        float maxDistance = Math.max(eyeRadius - irisRadius, 0f);
        float dx = irisPosition.x - eyePosition.x;
        float dy = irisPosition.y - eyePosition.y;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > maxDistance && distance > 0f) {
            float scale = maxDistance / distance;
            irisPosition.x = eyePosition.x + dx * scale;
            irisPosition.y = eyePosition.y + dy * scale;
            vx = -vx * BOUNCE;
            vy = -vy * BOUNCE;
        }
        return irisPosition;
    }
}
