/* Stand-in for MPAndroidChart's Description (see charts/BarChart.java). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
