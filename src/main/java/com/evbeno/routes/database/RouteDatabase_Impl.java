/*
 * Concrete route database whose tracker watches four tables: USERPLATE, ROUTE, ROUTEDATE and
 * SNAPSHOT.
 */
package com.evbeno.routes.database;

import java.util.HashMap;

import app.tracker.TableInvalidationTracker;

public final class RouteDatabase_Impl extends RouteDatabase
{
    @Override
    public final TableInvalidationTracker createTracker()
    {
        // Both maps are passed in empty.
        return new TableInvalidationTracker(this, new HashMap(0), new HashMap(0), "USERPLATE", "ROUTE", "ROUTEDATE", "SNAPSHOT");
    }
}
