package app.chart

/** What a bar of the chart stands for: a day (a month's chart) or a month (a year's chart). */
sealed class Granularity

object Day : Granularity()

object Month : Granularity()

object Year : Granularity()
