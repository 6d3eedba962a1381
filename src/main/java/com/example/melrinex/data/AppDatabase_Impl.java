package com.example.melrinex.data;

import androidx.room.h;
import androidx.room.o_2;
import androidx.room.v_2;
import androidx.room.w_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import I.g;

import l0.e_2;

import m0.c_2;

import w0.b_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The fields are volatile so that a thread reading a DAO outside the lock in the getters below
  // sees a fully built object. Without volatile, it could observe a partly initialized instance.
  private volatile WorkSessionDao _workSessionDao;

  private volatile HolidayDao _holidayDao;

  private volatile WorkerProfileDao _workerProfileDao;

  private volatile AdminAuthDao _adminAuthDao;

  private volatile ShiftDao _shiftDao;

  // Builds the open helper for schema version 11.
  @Override
  public e_2 e(final h config) {
    // The version 11 and the two strings after the callback go together with the table
    // definitions. The first string is the same literal written into room_master_table in a(), so
    // change them together.
    final w_2 _openCallback = new w_2(config, new v_2(11) {
      // Creates all tables.
      @Override
      public void a(final c_2 db) {
        // Each column here must appear in the expected map in f() with the same name, type and NOT
        // NULL flag. Any difference makes f() return a failing result for this table.
        db.k("CREATE TABLE IF NOT EXISTS `work_sessions` (`sessionId` TEXT NOT NULL, `checkIn` INTEGER NOT NULL, `checkOut` INTEGER, `attributedDate` TEXT NOT NULL, `checkInLat` REAL, `checkInLng` REAL, `checkOutLat` REAL, `checkOutLng` REAL, `checkInMapImagePath` TEXT, `checkOutMapImagePath` TEXT, `contractualStartTime` TEXT, `isCompanyInstructedEarlyStart` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
        db.k("CREATE TABLE IF NOT EXISTS `holidays` (`date` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `isManuallyAdded` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        db.k("CREATE TABLE IF NOT EXISTS `worker_profile` (`id` INTEGER NOT NULL, `workplaceType` TEXT NOT NULL, `hourlyWage` INTEGER NOT NULL, `defaultContractStartTime` TEXT, PRIMARY KEY(`id`))");
        db.k("CREATE TABLE IF NOT EXISTS `admin_auth` (`id` INTEGER NOT NULL, `pinHash` TEXT NOT NULL, `salt` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted shifts and makes it maintain
        // sqlite_sequence.
        db.k("CREATE TABLE IF NOT EXISTS `shifts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `startTime` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL)");
        db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running a() again overwrites it
        // instead of adding another. The literal must equal the first string passed to w_2.
        db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa7c96c99031840701d92cad2a58d01a')");
      }

      // Drops all tables.
      @Override
      public void b(final c_2 db) {
        // All foreign key sets in f() are empty, so the order of these drops does not matter.
        db.k("DROP TABLE IF EXISTS `work_sessions`");
        db.k("DROP TABLE IF EXISTS `holidays`");
        db.k("DROP TABLE IF EXISTS `worker_profile`");
        db.k("DROP TABLE IF EXISTS `admin_auth`");
        db.k("DROP TABLE IF EXISTS `shifts`");
        final List<? extends b_2> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (b_2 _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      // Called after the database was created.
      @Override
      public void c(final c_2 db) {
        final List<? extends b_2> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (b_2 _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      // Called when the database is opened.
      @Override
      public void d(final c_2 db) {
        // This is set first so the field is already in place when r(db) and each callback's a(db)
        // run.
        mDatabase = db;
        AppDatabase_Impl.this.r(db);
        final List<? extends b_2> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (b_2 _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      // Runs before a migration.
      @Override
      public void e(final c_2 db) throws IOException {
        E0.d.x(db);
      }

      // Checks the stored schema against the expected one.
      @Override
      public g f(final c_2 db) throws IOException {
        // The capacity of 12 equals the column count. The third argument is true exactly where the
        // CREATE statement says NOT NULL. The fourth is 1 only on sessionId, the primary key. For
        // example, checkOut is nullable, so it gets false and 0.
        final HashMap<String, i0.a_2> _columnsWorkSessions = new HashMap<String, i0.a_2>(12);
        _columnsWorkSessions.put("sessionId", new i0.a_2("sessionId", "TEXT", true, 1, null, 1));
        _columnsWorkSessions.put("checkIn", new i0.a_2("checkIn", "INTEGER", true, 0, null, 1));
        _columnsWorkSessions.put("checkOut", new i0.a_2("checkOut", "INTEGER", false, 0, null, 1));
        _columnsWorkSessions.put("attributedDate", new i0.a_2("attributedDate", "TEXT", true, 0, null, 1));
        _columnsWorkSessions.put("checkInLat", new i0.a_2("checkInLat", "REAL", false, 0, null, 1));
        _columnsWorkSessions.put("checkInLng", new i0.a_2("checkInLng", "REAL", false, 0, null, 1));
        _columnsWorkSessions.put("checkOutLat", new i0.a_2("checkOutLat", "REAL", false, 0, null, 1));
        _columnsWorkSessions.put("checkOutLng", new i0.a_2("checkOutLng", "REAL", false, 0, null, 1));
        _columnsWorkSessions.put("checkInMapImagePath", new i0.a_2("checkInMapImagePath", "TEXT", false, 0, null, 1));
        _columnsWorkSessions.put("checkOutMapImagePath", new i0.a_2("checkOutMapImagePath", "TEXT", false, 0, null, 1));
        _columnsWorkSessions.put("contractualStartTime", new i0.a_2("contractualStartTime", "TEXT", false, 0, null, 1));
        _columnsWorkSessions.put("isCompanyInstructedEarlyStart", new i0.a_2("isCompanyInstructedEarlyStart", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysWorkSessions = new HashSet(0);
        final HashSet _indicesWorkSessions = new HashSet(0);
        final i0.e_2 _infoWorkSessions = new i0.e_2("work_sessions", _columnsWorkSessions, _foreignKeysWorkSessions, _indicesWorkSessions);
        final i0.e_2 _existingWorkSessions = i0.e_2.a(db, "work_sessions");
        // Tables are checked in a fixed order, and the first mismatch returns at once, so later
        // tables are not compared. The message names the table and entity class and shows both
        // descriptions.
        if (!_infoWorkSessions.equals(_existingWorkSessions)) {
          return new g("work_sessions(com.example.melrinex.data.WorkSession).\n"
                  + " Expected:\n" + _infoWorkSessions + "\n"
                  + " Found:\n" + _existingWorkSessions, false);
        }
        final HashMap<String, i0.a_2> _columnsHolidays = new HashMap<String, i0.a_2>(4);
        _columnsHolidays.put("date", new i0.a_2("date", "TEXT", true, 1, null, 1));
        _columnsHolidays.put("type", new i0.a_2("type", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("name", new i0.a_2("name", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("isManuallyAdded", new i0.a_2("isManuallyAdded", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysHolidays = new HashSet(0);
        final HashSet _indicesHolidays = new HashSet(0);
        final i0.e_2 _infoHolidays = new i0.e_2("holidays", _columnsHolidays, _foreignKeysHolidays, _indicesHolidays);
        final i0.e_2 _existingHolidays = i0.e_2.a(db, "holidays");
        if (!_infoHolidays.equals(_existingHolidays)) {
          return new g("holidays(com.example.melrinex.data.HolidayInfo).\n"
                  + " Expected:\n" + _infoHolidays + "\n"
                  + " Found:\n" + _existingHolidays, false);
        }
        final HashMap<String, i0.a_2> _columnsWorkerProfile = new HashMap<String, i0.a_2>(4);
        _columnsWorkerProfile.put("id", new i0.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsWorkerProfile.put("workplaceType", new i0.a_2("workplaceType", "TEXT", true, 0, null, 1));
        _columnsWorkerProfile.put("hourlyWage", new i0.a_2("hourlyWage", "INTEGER", true, 0, null, 1));
        _columnsWorkerProfile.put("defaultContractStartTime", new i0.a_2("defaultContractStartTime", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysWorkerProfile = new HashSet(0);
        final HashSet _indicesWorkerProfile = new HashSet(0);
        final i0.e_2 _infoWorkerProfile = new i0.e_2("worker_profile", _columnsWorkerProfile, _foreignKeysWorkerProfile, _indicesWorkerProfile);
        final i0.e_2 _existingWorkerProfile = i0.e_2.a(db, "worker_profile");
        if (!_infoWorkerProfile.equals(_existingWorkerProfile)) {
          return new g("worker_profile(com.example.melrinex.data.WorkerProfile).\n"
                  + " Expected:\n" + _infoWorkerProfile + "\n"
                  + " Found:\n" + _existingWorkerProfile, false);
        }
        // The capacity of 3 matches the three columns, and pinHash and salt are both required.
        final HashMap<String, i0.a_2> _columnsAdminAuth = new HashMap<String, i0.a_2>(3);
        _columnsAdminAuth.put("id", new i0.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAdminAuth.put("pinHash", new i0.a_2("pinHash", "TEXT", true, 0, null, 1));
        _columnsAdminAuth.put("salt", new i0.a_2("salt", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysAdminAuth = new HashSet(0);
        final HashSet _indicesAdminAuth = new HashSet(0);
        final i0.e_2 _infoAdminAuth = new i0.e_2("admin_auth", _columnsAdminAuth, _foreignKeysAdminAuth, _indicesAdminAuth);
        final i0.e_2 _existingAdminAuth = i0.e_2.a(db, "admin_auth");
        if (!_infoAdminAuth.equals(_existingAdminAuth)) {
          return new g("admin_auth(com.example.melrinex.data.AdminAuth).\n"
                  + " Expected:\n" + _infoAdminAuth + "\n"
                  + " Found:\n" + _existingAdminAuth, false);
        }
        final HashMap<String, i0.a_2> _columnsShifts = new HashMap<String, i0.a_2>(4);
        // The third argument is true because the CREATE text ends with NOT NULL. AUTOINCREMENT has
        // no counterpart in this description.
        _columnsShifts.put("id", new i0.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsShifts.put("name", new i0.a_2("name", "TEXT", true, 0, null, 1));
        _columnsShifts.put("startTime", new i0.a_2("startTime", "TEXT", true, 0, null, 1));
        _columnsShifts.put("sortOrder", new i0.a_2("sortOrder", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysShifts = new HashSet(0);
        final HashSet _indicesShifts = new HashSet(0);
        final i0.e_2 _infoShifts = new i0.e_2("shifts", _columnsShifts, _foreignKeysShifts, _indicesShifts);
        final i0.e_2 _existingShifts = i0.e_2.a(db, "shifts");
        if (!_infoShifts.equals(_existingShifts)) {
          return new g("shifts(com.example.melrinex.data.Shift).\n"
                  + " Expected:\n" + _infoShifts + "\n"
                  + " Found:\n" + _existingShifts, false);
        }
        // A null message with true is reached only after all five tables matched.
        return new g((String) null, true);
      }
    }, "fa7c96c99031840701d92cad2a58d01a", "9dde06ea96b9c9190cbc717f1a8f3e8b");
    final l0.c_2 _sqliteConfig = new l0.c_2(config.a, config.b, _openCallback, false, false);
    return config.c.a(_sqliteConfig);
  }

  // Builds the invalidation tracker for all tables.
  @Override
  public o_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list must name every table created in a(). The names are plain strings and nothing
    // checks them against the schema.
    return new o_2(this, _shadowTablesMap, _viewTables, "work_sessions","holidays","worker_profile","admin_auth","shifts");
  }

  // Type converters required per DAO.
  @Override
  public Map<Class<?>, List<Class<?>>> m() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // One shared immutable empty list serves every DAO. The raw EMPTY_LIST type is one reason
    // unchecked warnings are suppressed.
    final List<Class<?>> _noConverters = Collections.EMPTY_LIST;
    _typeConvertersMap.put(WorkSessionDao.class, _noConverters);
    _typeConvertersMap.put(HolidayDao.class, _noConverters);
    _typeConvertersMap.put(WorkerProfileDao.class, _noConverters);
    _typeConvertersMap.put(AdminAuthDao.class, _noConverters);
    _typeConvertersMap.put(ShiftDao.class, _noConverters);
    return _typeConvertersMap;
  }

  // Auto-migration specs (none).
  @Override
  public Set<Class<?>> l() {
    final HashSet<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    return _autoMigrationSpecsSet;
  }

  // Auto migrations (none).
  @Override
  public List f(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public WorkSessionDao getWorkSessionDao() {
    if (_workSessionDao != null) {
      return _workSessionDao;
    } else {
      // The second check under the lock stops two threads that both saw null from building two
      // instances. After the first assignment the field is never replaced. The other getters
      // follow the same pattern.
      synchronized(this) {
        if(_workSessionDao == null) {
          _workSessionDao = new WorkSessionDao_Impl(this);
        }
        return _workSessionDao;
      }
    }
  }

  @Override
  public HolidayDao getHolidayDao() {
    if (_holidayDao != null) {
      return _holidayDao;
    } else {
      synchronized(this) {
        if(_holidayDao == null) {
          _holidayDao = new HolidayDao_Impl(this);
        }
        return _holidayDao;
      }
    }
  }

  @Override
  public WorkerProfileDao getWorkerProfileDao() {
    if (_workerProfileDao != null) {
      return _workerProfileDao;
    } else {
      synchronized(this) {
        if(_workerProfileDao == null) {
          _workerProfileDao = new WorkerProfileDao_Impl(this);
        }
        return _workerProfileDao;
      }
    }
  }

  @Override
  public AdminAuthDao getAdminAuthDao() {
    if (_adminAuthDao != null) {
      return _adminAuthDao;
    } else {
      synchronized(this) {
        if(_adminAuthDao == null) {
          _adminAuthDao = new AdminAuthDao_Impl(this);
        }
        return _adminAuthDao;
      }
    }
  }

  @Override
  public ShiftDao getShiftDao() {
    if (_shiftDao != null) {
      return _shiftDao;
    } else {
      synchronized(this) {
        if(_shiftDao == null) {
          _shiftDao = new ShiftDao_Impl(this);
        }
        return _shiftDao;
      }
    }
  }
}
