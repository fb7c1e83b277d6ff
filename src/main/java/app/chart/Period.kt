package app.chart

/** The period a metrics row covers: a year's months or a month's days. */
enum class Period { Yearly, Monthly }
