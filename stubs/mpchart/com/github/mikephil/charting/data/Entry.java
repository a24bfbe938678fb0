// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.Entry): one value of a chart.
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;

    /**
     * The library's Entry also has x.
     */
    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
