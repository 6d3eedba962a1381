/*
 * Stores the worker profile in the worker_profile table through Room. upsert runs an
 * insert-or-replace inside a write transaction, and getProfile reads the row with id 0 and maps
 * its columns back to a WorkerProfile, or null when the row is absent. Both methods hand their
 * work to CoroutinesRoom.execute, which runs the given block and resumes the caller's continuation
 * with its result.
 */
package com.example.melrinex.data;

import android.database.Cursor;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.WorkplaceType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class WorkerProfileDao_Impl implements WorkerProfileDao {
    private final Converters __converters = new Converters();
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WorkerProfile> __insertionAdapterOfWorkerProfile;

    public WorkerProfileDao_Impl(AppDatabase_Impl database) {
        __db = database;
        // INSERT OR REPLACE overwrites an existing row with the same id, so saving another profile
        // with id 0 replaces the stored one rather than failing.
        __insertionAdapterOfWorkerProfile = new EntityInsertionAdapter<WorkerProfile>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `worker_profile` (`id`,`workplaceType`,`hourlyWage`,`defaultContractStartTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WorkerProfile profile) {
                // Bind positions 1 to 4 follow the column order in createQuery's SQL, so a change
                // to either must be made in both.
                statement.bindLong(1, profile.getId());
                // The workplace type is stored by its enum name.
                statement.bindString(2, profile.getWorkplaceType().name());
                statement.bindLong(3, profile.getHourlyWage());
                // Only the start time can be missing; it is stored as SQL NULL and getProfile
                // turns it back into null.
                if (profile.getDefaultContractStartTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, profile.getDefaultContractStartTime());
                }
            }
        };
    }

    @Override
    public Object upsert(final WorkerProfile profile, final Continuation<? super Unit> $completion) {
        // The true argument marks this as a write. endTransaction in the finally block commits
        // only if setTransactionSuccessful was reached, so a failed insert is rolled back.
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                __insertionAdapterOfWorkerProfile.insert(profile);
                __db.setTransactionSuccessful();

                return Unit.INSTANCE;
            }
            finally {
                __db.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object getProfile(final Continuation<? super WorkerProfile> $completion) {
        // The fixed id 0 matches WorkerProfile.SINGLETON_ID; a profile saved under any other id is
        // never returned here. The query takes no bound arguments, hence the count of 0.
        final String _sql = "SELECT * FROM worker_profile WHERE id = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Each lookup throws if the column is missing, so a schema mismatch fails at once
                // instead of reading the wrong column.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");

                final int _cursorIndexOfWorkplaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "workplaceType");

                final int _cursorIndexOfHourlyWage = CursorUtil.getColumnIndexOrThrow(_cursor, "hourlyWage");

                final int _cursorIndexOfDefaultContractStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultContractStartTime");

                final WorkerProfile _result;
                // An empty table makes moveToFirst false and the result null, and only the first
                // row is ever read.
                if (_cursor.moveToFirst()) {
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);

                    final WorkplaceType _tmpWorkplaceType;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfWorkplaceType);
                    // valueOf is the inverse of the name() stored by bind; a stored name that
                    // matches no constant throws IllegalArgumentException.
                    _tmpWorkplaceType = WorkplaceType.valueOf(_tmp);

                    final int _tmpHourlyWage;
                    _tmpHourlyWage = _cursor.getInt(_cursorIndexOfHourlyWage);

                    final String _tmpDefaultContractStartTime;
                    if (_cursor.isNull(_cursorIndexOfDefaultContractStartTime)) {
                        _tmpDefaultContractStartTime = null;
                    } else {
                        _tmpDefaultContractStartTime = _cursor.getString(_cursorIndexOfDefaultContractStartTime);
                    }
                    _result = new WorkerProfile(_tmpId,_tmpWorkplaceType,_tmpHourlyWage,_tmpDefaultContractStartTime);
                } else {
                    _result = null;
                }
                return _result;
            }
            finally {
                // Closing the cursor and releasing the statement in finally runs even when mapping
                // throws.
                _cursor.close();
                _statement.release();
            }
        }, $completion);
    }
}
