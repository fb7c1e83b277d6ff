/* Stand-in for MPAndroidChart's ValueFormatter (see charts/BarChart.java). */
package com.github.mikephil.charting.formatter;

/** Turns a value of the chart into the text shown for it; by default the number itself. */
public class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public String getAxisLabel(float value) {
        return getFormattedValue(value);
    }
}
