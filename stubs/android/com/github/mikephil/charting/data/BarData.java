/* Stand-in for MPAndroidChart's BarData (see charts/BarChart.java). */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a bar chart draws, with the highest value among them. */
public class BarData {
    private final List<IBarDataSet> mDataSets;
    private float mYMax = 0f;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() { return mDataSets.size(); }

    public IBarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    /** Works the highest value out again after the sets' values changed. */
    public void notifyDataChanged() {
        mYMax = 0f;
        for (IBarDataSet set : mDataSets) for (BarEntry e : set.getValues()) mYMax = Math.max(mYMax, e.getY());
    }

    public float getYMax() { return mYMax; }
}
