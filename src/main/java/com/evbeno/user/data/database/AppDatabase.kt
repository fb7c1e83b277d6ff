/*
 * Provides one Room database per process, exposing DAOs for routes and snapshots. getDatabase
 * builds it on the first call under a lock, registers a creation callback and six migration
 * objects, and then caches it in INSTANCE for later callers.
 */
package com.evbeno.user.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.RouteDao
import dao.SnapshotDao
import dbcallback.DatabaseCallback
import migration.Migration1
import migration.Migration2
import migration.Migration3
import migration.Migration4
import migration.Migration5
import migration.Migration6

abstract class AppDatabase : RoomDatabase() {
    abstract fun routeDao(): RouteDao
    abstract fun snapshotDao(): SnapshotDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        //region Migrations
        private val MIGRATION_1_2 = Migration1()
        private val MIGRATION_2_3 = Migration2()
        private val MIGRATION_3_4 = Migration3()
        private val MIGRATION_4_5 = Migration4()
        private val MIGRATION_5_6 = Migration5()
        private val MIGRATION_6_7 = Migration6()
        //endregion

        fun getDatabase(context: Context): AppDatabase {
            // Double-checked locking: the fast path returns the cached instance without taking the
            // lock. INSTANCE is read again inside the lock, so two threads racing on the first
            // call build only one database.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the singleton from holding an Activity.
                // allowMainThreadQueries lets DAO calls run on the UI thread.
                // fallbackToDestructiveMigration lets Room drop and recreate the tables when no
                // registered migration covers a version change, which loses the stored data.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "App_database"
                )
                    .addCallback(DatabaseCallback())
                    .allowMainThreadQueries()
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7
                    )
                    .enableMultiInstanceInvalidation()
                    .fallbackToDestructiveMigration()
                    .build()
                // This assignment happens before the block returns, so every later call takes the
                // unlocked path.
                INSTANCE = instance
                instance
            }
        }
    }
}
