/*
 * Concrete statistics database. createTracker builds a TableInvalidationTracker over the tables
 * METRICS and USERPLATE and returns it.
 */
package com.evbeno.statistics.database;

import java.util.HashMap;

import app.tracker.TableInvalidationTracker;

public final class StatisticsDataBase_Impl extends StatisticsDataBase {
    public StatisticsDataBase_Impl() {
    }

    @Override
    public final TableInvalidationTracker createTracker() {
        int size = 0;
        HashMap shadowTablesMap = new HashMap(size);
        int size1 = 0;
        HashMap tableIds = new HashMap(size1);
        // Both maps are created empty, so the tracker is given no shadow-table entries and no
        // table ids for the two named tables.
        TableInvalidationTracker invalidationTracker = new TableInvalidationTracker(this, shadowTablesMap, tableIds, "METRICS", "USERPLATE");
        return invalidationTracker;
    }
}
