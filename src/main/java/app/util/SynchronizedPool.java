/*
 * Lets several threads share a SimplePool by running acquire and release under one private lock;
 * acquire still returns null when the pool is empty.
 */
package app.util;

import androidx.core.util.Pools;

public class SynchronizedPool extends Pools.SimplePool {
    public SynchronizedPool(int capacity) {
        super(capacity);
    }

    private final Object lock = new Object();

    @Override
    public boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
