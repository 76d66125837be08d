/*
 * Checks InsertionAdapter and RoomSqlQuery against a real Room database with one table, libro,
 * built on the main thread before each test and closed after it. setUp clears
 * RoomSqlQuery.queryPool, a static map shared across tests, so queries released by one test never
 * reach the next. The tests cover inserting and reading back through a pooled query, lending the
 * adapter's shared statement, and how many released queries the pool keeps.
 */
package app.db2;

import static org.junit.Assert.*;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteStatement;
import org.robolectric.RuntimeEnvironment;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomPiecesTest {
    /** A database with one table, written as Room's generated code would write it. */
    public static class BooksDb extends RoomDatabase {
        @Override
        protected RoomOpenDelegateMarker createOpenDelegate() {
            // Schema version 1, with validation that always passes so opening never fails on
            // schema checks; createAllTables makes the only table.
            return new RoomOpenDelegate(1, "h", "h") {
                public void onCreate(SQLiteConnection c) {}
                public void onPreMigrate(SQLiteConnection c) {}
                public ValidationResult onValidateSchema(SQLiteConnection c) { return new ValidationResult(true, null); }
                public void onPostMigrate(SQLiteConnection c) {}
                public void onOpen(SQLiteConnection c) {}
                public void createAllTables(SQLiteConnection c) {
                    SQLite.execSQL(c, "CREATE TABLE libro (id INTEGER PRIMARY KEY, nombre TEXT)");
                }
                public void dropAllTables(SQLiteConnection c) {}
            };
        }

        @Override
        protected InvalidationTracker createInvalidationTracker() {
            // Observes only the libro table.
            return new InvalidationTracker(this, "libro");
        }

        @Override
        public void clearAllTables() {}
    }

    private BooksDb db;
    private InsertionAdapter adapter;

    @Before
    public void setUp() {
        // allowMainThreadQueries is required because Robolectric runs the test on the main thread,
        // where Room otherwise rejects queries.
        db = new RoomDatabase.Builder<>(JvmClassMappingKt.getKotlinClass(BooksDb.class), null, BooksDb::new, RuntimeEnvironment.getApplication())
                .allowMainThreadQueries().build();
        adapter = new InsertionAdapter(db) {
            // One placeholder, bound from the entity cast to String, so insert takes plain
            // strings.
            protected String createQuery() { return "INSERT INTO libro (nombre) VALUES (?)"; }
            protected void bind(SupportSQLiteStatement statement, Object entity) { statement.bindString(1, (String) entity); }
        };
        RoomSqlQuery.queryPool.clear();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void insertsEntitiesAndQueriesThemWithAPooledQuery() {
        adapter.insert("Génesis");
        adapter.insert("Éxodo");
        // Capacity 1 for one argument; binding id 2 selects the second inserted row, since INTEGER
        // PRIMARY KEY ids in an empty table start at 1.
        RoomSqlQuery query = RoomSqlQuery.acquire("SELECT nombre FROM libro WHERE id = ?", 1);
        query.bindLong(1, 2);
        try (Cursor cursor = db.query(query)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Éxodo", cursor.getString(0));
        }
        // After release, a request with capacity 0 gets the same object back, reset to the new SQL
        // with zero arguments.
        query.release();
        RoomSqlQuery again = RoomSqlQuery.acquire("SELECT nombre FROM libro", 0);
        assertSame(query, again);
        assertEquals(0, again.getArgCount());
        try (Cursor cursor = db.query(again)) {
            assertEquals(2, cursor.getCount());
        }
    }

    @Test
    public void sharedStatementIsLentToOneCallerAtATime() {
        // While the first statement is out, a second acquire must get a new one, and releasing
        // that new one does not make it the lent statement; only releasing first makes it
        // available again.
        SupportSQLiteStatement first = adapter.acquire();
        SupportSQLiteStatement second = adapter.acquire();
        assertNotSame(first, second);
        adapter.release(second);
        assertNotSame(first, adapter.acquire());
        adapter.release(first);
        assertSame(first, adapter.acquire());
    }

    @Test
    public void poolKeepsTheTenSmallestCapacitiesPastFifteen() {
        // Releases queries of capacities 1 to 16; the expected outcome is ten entries whose
        // largest key is 10, so the pool sheds its largest capacities once it grows past its
        // limit.
        for (int capacity = 1; capacity <= 16; capacity++) {
            RoomSqlQuery.acquire("SELECT 1", capacity).release();
        }
        assertEquals(10, RoomSqlQuery.queryPool.size());
        assertEquals(10, RoomSqlQuery.queryPool.lastKey());
        // A request for capacity 3 reuses the pooled query of exactly that capacity.
        assertEquals(3, RoomSqlQuery.acquire("SELECT 1", 3).capacity);
    }
}
