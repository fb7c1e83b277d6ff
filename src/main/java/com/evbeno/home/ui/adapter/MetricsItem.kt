package com.evbeno.home.ui.adapter

/** A row of the car screen's menu. */
typealias MetricsItem = app.home.list.MetricItem
