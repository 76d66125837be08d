package e1;

import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsA2Test {
    @Test
    public void noTopicsClientWhereThePlatformHasNoTopicsManager() {
        assertNull(a_2.a(RuntimeEnvironment.getApplication()));
    }
}
