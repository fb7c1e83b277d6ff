package com.evbeno.statistics.database;

import app.tracker.TrackerDatabase;

/**
 * Abstract statistics database built on TrackerDatabase. Its static block creates one Sentinel
 * through the public constructor, which only delegates to the private one.
 */
public abstract class StatisticsDataBase extends TrackerDatabase {

    public static final class Sentinel {
        public Sentinel(int marker) {
            this();
        }

        private Sentinel() {
        }
    }

    static {
        new StatisticsDataBase.Sentinel(0);
    }
}
