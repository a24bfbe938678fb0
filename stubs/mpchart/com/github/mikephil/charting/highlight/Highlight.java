// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.highlight.Highlight):
// a selected value; for a pie, x is the slice index.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
