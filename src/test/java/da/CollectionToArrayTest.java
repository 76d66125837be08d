/*
 * Checks CollectionToArray.toArray, with and without a given array, against collections whose
 * size() is right, too small or too large. The result follows the iterator, not size(). It keeps
 * the given array's component type. When the given array is big enough, that array itself is
 * filled.
 */
package da;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class CollectionToArrayTest {
    /** A collection that reports a size other than the number of elements its iterator yields. */
    private static AbstractCollection<Object> reporting(int size, Object... elements) {
        return new AbstractCollection<Object>() {
            public Iterator<Object> iterator() { return Arrays.asList(elements).iterator(); }
            public int size() { return size; }
        };
    }

    @Test
    public void copiesACollection() {
        assertArrayEquals(new Object[]{"a", "b"}, CollectionToArray.toArray(Arrays.asList("a", "b")));
        assertEquals(0, CollectionToArray.toArray(Collections.emptyList()).length);
    }

    @Test
    public void growsAndTrimsWhenTheReportedSizeIsWrong() {
        // Size 1 with three elements forces growth past the first guess; size 5 with one element
        // forces a trim to length 1.
        assertArrayEquals(new Object[]{1, 2, 3}, CollectionToArray.toArray(reporting(1, 1, 2, 3)));
        assertArrayEquals(new Object[]{1}, CollectionToArray.toArray(reporting(5, 1)));
        assertArrayEquals(new Object[]{1, 2, 3}, CollectionToArray.toArray(reporting(2, 1, 2, 3), new Object[1]));
        // Given an Integer[0], the trimmed copy is still an Integer[], so the runtime component
        // type survives the resize.
        Object[] trimmed = CollectionToArray.toArray(reporting(4, 1), new Integer[0]);
        assertEquals(Integer[].class, trimmed.getClass());
        assertArrayEquals(new Object[]{1}, trimmed);
    }

    @Test
    public void fillsTheGivenArrayAndMarksTheEnd() {
        Object[] given = {"x", "x", "x"};
        // Length 3 fits one element, so the given array itself comes back; slot 1 is set to null
        // to mark the end, and slot 2 keeps its old "x".
        assertSame(given, CollectionToArray.toArray(Arrays.asList("a"), given));
        assertArrayEquals(new Object[]{"a", null, "x"}, given);
        String[] small = new String[0];
        Object[] made = CollectionToArray.toArray(Arrays.asList("a", "b"), small);
        assertEquals(String[].class, made.getClass());
        assertArrayEquals(new Object[]{"a", "b"}, made);
    }
}
