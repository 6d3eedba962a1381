/*
 * Binds an AdminAuth to Room's INSERT OR REPLACE statement for the admin_auth table.
 */
package com.example.melrinex.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

class AdminAuthInsertionAdapter extends EntityInsertionAdapter {
    final AdminAuthDao_Impl dao;

    public AdminAuthInsertionAdapter(AdminAuthDao_Impl dao, AppDatabase_Impl db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `admin_auth` (`id`,`pinHash`,`salt`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement,
                     final Object o) {
        // Any object that is not an AdminAuth fails this cast with ClassCastException.
        AdminAuth entity = (AdminAuth) o;
        // Placeholders are 1-based and follow the column order id, pinHash, salt.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getPinHash());
        statement.bindString(3, entity.getSalt());
    }
}
