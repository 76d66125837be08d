/*
 * Copies a collection into an Object array, in two ways. The first returns a new array that is
 * exactly as long as the number of elements the iterator gives. The second reuses the caller's
 * array when it is big enough, and otherwise allocates a new one of the same component type. Both
 * work even when the iterator gives more or fewer elements than size reported. They grow the array
 * by about 1.5 times when more elements come, up to Int.MAX_VALUE - 2, and shrink it when the
 * iterator ends early.
 */
@file:JvmName("CollectionToArray")

package da

import java.util.Arrays

/**
 * One zero-length array is shared by every empty result, so empty results are always the same
 * instance.
 */
private val EMPTY: Array<Any?> = arrayOfNulls(0)

// Copies the elements into a new array, growing it while the iterator yields more than the reported size.
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    return when {
        // When size is 0, EMPTY is returned without creating an iterator.
        size == 0 -> EMPTY
        else -> collection.iterator().run {
            when {
                hasNext() -> {
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        result[i++] = next()
                        when {
                            // When the array is full, it grows if more elements follow; otherwise
                            // its length already equals the count, and it is returned as it is.
                            i >= result.size -> if (hasNext()) {
                                // The new length is (n*3+1) ushr 1, so 4 becomes 6 and 1 becomes
                                // 2. If overflow makes it no larger than n, the length jumps to
                                // Int.MAX_VALUE - 2, and OutOfMemoryError is thrown when the array
                                // is already that large.
                                val newSize : Int = result.size.let { val newCapacity = (it * 3 + 1) ushr 1
                                    when {
                                        newCapacity <= it -> {
                                            if (it >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                                            Int.MAX_VALUE - 2
                                        }
                                        else -> newCapacity
                                    }
                                }
                                result = Arrays.copyOf(result, newSize)
                            } else break
                            // When the iterator ends early, the array is trimmed to the count;
                            // size 5 with only 3 elements gives a length-3 array.
                            !hasNext() -> {
                                result = Arrays.copyOf(result, i)
                                break
                            }
                        }
                    }
                    result
                }
                else -> EMPTY
            }
        }
    }
}

// Fills the given array when it is large enough, otherwise a new array of the same component type.
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null target array fails right away with NullPointerException.
    if (array == null) throw NullPointerException()
    val size = collection.size
    when {
        size == 0 -> {
            // For an empty collection, the first slot is set to null to mark the end, and the
            // caller's array is returned.
            if (array.size > 0) array[0] = null
        }
        else -> {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                var result = when {
                    // A new array is made by reflection with the caller's component type, so a
                    // String[] target gives back a String[].
                    size <= array.size -> array
                    else -> java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                }
                var i = 0
                while (true) {
                    result[i++] = iterator.next()
                    when {
                        i >= result.size -> if (iterator.hasNext()) {
                            val newSize : Int = result.size.let { val newCapacity = (it * 3 + 1) ushr 1
                                when {
                                    newCapacity <= it -> {
                                        if (it >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                                        Int.MAX_VALUE - 2
                                    }
                                    else -> newCapacity
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else {
                            // When the array is filled exactly and no elements remain, there is no
                            // spare slot, so no null terminator is written.
                            return result
                        }
                        !iterator.hasNext() -> {
                            return when {
                                // After a grow or a new allocation, the array is trimmed to the
                                // count. When the caller's array is still in use, the slot after
                                // the last element is set to null; 3 elements in a length-5 array
                                // set array[3] to null and leave array[4] unchanged.
                                result !== array -> Arrays.copyOf(result, i)
                                else -> result.apply { set(i, null) }
                            }
                        }
                    }
                }
            }
            // The iterator was empty even though size was above zero, so this is handled like an
            // empty collection.
            if (array.size > 0) array[0] = null
        }
    }
    return array
}
