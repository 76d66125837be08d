/*
 * Caches one compiled statement per instance and lends it to one caller at a time. acquire claims
 * it with a compare-and-set on inUse, and a caller that loses gets a fresh statement compiled from
 * createQuery. release frees the cached one only when that same object comes back; uncached
 * statements are just dropped.
 */
package app.db2;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

abstract public class SharedStatement {
    private final RoomDatabase database;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile SupportSQLiteStatement statement;

    public SharedStatement(RoomDatabase database) {
        this.database = database;
    }

    private SupportSQLiteStatement createStatement() {
        String query = this.createQuery();
        return database.compileStatement(query);
    }

    /**
     * The cached statement is compiled lazily on the first successful claim.
     */
    private SupportSQLiteStatement getStatement(boolean canUseCached) {
        SupportSQLiteStatement stmt;
        if (canUseCached) {
            if (statement == null) {
                statement = createStatement();
            }
            stmt = statement;
        } else {
            stmt = createStatement();
        }
        return stmt;
    }

    public SupportSQLiteStatement acquire() {
        assertNotMainThread();
        return getStatement(inUse.compareAndSet(false, true));
    }

    protected void assertNotMainThread() {
        database.assertNotMainThread();
    }

    protected abstract String createQuery();

    public void release(SupportSQLiteStatement stmt) {
        if (stmt == statement) {
            inUse.set(false);
        }
    }
}
