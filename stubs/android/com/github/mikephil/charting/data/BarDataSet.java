/* Stand-in for MPAndroidChart's BarDataSet (see charts/BarChart.java). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> mEntries;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private boolean mDrawValues = true;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<>() : yVals;
        mLabel = label;
    }

    @Override
    public List<BarEntry> getValues() { return mEntries; }
    public void setValues(List<BarEntry> values) { mEntries = values == null ? new ArrayList<>() : values; }

    public void setColors(int... colors) { mColors = colors.length == 0 ? mColors : colors.clone(); }
    @Override
    public int getColor(int index) { return mColors[index % mColors.length]; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override
    public boolean isDrawValuesEnabled() { return mDrawValues; }

    @Override
    public String getLabel() { return mLabel; }

    /** The highest value of the set (0 when it has none above 0). */
    public float getYMax() {
        float max = 0f;
        for (BarEntry e : mEntries) max = Math.max(max, e.getY());
        return max;
    }
}
