package com.example.melrinex.data;

import R3.d;

import T3.c_2;

import O3.k_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.j_2;
import androidx.room.t_2;
import androidx.room.x_2;
import androidx.room.z_2;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HolidayDao_Impl implements HolidayDao {
  private final t_2 __db;

  private final j_2 __insertionAdapterOfHolidayInfo;

  private final Converters __converters = new Converters();

  private final z_2 __preparedStmtOfDeleteByYear;

  public HolidayDao_Impl(final AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfHolidayInfo = new j_2(__db) {
      @Override
      public String c() {
        // The date is the primary key, so inserting a holiday for an existing date replaces that
        // row, including one added manually.
        return "INSERT OR REPLACE INTO `holidays` (`date`,`type`,`name`,`isManuallyAdded`) VALUES (?,?,?,?)";
      }

      @Override
      public void e(final m0.j_2 statement, final Object value) {
        final HolidayInfo entity = (HolidayInfo) value;
        final LocalDate _date = entity.getDate();
        // LocalDate.toString gives yyyy-MM-dd, so a year followed by '-%' matches every day of
        // that year.
        final String _tmp = _date != null ? _date.toString() : null;
        if (_tmp == null) {
          statement.n(1);
        } else {
          statement.l(1, _tmp);
        }
        // The enum is stored by name. Renaming a constant makes valueOf on read throw
        // IllegalArgumentException for existing rows.
        statement.l(2, entity.getType().name());
        statement.l(3, entity.getName());
        // Booleans are stored as 1 or 0. The delete query relies on 0 meaning not manually added.
        statement.y(4, entity.isManuallyAdded() ? 1L : 0L);
      }
    };
    this.__preparedStmtOfDeleteByYear = new z_2(__db) {
      @Override
      public String c() {
        // Only rows with isManuallyAdded = 0 are deleted, so manual entries are kept. LIKE treats
        // any '%' or '_' inside year as a wildcard.
        final String _query = "DELETE FROM holidays WHERE date LIKE ? || '-%' AND isManuallyAdded = 0";
        return _query;
      }
    };
  }

  // Static accessors let HolidayInsertCallable reach these private fields.
  public static t_2 getDatabase(HolidayDao_Impl dao) {
    return dao.__db;
  }

  public static j_2 getInsertionAdapter(HolidayDao_Impl dao) {
    return dao.__insertionAdapterOfHolidayInfo;
  }

  @Override
  public Object insertAll(final List<HolidayInfo> holidays, final c_2 $completion) {
    return E0.d.B(__db, new Callable<k_2>() {
      @Override
      public k_2 call() {
        // q() in the finally block runs whether f or v throws. v is reached only after every
        // insert succeeded.
        __db.c();
        try {
          __insertionAdapterOfHolidayInfo.f(holidays);
          __db.v();
          return k_2.a;
        } finally {
          __db.q();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByYear(final String year, final d $completion) {
    return E0.d.B(__db, new Callable<k_2>() {
      @Override
      public k_2 call() {
        final m0.j_2 _stmt = __preparedStmtOfDeleteByYear.a();
        _stmt.l(1, year);
        try {
          __db.c();
          try {
            _stmt.c();
            __db.v();
            return k_2.a;
          } finally {
            __db.q();
          }
        } finally {
          // The statement is handed back in the outer finally, even when the transaction throws.
          __preparedStmtOfDeleteByYear.d(_stmt);
        }
      }
    }, (c_2) $completion);
  }

  @Override
  public Object getHolidaysByYear(final String year,
                                     final c_2 $completion) {
    final String _sql = "SELECT * FROM holidays WHERE date LIKE ? || '-%'";
    final x_2 _statement = x_2.t(1, _sql);
    _statement.l(1, year);
    CancellationSignal _cancellationSignal = new CancellationSignal();
    return E0.d.A(__db, _cancellationSignal, new Callable<List<HolidayInfo>>() {
      @Override
      public List<HolidayInfo> call() {
        final Cursor _cursor = E0.d.X(__db, _statement);
        try {
          final int _cursorIndexOfDate = v0.x_2.t(_cursor, "date");
          final int _cursorIndexOfType = v0.x_2.t(_cursor, "type");
          final int _cursorIndexOfName = v0.x_2.t(_cursor, "name");
          final int _cursorIndexOfIsManuallyAdded = v0.x_2.t(_cursor, "isManuallyAdded");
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
            _tmpDate = _tmp != null ? LocalDate.parse(_tmp) : null;
            // A NULL date throws instead of producing an item. The schema also declares the column
            // NOT NULL.
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.");
            }
            final HolidayType _tmpType;
            // valueOf throws IllegalArgumentException for a stored name that matches no constant.
            _tmpType = HolidayType.valueOf(_cursor.getString(_cursorIndexOfType));
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsManuallyAdded;
            // Any nonzero value reads as true.
            _tmpIsManuallyAdded = _cursor.getInt(_cursorIndexOfIsManuallyAdded) != 0;
            _item = new HolidayInfo(_tmpDate, _tmpType, _tmpName, _tmpIsManuallyAdded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the cursor closes, also when reading throws.
          _statement.G();
        }
      }
    }, $completion);
  }
}
