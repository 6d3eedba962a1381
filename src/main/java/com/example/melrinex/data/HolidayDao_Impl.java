/*
 * Implements HolidayDao over the Room database by running each call through
 * CoroutinesRoom.execute. insertAll writes rows in one transaction using INSERT OR REPLACE.
 * deleteByYear removes a year's holidays that were not added manually, using a prepared statement
 * shared across calls. getHolidaysByYear reads a year's rows and rebuilds each HolidayInfo. The
 * static accessors expose the private database and adapter to other package classes such as
 * HolidayInsertCallable.
 */
package com.example.melrinex.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HolidayDao_Impl implements HolidayDao {
  private final RoomDatabase __db;

  // The insertion adapter binds a HolidayInfo into the four placeholders in column order: date,
  // type, name, isManuallyAdded.
  private final EntityInsertionAdapter __insertionAdapterOfHolidayInfo;

  private final Converters __converters = new Converters();

  // Room hands out one compiled statement across calls, so acquire() and release() must be paired.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByYear;

  public HolidayDao_Impl(final AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfHolidayInfo = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a holiday whose date already exists replaces that row, whatever
        // isManuallyAdded the old row had.
        return "INSERT OR REPLACE INTO `holidays` (`date`,`type`,`name`,`isManuallyAdded`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object value) {
        final HolidayInfo entity = (HolidayInfo) value;
        final LocalDate _date = entity.getDate();
        // LocalDate.toString() gives ISO yyyy-MM-dd text. getHolidaysByYear parses that same
        // format back, and the year prefix match in the LIKE patterns depends on it.
        final String _tmp = _date != null ? _date.toString() : null;
        // A null date is bound as NULL. Because the date column is NOT NULL and has no default,
        // such an insert fails.
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // The enum constant's name is stored as text. Reading it back uses HolidayType.valueOf, so
        // renaming a constant makes rows already stored under the old name unreadable.
        statement.bindString(2, entity.getType().name());
        statement.bindString(3, entity.getName());
        // The boolean is stored as 1 or 0. Reading treats any non-zero value as true.
        statement.bindLong(4, entity.isManuallyAdded() ? 1L : 0L);
      }
    };
    this.__preparedStmtOfDeleteByYear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The year is concatenated with '-%', so a year Y matches date text that starts with "Y-".
        // Only rows with isManuallyAdded = 0 are removed, so manual entries survive.
        final String _query = "DELETE FROM holidays WHERE date LIKE ? || '-%' AND isManuallyAdded = 0";
        return _query;
      }
    };
  }

  // Static accessor so package classes such as HolidayInsertCallable can reach the private
  // database field.
  public static RoomDatabase getDatabase(HolidayDao_Impl dao) {
    return dao.__db;
  }

  // Static accessor for the private insertion adapter, used together with getDatabase().
  public static EntityInsertionAdapter getInsertionAdapter(HolidayDao_Impl dao) {
    return dao.__insertionAdapterOfHolidayInfo;
  }

  @Override
  public Object insertAll(final List<HolidayInfo> holidays, final Continuation<? super Unit> $completion) {
    // The true flag tells CoroutinesRoom that the callable runs a write transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // endTransaction() in the finally block runs whether insert or setTransactionSuccessful
        // throws. setTransactionSuccessful is reached only after every insert succeeded.
        __db.beginTransaction();
        try {
          // Inserts the list in order. If any row fails, setTransactionSuccessful() is skipped and
          // none of the rows is committed.
          __insertionAdapterOfHolidayInfo.insert(holidays);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByYear(final String year, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The year is bound to the single placeholder before the transaction opens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByYear.acquire();
        _stmt.bindString(1, year);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The statement goes back to the shared pool in the outer finally block, even if the
          // transaction throws.
          __preparedStmtOfDeleteByYear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getHolidaysByYear(final String year,
                                     final Continuation<? super List<HolidayInfo>> $completion) {
    // The same year-prefix pattern as deleteByYear, but without the isManuallyAdded filter, so
    // both fetched and manual holidays come back.
    final String _sql = "SELECT * FROM holidays WHERE date LIKE ? || '-%'";
    // Acquires a pooled query with one bind argument. It is released at the end of call(), after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, year);
    // The cancellation signal lets CoroutinesRoom stop the query if the calling coroutine is
    // cancelled.
    CancellationSignal _cancellationSignal = new CancellationSignal();
    // false: the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HolidayInfo>>() {
      @Override
      public List<HolidayInfo> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop, and the lookup throws if a
          // column is missing.
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsManuallyAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isManuallyAdded");
          // The list is pre-sized to the cursor's row count.
          final List<HolidayInfo> _result = new ArrayList<HolidayInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HolidayInfo _item;
            final LocalDate _tmpDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            // LocalDate.parse accepts only ISO yyyy-MM-dd text, which is the format bind() writes.
            // Any other text throws.
            _tmpDate = _tmp != null ? LocalDate.parse(_tmp) : null;
            // A NULL date cannot become a HolidayInfo, so the row aborts the whole read.
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.");
            }
            final HolidayType _tmpType;
            // valueOf throws IllegalArgumentException for a stored name that matches no
            // HolidayType constant.
            _tmpType = HolidayType.valueOf(_cursor.getString(_cursorIndexOfType));
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsManuallyAdded;
            _tmpIsManuallyAdded = _cursor.getInt(_cursorIndexOfIsManuallyAdded) != 0;
            _item = new HolidayInfo(_tmpDate, _tmpType, _tmpName, _tmpIsManuallyAdded);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first, then the pooled query is returned, on success or failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
