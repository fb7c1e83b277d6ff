/*
 * Declares the abstract route database on top of TrackerDatabase, with a nested token class whose
 * int constructor ignores its argument.
 */
package com.evbeno.routes.database;

import app.tracker.TrackerDatabase;

public abstract class RouteDatabase extends TrackerDatabase
{
    static
    {
        new RouteDatabase.ConstructorToken(0);
    }

    public static final class ConstructorToken
    {
        public ConstructorToken(int marker)
        {
            this();
        }

        private ConstructorToken() {}
    }
}
