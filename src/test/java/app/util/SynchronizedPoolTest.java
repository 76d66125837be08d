/*
 * With capacity 1 the pool starts empty, takes back one released instance, refuses a second
 * release with false, and hands the stored instance back once before it is empty again.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class SynchronizedPoolTest {
    @Test
    public void releasedInstancesComeBackUpToTheCapacity() {
        SynchronizedPool pool = new SynchronizedPool(1);
        Object a = new Object();
        assertNull(pool.acquire());
        assertTrue(pool.release(a));
        assertFalse(pool.release(new Object()));
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }
}
