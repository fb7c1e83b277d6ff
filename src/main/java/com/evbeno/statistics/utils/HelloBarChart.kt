/*
 * A custom view that inflates its chart layout, turns plain numbers into bar entries and keeps a
 * click listener set through setOnItemClicked. Only the constructor taking attributes inflates the
 * layout and binds barChart.
 */
package com.evbeno.statistics.utils

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.evbeno.user.ui.CustomView
import chart.BarChartListener
import java.text.DecimalFormat

class HelloBarChart : CustomView {

  lateinit var barChart: BarChart
  lateinit var barEntriesList: MutableList<BarEntry>
  lateinit var barChartListener: BarChartListener
  /**
   * Groups thousands and keeps up to two decimals, so 1234.567 becomes 1,234.57.
   */
  val decimalFormat = DecimalFormat("#,###.##")

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    inflate(context, hello.user.R.layout.hello_bar_chart, this)

    barChart = findViewById(hello.user.R.id.barChart)
  }

  // Each value becomes a bar whose x is its index in the list
  internal fun toBarEntries(list: List<Number>): List<BarEntry> {
    var value = 0
    // A fresh list replaces the field on each call, so earlier entries are dropped; input [3, 8]
    // gives (0, 3) and (1, 8).
    barEntriesList = mutableListOf()

    for (element in list) {
      barEntriesList.add(BarEntry(value++.toFloat(), element.toFloat()))
    }

    return barEntriesList
  }

  fun setOnItemClicked(callback: BarChartListener) {
    this.barChartListener = callback
  }

}
