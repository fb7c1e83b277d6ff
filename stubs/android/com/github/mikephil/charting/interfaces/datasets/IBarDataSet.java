/* Stand-in for MPAndroidChart's IBarDataSet (see charts/BarChart.java). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** A set of bars: its entries, colours and whether each bar shows its value. */
public interface IBarDataSet {
    List<BarEntry> getValues();
    int getColor(int index);
    boolean isDrawValuesEnabled();
    String getLabel();
}
