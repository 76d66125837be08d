/*
 * Holds a SQL string plus typed arguments indexed from 1; the bind methods record values into
 * parallel arrays, and bindTo replays them onto a real statement. Instances are recycled through a
 * static pool keyed by capacity. acquire takes the smallest pooled instance that can hold the
 * argument count, or builds a new one. release puts the instance back and trims the pool. All pool
 * access is synchronized on the TreeMap itself.
 */
package app.db2;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RoomSqlQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    static final TreeMap queryPool = new TreeMap();
    final int capacity;
    final long[] longArgs;
    final double[] doubleArgs;
    final String[] stringArgs;
    final byte[][] blobArgs;
    private final int[] bindTypes;
    int bindCount;
    private volatile String sql;

    // Once the pool holds more than 15 queries, drops the largest ones.
    private static void trimToSize() {
        TreeMap treeMap = queryPool;
        if (treeMap.size() > 15) {
            // Removes size minus 10 entries, so a pool of 16 shrinks to 10; walking the descending
            // key set makes those the highest capacities.
            int targetSize = treeMap.size() - 10;
            Iterator iterator = treeMap.descendingKeySet().iterator();
            while (true) {
                int remaining = targetSize - 1;
                if (targetSize <= 0) {
                    return;
                }
                iterator.next();
                iterator.remove();
                targetSize = remaining;
            }
        }
    }

    public static RoomSqlQuery acquire(String query, int argumentCount) {
        TreeMap treeMap = queryPool;
        synchronized (treeMap) {
            // ceilingEntry picks the smallest capacity at or above the request; with pooled
            // capacities 2 and 5, a request for 3 reuses the capacity-5 instance, removed from the
            // pool so only this caller holds it.
            Map.Entry nextEntry = treeMap.ceilingEntry(argumentCount);
            if (nextEntry != null) {
                treeMap.remove(nextEntry.getKey());
                RoomSqlQuery value = (RoomSqlQuery) nextEntry.getValue();
                value.init(query, argumentCount);
                return value;
            }
        }
        // Reached when no pooled instance is large enough; built outside the lock since it touches
        // no shared state.
        RoomSqlQuery sqliteQuery = new RoomSqlQuery(argumentCount);
        sqliteQuery.init(query, argumentCount);
        return sqliteQuery;
    }

    private RoomSqlQuery(int capacity) {
        this.capacity = capacity;
        // Arrays get one extra slot because argument indices start at 1 and slot 0 stays unused;
        // capacity 3 gives arrays of length 4 for indices 1 to 3.
        int i = capacity + 1;
        this.bindTypes = new int[i];
        this.longArgs = new long[i];
        this.doubleArgs = new double[i];
        this.stringArgs = new String[i];
        this.blobArgs = new byte[i][];
    }

    /**
     * Only the SQL and count change here; values bound during an earlier use stay in the arrays
     * until overwritten or cleared by clearBindings.
     */
    void init(String query, int argCount) {
        this.sql = query;
        this.bindCount = argCount;
    }

    /**
     * After this call the instance may be handed to another caller by acquire. An instance already
     * pooled under the same capacity is replaced and dropped.
     */
    public void release() {
        TreeMap treeMap = queryPool;
        synchronized (treeMap) {
            treeMap.put(this.capacity, this);
            trimToSize();
        }
    }

    @Override // androidx.sqlite.db.SupportSQLiteQuery
    public String getSql() {
        return this.sql;
    }

    @Override // androidx.sqlite.db.SupportSQLiteQuery
    public int getArgCount() {
        return this.bindCount;
    }

    @Override // androidx.sqlite.db.SupportSQLiteQuery
    public void bindTo(SupportSQLiteProgram statement) {
        // Index 0 is never read; an index whose type is still 0 binds nothing.
        for (int index = 1; index <= this.bindCount; index++) {
            int i = this.bindTypes[index];
            // Type codes 1 to 5 are the ones set by bindNull, bindLong, bindDouble, bindString and
            // bindBlob below.
            if (i == 1) {
                statement.bindNull(index);
            } else if (i == 2) {
                statement.bindLong(index, this.longArgs[index]);
            } else if (i == 3) {
                statement.bindDouble(index, this.doubleArgs[index]);
            } else if (i == 4) {
                statement.bindString(index, this.stringArgs[index]);
            } else if (i == 5) {
                statement.bindBlob(index, this.blobArgs[index]);
            }
        }
    }

    @Override // androidx.sqlite.db.SupportSQLiteProgram
    public void bindNull(int index) {
        this.bindTypes[index] = 1;
    }

    @Override // androidx.sqlite.db.SupportSQLiteProgram
    public void bindLong(int index, long value) {
        this.bindTypes[index] = 2;
        this.longArgs[index] = value;
    }

    @Override // androidx.sqlite.db.SupportSQLiteProgram
    public void bindDouble(int index, double value) {
        this.bindTypes[index] = 3;
        this.doubleArgs[index] = value;
    }

    @Override // androidx.sqlite.db.SupportSQLiteProgram
    public void bindString(int index, String value) {
        this.bindTypes[index] = 4;
        this.stringArgs[index] = value;
    }

    @Override // androidx.sqlite.db.SupportSQLiteProgram
    public void bindBlob(int index, byte[] value) {
        this.bindTypes[index] = 5;
        this.blobArgs[index] = value;
    }

    @Override // androidx.sqlite.db.SupportSQLiteProgram
    public void clearBindings() {
        // Resetting types to 0 is enough for numeric slots; only the string and blob arrays are
        // nulled so they stop holding references.
        Arrays.fill(this.bindTypes, 0);
        Arrays.fill(this.stringArgs, null);
        Arrays.fill(this.blobArgs, null);
    }

    @Override
    public void close() {
    }
}
