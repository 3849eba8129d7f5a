package com.pelvetra.gesture;

/**
 * One point of a finger's track and the time it was reached.
 */
public class GesturePoint {

    public final float x;
    public final float y;
    public final long timestamp;

    public GesturePoint(float x, float y, long t) {
        this.x = x;
        this.y = y;
        this.timestamp = t;
    }
}
