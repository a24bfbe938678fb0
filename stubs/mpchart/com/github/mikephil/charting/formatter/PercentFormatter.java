// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.formatter.PercentFormatter):
// writes a value with one decimal and a percent sign when its chart shows percentages.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {

    private final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        String text = String.format(Locale.getDefault(), "%.1f", value);
        // The library always appends " %" here.
        return chart != null && chart.isUsePercentValuesEnabled() ? text + " %" : text;
    }
}
