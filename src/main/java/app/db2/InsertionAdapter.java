/*
 * Inserts one entity per call: borrows a statement from SharedStatement, lets the subclass bind
 * the entity, executes the insert, and releases the statement in finally even when binding or
 * execution throws.
 */
package app.db2;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

abstract public class InsertionAdapter extends SharedStatement {
    protected abstract void bind(SupportSQLiteStatement statement, Object entity);

    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public final void insert(Object entity) {
        SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }
}
