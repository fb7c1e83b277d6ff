/*
 * Creates a SQLite schema of seven tables, checks that an existing database still matches that
 * schema, and hands out DAO objects. d wraps two callbacks in an f0_2: the first runs the CREATE
 * statements and stores an identity hash in room_master_table, and the second compares each
 * expected table layout with the one read from the database, stopping at the first difference. c
 * passes the same seven table names to an n_2, and e maps all seven DAO classes to empty lists.
 * getRouteDao and getSnapshotDao each create their DAO lazily and share it across threads through
 * a volatile field and a lock on this.
 */
package com.evbeno.user.data.database;

import android.content.Context;

import dao.CommunityDao;
import dao.CpDao;
import dao.LocalityDao;
import dao.ProvinceDao;
import dao.RouteDao;
import dao.SnapshotDao;
import dao.WorkshopDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o2.e_2;
import o2.f0_2;
import o2.g0_2;
import o2.n_2;

import q2.f_2;
import q2.i_2;

import s2.b_2;

// Room database implementation: schema creation, schema validation and DAO access.
@SuppressWarnings("all")
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Null until the first getRouteDao call. It is volatile so that a thread reading a non-null
     * value outside the lock also sees a fully constructed RouteDao.
     */
    public volatile RouteDao routeDao;
    /**
     * Lazily set by getSnapshotDao under the same volatile and lock pattern as routeDao.
     */
    public volatile SnapshotDao snapshotDao;

    /**
     * Names the seven tables in the same order that d creates them. The two empty maps mean that
     * no table is registered as a shadow table and that no view depends on any table.
     */
    @Override
    public n_2 c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new n_2(this, _shadowTablesMap, _viewTables, "route_table","snapshot_table","ca","provincia","localidad","cp","taller");
    }

    public static final int VERSION = 0;

  /**
   * Builds the f0_2 from the configuration and the two callbacks, then passes it with the context
   * and database name in a b_2.b_3 to configuration.a.h, whose result is returned.
   */
  @Override
  public b_2 d(e_2 configuration) {
    // The hash string that the create callback writes into room_master_table is the same string
    // given as the first constant after this callback object.
    final f0_2 openHelper = new f0_2(configuration, new f0_2.a_2(7) {
      // Creates all tables, the index and the Room master table.
      @Override
      public void a(final s2.a_2 db) {
        // startTime is the primary key, so two routes with the same start time cannot both be
        // stored, and it is also the column that snapshots reference. Only the origin and
        // destination coordinates and addresses may be NULL.
        db.s("CREATE TABLE IF NOT EXISTS `route_table` (`startTime` INTEGER NOT NULL, `finalTime` INTEGER NOT NULL, `originLat` REAL, `originLng` REAL, `originAddress` TEXT, `destinationLat` REAL, `destinationLng` REAL, `destinationAddress` TEXT, `distance` REAL NOT NULL, `noUrbanPercentTime` REAL NOT NULL, `noUrbanPercentDistance` REAL NOT NULL, `urbanPercentTime` REAL NOT NULL, `urbanPercentDistance` REAL NOT NULL, `paginationSelf` TEXT NOT NULL, PRIMARY KEY(`startTime`))");
        // Each snapshot is keyed by its text rowKey and linked to a route through routeId. The
        // foreign key declares ON UPDATE and ON DELETE CASCADE toward route_table.startTime.
        db.s("CREATE TABLE IF NOT EXISTS `snapshot_table` (`routeId` INTEGER NOT NULL, `rowKey` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `event0Value` INTEGER NOT NULL, `event1Value` INTEGER NOT NULL, `event2Value` INTEGER NOT NULL, `event3Value` REAL NOT NULL, `pos` INTEGER NOT NULL, PRIMARY KEY(`rowKey`), FOREIGN KEY(`routeId`) REFERENCES `route_table`(`startTime`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lets snapshots be found by routeId without scanning the whole table. The name and column
        // must match the expected index in the validation callback.
        db.s("CREATE INDEX IF NOT EXISTS `index_snapshot_table_routeId` ON `snapshot_table` (`routeId`)");
        db.s("CREATE TABLE IF NOT EXISTS `ca` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The id_ columns here and in the next three tables are plain INTEGER columns with no
        // FOREIGN KEY clause, so SQLite does not enforce the links between these place and
        // workshop tables.
        db.s("CREATE TABLE IF NOT EXISTS `provincia` (`id` INTEGER NOT NULL, `id_ca` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `localidad` (`id` INTEGER NOT NULL, `id_provincia` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `cp` (`id` INTEGER NOT NULL, `id_localidad` INTEGER NOT NULL, `cp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // lat and lon are stored as TEXT, not REAL, and phone is a required INTEGER. The
        // validation callback expects exactly these types.
        db.s("CREATE TABLE IF NOT EXISTS `taller` (`id` INTEGER NOT NULL, `id_cp` INTEGER NOT NULL, `id_localidad` INTEGER NOT NULL, `id_taller` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `phone` INTEGER NOT NULL, `fax` INTEGER, `email` TEXT NOT NULL, `week_first_time` TEXT NOT NULL, `week_second_time` TEXT, `saturday_first_time` TEXT, `saturday_second_time` TEXT, `sunday_first_time` TEXT, `sunday_second_time` TEXT, `agro_truck` INTEGER, `lat` TEXT NOT NULL, `lon` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 if this runs again, overwriting the
        // stored hash.
        db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '041cf99691e076917124634a1dfb7d7e')");
      }

      // Compares each expected table with the one found in the database.
      @Override
      public g0_2 b(final s2.a_2 db) {
        // Each q2.e_2 mirrors one column: its name, its declared SQL type, a boolean that is true
        // exactly where the CREATE statement says NOT NULL, and a number that is 1 only for the
        // PRIMARY KEY column. For example, originLat is REAL without NOT NULL, so it gets false
        // and 0, while startTime is INTEGER NOT NULL PRIMARY KEY, so it gets true and 1. The map
        // capacity of 14 equals the column count.
        final HashMap<String, q2.e_2> _columnsRoute = new HashMap<String, q2.e_2>(14);
        _columnsRoute.put("startTime", new q2.e_2("startTime", "INTEGER", true, 1, null, 1));
        _columnsRoute.put("finalTime", new q2.e_2("finalTime", "INTEGER", true, 0, null, 1));
        _columnsRoute.put("originLat", new q2.e_2("originLat", "REAL", false, 0, null, 1));
        _columnsRoute.put("originLng", new q2.e_2("originLng", "REAL", false, 0, null, 1));
        _columnsRoute.put("originAddress", new q2.e_2("originAddress", "TEXT", false, 0, null, 1));
        _columnsRoute.put("destinationLat", new q2.e_2("destinationLat", "REAL", false, 0, null, 1));
        _columnsRoute.put("destinationLng", new q2.e_2("destinationLng", "REAL", false, 0, null, 1));
        _columnsRoute.put("destinationAddress", new q2.e_2("destinationAddress", "TEXT", false, 0, null, 1));
        _columnsRoute.put("distance", new q2.e_2("distance", "REAL", true, 0, null, 1));
        _columnsRoute.put("noUrbanPercentTime", new q2.e_2("noUrbanPercentTime", "REAL", true, 0, null, 1));
        _columnsRoute.put("noUrbanPercentDistance", new q2.e_2("noUrbanPercentDistance", "REAL", true, 0, null, 1));
        _columnsRoute.put("urbanPercentTime", new q2.e_2("urbanPercentTime", "REAL", true, 0, null, 1));
        _columnsRoute.put("urbanPercentDistance", new q2.e_2("urbanPercentDistance", "REAL", true, 0, null, 1));
        _columnsRoute.put("paginationSelf", new q2.e_2("paginationSelf", "TEXT", true, 0, null, 1));
        // route_table declares no foreign keys or indices, so both expected sets are empty.
        final HashSet<f_2> _foreignKeysRoute = new HashSet<f_2>(0);
        final HashSet<q2.h_2> _indicesRoute = new HashSet<q2.h_2>(0);
        final i_2 _infoRoute = new i_2("route_table", _columnsRoute, _foreignKeysRoute, _indicesRoute);
        // Reads the actual layout of route_table from db. On any mismatch the method returns a
        // g0_2 with false and a message naming the table and printing both layouts, and the later
        // tables are not checked.
        final i_2 _existingRoute = i_2.a(db, "route_table");
        if (! _infoRoute.equals(_existingRoute)) {
          return new g0_2(false, "route_table(com.evbeno.user.data.database.entity.Route).\n"
                  + " Expected:\n" + _infoRoute + "\n"
                  + " Found:\n" + _existingRoute);
        }
        final HashMap<String, q2.e_2> _columnsSnapshot = new HashMap<String, q2.e_2>(9);
        _columnsSnapshot.put("routeId", new q2.e_2("routeId", "INTEGER", true, 0, null, 1));
        _columnsSnapshot.put("rowKey", new q2.e_2("rowKey", "TEXT", true, 1, null, 1));
        _columnsSnapshot.put("lat", new q2.e_2("lat", "REAL", true, 0, null, 1));
        _columnsSnapshot.put("lng", new q2.e_2("lng", "REAL", true, 0, null, 1));
        _columnsSnapshot.put("event0Value", new q2.e_2("event0Value", "INTEGER", true, 0, null, 1));
        _columnsSnapshot.put("event1Value", new q2.e_2("event1Value", "INTEGER", true, 0, null, 1));
        _columnsSnapshot.put("event2Value", new q2.e_2("event2Value", "INTEGER", true, 0, null, 1));
        _columnsSnapshot.put("event3Value", new q2.e_2("event3Value", "REAL", true, 0, null, 1));
        _columnsSnapshot.put("pos", new q2.e_2("pos", "INTEGER", true, 0, null, 1));
        final HashSet<f_2> _foreignKeysSnapshot = new HashSet<f_2>(1);
        // Must agree with the FOREIGN KEY clause in the CREATE statement: the parent table, the
        // two CASCADE actions, then child column routeId and parent column startTime.
        _foreignKeysSnapshot.add(new f_2("route_table", "CASCADE", "CASCADE",Arrays.asList("routeId"),Arrays.asList("startTime")));
        final HashSet<q2.h_2> _indicesSnapshot = new HashSet<q2.h_2>(1);
        // Uses the same index name and column as the CREATE INDEX statement.
        _indicesSnapshot.add(new q2.h_2("index_snapshot_table_routeId", false, Arrays.asList("routeId")));
        final i_2 _infoSnapshot = new i_2("snapshot_table", _columnsSnapshot, _foreignKeysSnapshot, _indicesSnapshot);
        final i_2 _existingSnapshot = i_2.a(db, "snapshot_table");
        if (! _infoSnapshot.equals(_existingSnapshot)) {
          return new g0_2(false, "snapshot_table(com.evbeno.user.data.database.entity.Snapshot).\n"
                  + " Expected:\n" + _infoSnapshot + "\n"
                  + " Found:\n" + _existingSnapshot);
        }
        // The five place and workshop tables are checked the same way. Their expected foreign key
        // and index sets are empty because their CREATE statements declare neither.
        final HashMap<String, q2.e_2> _columnsCa = new HashMap<String, q2.e_2>(2);
        _columnsCa.put("id", new q2.e_2("id", "INTEGER", true, 1, null, 1));
        _columnsCa.put("name", new q2.e_2("name", "TEXT", true, 0, null, 1));
        final HashSet<f_2> _foreignKeysCa = new HashSet<f_2>(0);
        final HashSet<q2.h_2> _indicesCa = new HashSet<q2.h_2>(0);
        final i_2 _infoCa = new i_2("ca", _columnsCa, _foreignKeysCa, _indicesCa);
        final i_2 _existingCa = i_2.a(db, "ca");
        if (! _infoCa.equals(_existingCa)) {
          return new g0_2(false, "ca(com.evbeno.user.data.database.entity.mechanical_workshop.Community).\n"
                  + " Expected:\n" + _infoCa + "\n"
                  + " Found:\n" + _existingCa);
        }
        final HashMap<String, q2.e_2> _columnsProvincia = new HashMap<String, q2.e_2>(3);
        _columnsProvincia.put("id", new q2.e_2("id", "INTEGER", true, 1, null, 1));
        _columnsProvincia.put("id_ca", new q2.e_2("id_ca", "INTEGER", true, 0, null, 1));
        _columnsProvincia.put("name", new q2.e_2("name", "TEXT", true, 0, null, 1));
        final HashSet<f_2> _foreignKeysProvincia = new HashSet<f_2>(0);
        final HashSet<q2.h_2> _indicesProvincia = new HashSet<q2.h_2>(0);
        final i_2 _infoProvincia = new i_2("provincia", _columnsProvincia, _foreignKeysProvincia, _indicesProvincia);
        final i_2 _existingProvincia = i_2.a(db, "provincia");
        if (! _infoProvincia.equals(_existingProvincia)) {
          return new g0_2(false, "provincia(com.evbeno.user.data.database.entity.mechanical_workshop.Province).\n"
                  + " Expected:\n" + _infoProvincia + "\n"
                  + " Found:\n" + _existingProvincia);
        }
        final HashMap<String, q2.e_2> _columnsLocalidad = new HashMap<String, q2.e_2>(3);
        _columnsLocalidad.put("id", new q2.e_2("id", "INTEGER", true, 1, null, 1));
        _columnsLocalidad.put("id_provincia", new q2.e_2("id_provincia", "INTEGER", true, 0, null, 1));
        _columnsLocalidad.put("name", new q2.e_2("name", "TEXT", true, 0, null, 1));
        final HashSet<f_2> _foreignKeysLocalidad = new HashSet<f_2>(0);
        final HashSet<q2.h_2> _indicesLocalidad = new HashSet<q2.h_2>(0);
        final i_2 _infoLocalidad = new i_2("localidad", _columnsLocalidad, _foreignKeysLocalidad, _indicesLocalidad);
        final i_2 _existingLocalidad = i_2.a(db, "localidad");
        if (! _infoLocalidad.equals(_existingLocalidad)) {
          return new g0_2(false, "localidad(com.evbeno.user.data.database.entity.mechanical_workshop.Locality).\n"
                  + " Expected:\n" + _infoLocalidad + "\n"
                  + " Found:\n" + _existingLocalidad);
        }
        final HashMap<String, q2.e_2> _columnsCp = new HashMap<String, q2.e_2>(3);
        _columnsCp.put("id", new q2.e_2("id", "INTEGER", true, 1, null, 1));
        _columnsCp.put("id_localidad", new q2.e_2("id_localidad", "INTEGER", true, 0, null, 1));
        _columnsCp.put("cp", new q2.e_2("cp", "INTEGER", true, 0, null, 1));
        final HashSet<f_2> _foreignKeysCp = new HashSet<f_2>(0);
        final HashSet<q2.h_2> _indicesCp = new HashSet<q2.h_2>(0);
        final i_2 _infoCp = new i_2("cp", _columnsCp, _foreignKeysCp, _indicesCp);
        final i_2 _existingCp = i_2.a(db, "cp");
        if (! _infoCp.equals(_existingCp)) {
          return new g0_2(false, "cp(com.evbeno.user.data.database.entity.mechanical_workshop.Cp).\n"
                  + " Expected:\n" + _infoCp + "\n"
                  + " Found:\n" + _existingCp);
        }
        // Holds 18 entries, one per taller column. The nullable columns (fax, the five optional
        // opening times and agro_truck) carry false, and only id is marked as the key.
        final HashMap<String, q2.e_2> _columnsTaller = new HashMap<String, q2.e_2>(18);
        _columnsTaller.put("id", new q2.e_2("id", "INTEGER", true, 1, null, 1));
        _columnsTaller.put("id_cp", new q2.e_2("id_cp", "INTEGER", true, 0, null, 1));
        _columnsTaller.put("id_localidad", new q2.e_2("id_localidad", "INTEGER", true, 0, null, 1));
        _columnsTaller.put("id_taller", new q2.e_2("id_taller", "TEXT", true, 0, null, 1));
        _columnsTaller.put("name", new q2.e_2("name", "TEXT", true, 0, null, 1));
        _columnsTaller.put("address", new q2.e_2("address", "TEXT", true, 0, null, 1));
        _columnsTaller.put("phone", new q2.e_2("phone", "INTEGER", true, 0, null, 1));
        _columnsTaller.put("fax", new q2.e_2("fax", "INTEGER", false, 0, null, 1));
        _columnsTaller.put("email", new q2.e_2("email", "TEXT", true, 0, null, 1));
        _columnsTaller.put("week_first_time", new q2.e_2("week_first_time", "TEXT", true, 0, null, 1));
        _columnsTaller.put("week_second_time", new q2.e_2("week_second_time", "TEXT", false, 0, null, 1));
        _columnsTaller.put("saturday_first_time", new q2.e_2("saturday_first_time", "TEXT", false, 0, null, 1));
        _columnsTaller.put("saturday_second_time", new q2.e_2("saturday_second_time", "TEXT", false, 0, null, 1));
        _columnsTaller.put("sunday_first_time", new q2.e_2("sunday_first_time", "TEXT", false, 0, null, 1));
        _columnsTaller.put("sunday_second_time", new q2.e_2("sunday_second_time", "TEXT", false, 0, null, 1));
        _columnsTaller.put("agro_truck", new q2.e_2("agro_truck", "INTEGER", false, 0, null, 1));
        _columnsTaller.put("lat", new q2.e_2("lat", "TEXT", true, 0, null, 1));
        _columnsTaller.put("lon", new q2.e_2("lon", "TEXT", true, 0, null, 1));
        final HashSet<f_2> _foreignKeysTaller = new HashSet<f_2>(0);
        final HashSet<q2.h_2> _indicesTaller = new HashSet<q2.h_2>(0);
        final i_2 _infoTaller = new i_2("taller", _columnsTaller, _foreignKeysTaller, _indicesTaller);
        final i_2 _existingTaller = i_2.a(db, "taller");
        if (! _infoTaller.equals(_existingTaller)) {
          return new g0_2(false, "taller(com.evbeno.user.data.database.entity.mechanical_workshop.Workshop).\n"
                  + " Expected:\n" + _infoTaller + "\n"
                  + " Found:\n" + _existingTaller);
        }
        // Reached only when all seven tables matched.
        return new g0_2(true, null);
      }
    }, "041cf99691e076917124634a1dfb7d7e", "1c378dea935d98936102872cef0a2c11");
    // The context and database name are taken from the configuration and passed into the b_2.b_3
    // below.
    final Context context = configuration.b;
    final String name = configuration.c;
    // A null context is rejected here, before any helper is built.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final b_2.b_3 _sqliteConfig = new b_2.b_3(context, name, openHelper, false);
    // The helper returned by configuration.a.h is handed back as it is. The open callbacks run
    // later, through the f0_2 held in _sqliteConfig.
    final b_2 _helper = configuration.a.h(_sqliteConfig);
    return _helper;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> e() {
    // The map has seven keys, one for each imported DAO class, and every key maps to an empty
    // list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RouteDao.class, Collections.emptyList());
    _typeConvertersMap.put(SnapshotDao.class, Collections.emptyList());
    _typeConvertersMap.put(CommunityDao.class, Collections.emptyList());
    _typeConvertersMap.put(ProvinceDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocalityDao.class, Collections.emptyList());
    _typeConvertersMap.put(CpDao.class, Collections.emptyList());
    _typeConvertersMap.put(WorkshopDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public RouteDao getRouteDao() {
    // This fast path reads the volatile field without locking once the DAO exists.
    if (routeDao != null) {
      return routeDao;
    } else {
      synchronized(this) {
        // The field is checked again under the lock because another thread may have set it between
        // the first check and entering the lock. Without this check, two RouteDao instances could
        // be created.
        if(routeDao == null) {
          routeDao = new RouteDao(this);
        }
        return routeDao;
      }
    }
  }

  @Override
  public SnapshotDao getSnapshotDao() {
    // The volatile field is read without locking once the SnapshotDao exists.
    if (snapshotDao != null) {
      return snapshotDao;
    } else {
      synchronized(this) {
        // This repeated check inside the lock keeps a racing thread from creating a second
        // SnapshotDao.
        if(snapshotDao == null) {
          snapshotDao = new SnapshotDao(this);
        }
        return snapshotDao;
      }
    }
  }
}
