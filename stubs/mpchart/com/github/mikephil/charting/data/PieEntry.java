// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.PieEntry): one slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    /** data is extra information the caller attaches; nothing here reads it. */
    public PieEntry(float value, String label, Object data) {
        // The library keeps data; this drops it.
        super(value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
