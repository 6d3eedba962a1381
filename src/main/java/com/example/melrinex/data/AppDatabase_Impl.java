/*
 * Implements the app's Room database over five tables: work_sessions, holidays, worker_profile,
 * admin_auth and shifts. createOpenHelper builds a RoomOpenHelper delegate that creates, drops and
 * validates those tables. The delegate also passes create, open and destructive-migration events
 * on to the callbacks in mCallbacks. The same five table names recur in createAllTables,
 * dropAllTables, onValidateSchema, clearAllTables and createInvalidationTracker, so adding or
 * renaming a table means editing each of them. Each DAO getter builds its implementation on first
 * use, caches it in a volatile field and passes this database to it, so every DAO shares one
 * database.
 */
package com.example.melrinex.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The raw HashSet, List and Collections.EMPTY_LIST uses below raise unchecked warnings, which this
 * annotation silences.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each cached DAO field is null until its getter first runs. The field is volatile so that a DAO
  // written inside the getter's synchronized block is fully visible to other threads that read the
  // field without locking.
  private volatile WorkSessionDao _workSessionDao;

  private volatile HolidayDao _holidayDao;

  private volatile WorkerProfileDao _workerProfileDao;

  private volatile AdminAuthDao _adminAuthDao;

  // Stays null until getShiftDao() is called.
  private volatile ShiftDao _shiftDao;

  // Builds the open helper for schema version 11.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The version 11 and the two strings after the callback go together with the table
    // definitions. The first string is the same literal written into room_master_table in
    // createAllTables(), so change them together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      // Creates all tables.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Each column here must appear in the expected map in onValidateSchema() with the same name,
        // type and NOT NULL flag. Any difference makes onValidateSchema() return a failing result
        // for this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `work_sessions` (`sessionId` TEXT NOT NULL, `checkIn` INTEGER NOT NULL, `checkOut` INTEGER, `attributedDate` TEXT NOT NULL, `checkInLat` REAL, `checkInLng` REAL, `checkOutLat` REAL, `checkOutLng` REAL, `checkInMapImagePath` TEXT, `checkOutMapImagePath` TEXT, `contractualStartTime` TEXT, `isCompanyInstructedEarlyStart` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
        // The key is the date text, so the table holds at most one row per date. HolidayDao_Impl's
        // INSERT OR REPLACE depends on this key to overwrite an existing date.
        db.execSQL("CREATE TABLE IF NOT EXISTS `holidays` (`date` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `isManuallyAdded` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // The id is a plain INTEGER primary key without AUTOINCREMENT, so callers supply it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `worker_profile` (`id` INTEGER NOT NULL, `workplaceType` TEXT NOT NULL, `hourlyWage` INTEGER NOT NULL, `defaultContractStartTime` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `admin_auth` (`id` INTEGER NOT NULL, `pinHash` TEXT NOT NULL, `salt` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Here AUTOINCREMENT is declared inline with the column. SQLite then never reuses the id
        // of a deleted row, because it tracks the highest id in sqlite_sequence.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shifts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `startTime` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL)");
        // Holds the single identity-hash row that RoomOpenHelper reads on open to decide whether
        // the stored schema matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running createAllTables() again
        // overwrites it instead of adding another. The literal must equal the first string passed
        // to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa7c96c99031840701d92cad2a58d01a')");
      }

      // Drops all tables.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // All foreign key sets in onValidateSchema() are empty, so the order of these drops does not matter.
        db.execSQL("DROP TABLE IF EXISTS `work_sessions`");
        db.execSQL("DROP TABLE IF EXISTS `holidays`");
        db.execSQL("DROP TABLE IF EXISTS `worker_profile`");
        db.execSQL("DROP TABLE IF EXISTS `admin_auth`");
        db.execSQL("DROP TABLE IF EXISTS `shifts`");
        // mCallbacks is read once into a local, so the loop walks one list. Callbacks hear
        // onDestructiveMigration only after all five tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called after the database was created.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Callbacks get the database handle here and can seed rows into the tables that were just
        // created.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Called when the database is opened.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // This is set first so the field is already in place when internalInitInvalidationTracker(db)
        // and each callback's onOpen(db) run.
        mDatabase = db;
        // The invalidation tracker needs the open database to start observing the five tables
        // named in createInvalidationTracker().
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before a migration.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Room's helper removes full-text-search sync triggers before migration steps run. None of
        // the five tables is set up as FTS here, since the shadow table map in
        // createInvalidationTracker() is empty.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the stored schema against the expected one.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity of 12 equals the column count. The TableInfo.Column arguments are name, SQL
        // type, not-null flag, primary-key position (1 for the key column, 0 otherwise), default
        // value (null here) and the created-from-entity marker 1.
        final HashMap<String, TableInfo.Column> _columnsWorkSessions = new HashMap<String, TableInfo.Column>(12);
        // sessionId is the only column with primary-key position 1, which matches PRIMARY
        // KEY(`sessionId`).
        _columnsWorkSessions.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1, null, 1));
        _columnsWorkSessions.put("checkIn", new TableInfo.Column("checkIn", "INTEGER", true, 0, null, 1));
        // checkOut is false for not-null because the CREATE statement leaves it nullable. A
        // session without a check-out stores NULL here.
        _columnsWorkSessions.put("checkOut", new TableInfo.Column("checkOut", "INTEGER", false, 0, null, 1));
        _columnsWorkSessions.put("attributedDate", new TableInfo.Column("attributedDate", "TEXT", true, 0, null, 1));
        _columnsWorkSessions.put("checkInLat", new TableInfo.Column("checkInLat", "REAL", false, 0, null, 1));
        _columnsWorkSessions.put("checkInLng", new TableInfo.Column("checkInLng", "REAL", false, 0, null, 1));
        _columnsWorkSessions.put("checkOutLat", new TableInfo.Column("checkOutLat", "REAL", false, 0, null, 1));
        _columnsWorkSessions.put("checkOutLng", new TableInfo.Column("checkOutLng", "REAL", false, 0, null, 1));
        _columnsWorkSessions.put("checkInMapImagePath", new TableInfo.Column("checkInMapImagePath", "TEXT", false, 0, null, 1));
        _columnsWorkSessions.put("checkOutMapImagePath", new TableInfo.Column("checkOutMapImagePath", "TEXT", false, 0, null, 1));
        _columnsWorkSessions.put("contractualStartTime", new TableInfo.Column("contractualStartTime", "TEXT", false, 0, null, 1));
        _columnsWorkSessions.put("isCompanyInstructedEarlyStart", new TableInfo.Column("isCompanyInstructedEarlyStart", "INTEGER", true, 0, null, 1));
        // The empty sets mean the expected table has no foreign keys and no indices.
        final HashSet _foreignKeysWorkSessions = new HashSet(0);
        final HashSet _indicesWorkSessions = new HashSet(0);
        final TableInfo _infoWorkSessions = new TableInfo("work_sessions", _columnsWorkSessions, _foreignKeysWorkSessions, _indicesWorkSessions);
        // TableInfo.read inspects the real table in db, so the comparison below is against what is
        // actually on disk.
        final TableInfo _existingWorkSessions = TableInfo.read(db, "work_sessions");
        // The method returns on the first mismatch, so tables after a failing one are not checked.
        // The message names the table, its entity class, and both the expected and found
        // definitions.
        if (!_infoWorkSessions.equals(_existingWorkSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "work_sessions(com.example.melrinex.data.WorkSession).\n"
                  + " Expected:\n" + _infoWorkSessions + "\n"
                  + " Found:\n" + _existingWorkSessions);
        }
        // The holidays check works like the work_sessions one: four columns, with date at
        // primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsHolidays = new HashMap<String, TableInfo.Column>(4);
        _columnsHolidays.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, 1));
        _columnsHolidays.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("isManuallyAdded", new TableInfo.Column("isManuallyAdded", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysHolidays = new HashSet(0);
        final HashSet _indicesHolidays = new HashSet(0);
        final TableInfo _infoHolidays = new TableInfo("holidays", _columnsHolidays, _foreignKeysHolidays, _indicesHolidays);
        final TableInfo _existingHolidays = TableInfo.read(db, "holidays");
        if (!_infoHolidays.equals(_existingHolidays)) {
          return new RoomOpenHelper.ValidationResult(false, "holidays(com.example.melrinex.data.HolidayInfo).\n"
                  + " Expected:\n" + _infoHolidays + "\n"
                  + " Found:\n" + _existingHolidays);
        }
        // worker_profile: four columns, with id at primary-key position 1 and
        // defaultContractStartTime nullable.
        final HashMap<String, TableInfo.Column> _columnsWorkerProfile = new HashMap<String, TableInfo.Column>(4);
        _columnsWorkerProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWorkerProfile.put("workplaceType", new TableInfo.Column("workplaceType", "TEXT", true, 0, null, 1));
        _columnsWorkerProfile.put("hourlyWage", new TableInfo.Column("hourlyWage", "INTEGER", true, 0, null, 1));
        _columnsWorkerProfile.put("defaultContractStartTime", new TableInfo.Column("defaultContractStartTime", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysWorkerProfile = new HashSet(0);
        final HashSet _indicesWorkerProfile = new HashSet(0);
        final TableInfo _infoWorkerProfile = new TableInfo("worker_profile", _columnsWorkerProfile, _foreignKeysWorkerProfile, _indicesWorkerProfile);
        final TableInfo _existingWorkerProfile = TableInfo.read(db, "worker_profile");
        if (!_infoWorkerProfile.equals(_existingWorkerProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "worker_profile(com.example.melrinex.data.WorkerProfile).\n"
                  + " Expected:\n" + _infoWorkerProfile + "\n"
                  + " Found:\n" + _existingWorkerProfile);
        }
        // admin_auth: three columns, all NOT NULL, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsAdminAuth = new HashMap<String, TableInfo.Column>(3);
        _columnsAdminAuth.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAdminAuth.put("pinHash", new TableInfo.Column("pinHash", "TEXT", true, 0, null, 1));
        _columnsAdminAuth.put("salt", new TableInfo.Column("salt", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysAdminAuth = new HashSet(0);
        final HashSet _indicesAdminAuth = new HashSet(0);
        final TableInfo _infoAdminAuth = new TableInfo("admin_auth", _columnsAdminAuth, _foreignKeysAdminAuth, _indicesAdminAuth);
        final TableInfo _existingAdminAuth = TableInfo.read(db, "admin_auth");
        if (!_infoAdminAuth.equals(_existingAdminAuth)) {
          return new RoomOpenHelper.ValidationResult(false, "admin_auth(com.example.melrinex.data.AdminAuth).\n"
                  + " Expected:\n" + _infoAdminAuth + "\n"
                  + " Found:\n" + _existingAdminAuth);
        }
        // shifts: id is at primary-key position 1 even though its PRIMARY KEY is declared inline
        // in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsShifts = new HashMap<String, TableInfo.Column>(4);
        _columnsShifts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsShifts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsShifts.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, 1));
        _columnsShifts.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysShifts = new HashSet(0);
        final HashSet _indicesShifts = new HashSet(0);
        final TableInfo _infoShifts = new TableInfo("shifts", _columnsShifts, _foreignKeysShifts, _indicesShifts);
        final TableInfo _existingShifts = TableInfo.read(db, "shifts");
        if (!_infoShifts.equals(_existingShifts)) {
          return new RoomOpenHelper.ValidationResult(false, "shifts(com.example.melrinex.data.Shift).\n"
                  + " Expected:\n" + _infoShifts + "\n"
                  + " Found:\n" + _existingShifts);
        }
        // Reached only when all five tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fa7c96c99031840701d92cad2a58d01a", "9dde06ea96b9c9190cbc717f1a8f3e8b");
    // The database name comes from config, and the RoomOpenHelper is passed as the callback. As a
    // result, create, open and upgrade events on the file go to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in config decides which SupportSQLiteOpenHelper implementation backs the
    // database.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Empties every table; Room declares this abstract.
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed in the database
    // configuration.
    super.assertNotMainThread();
    // The writable database is fetched before the transaction starts, because the deletes run
    // directly on it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction. If any delete throws, setTransactionSuccessful()
      // is skipped and no table is emptied. A plain DELETE leaves sqlite_sequence untouched, so
      // new shifts ids keep counting up from the old maximum.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `work_sessions`");
      _db.execSQL("DELETE FROM `holidays`");
      _db.execSQL("DELETE FROM `worker_profile`");
      _db.execSQL("DELETE FROM `admin_auth`");
      _db.execSQL("DELETE FROM `shifts`");
      super.setTransactionSuccessful();
    } finally {
      // In the finally block, endTransaction() either commits or rolls back, and it also runs when
      // a delete throws.
      super.endTransaction();
    }
  }

  // Builds the invalidation tracker for all tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list must name every table created in createAllTables(). The names are plain strings and nothing
    // checks them against the schema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "work_sessions","holidays","worker_profile","admin_auth","shifts");
  }

  // Type converters required per DAO.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, meaning none of them needs a type converter supplied in the
    // database configuration.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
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
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The empty set means no auto-migration spec classes are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Auto migrations (none).
  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // The empty list means no automatic migrations. Moving between schema versions therefore
    // relies on whatever the database configuration provides.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  // Uses double-checked locking. The first, unlocked check returns a cached DAO cheaply. The
  // second check inside synchronized(this) makes sure only one WorkSessionDao_Impl is built when
  // two threads race past the first check.
  @Override
  public WorkSessionDao getWorkSessionDao() {
    if (_workSessionDao != null) {
      return _workSessionDao;
    } else {
      synchronized(this) {
        if(_workSessionDao == null) {
          _workSessionDao = new WorkSessionDao_Impl(this);
        }
        return _workSessionDao;
      }
    }
  }

  // Same lazy, locked creation as getWorkSessionDao(), here for HolidayDao_Impl.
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

  // Same lazy, locked creation, here for WorkerProfileDao_Impl.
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

  // Same lazy, locked creation, here for AdminAuthDao_Impl.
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

  // Same lazy, locked creation, here for ShiftDao_Impl.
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
