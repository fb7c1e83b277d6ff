package chart

/** Told which bar of a chart was chosen: its label and its value. */
interface BarChartListener {
    fun onBarSelected(label: String, value: String)
}
