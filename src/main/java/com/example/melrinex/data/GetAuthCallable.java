/*
 * Runs the admin_auth query and maps its first row to an AdminAuth, or to null when there is no
 * row. The cursor and statement are released whatever happens.
 */
package com.example.melrinex.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class GetAuthCallable implements Callable {
    final AdminAuthDao_Impl dao;
    final RoomSQLiteQuery statement;

    public GetAuthCallable(final AdminAuthDao_Impl dao,
            final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public AdminAuth call() {
        // False means the cursor is used directly rather than copied, and the null argument means
        // this read takes no cancellation signal.
        final Cursor _cursor = DBUtil.query(AdminAuthDao_Impl.getDb(dao), statement, false, null);
        try {
            // Columns are resolved by name, and this throws if any of them is absent from the
            // result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPinHash = CursorUtil.getColumnIndexOrThrow(_cursor, "pinHash");
            final int _cursorIndexOfSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
            final AdminAuth _result;
            // Only the first row is read. Filtering on the primary key id = 0 gives at most one
            // row.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpPinHash;
                _tmpPinHash = _cursor.getString(_cursorIndexOfPinHash);
                final String _tmpSalt;
                _tmpSalt = _cursor.getString(_cursorIndexOfSalt);
                _result = new AdminAuth(_tmpId,_tmpPinHash,_tmpSalt);
            } else {
                // An empty table, such as before any PIN is stored, yields null.
                _result = null;
            }
            return _result;
        } finally {
            // Runs even if mapping throws. Once released, the pooled statement must not be used
            // again.
            _cursor.close();
            statement.release();
        }
    }
}
