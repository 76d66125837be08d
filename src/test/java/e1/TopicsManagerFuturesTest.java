/*
 * Asserts that TopicsManagerFutures.from gives null for the Robolectric application, so callers
 * must handle having no Topics client.
 */
package e1;

import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsManagerFuturesTest {
    @Test
    public void noTopicsClientWhereThePlatformHasNoTopicsManager() {
        assertNull(TopicsManagerFutures.from(RuntimeEnvironment.getApplication()));
    }
}
