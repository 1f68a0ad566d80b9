/*
 * Plain JUnit tests, without Robolectric, that fix the expected results of helper classes in the
 * kotlin package.
 */
package kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import kotlin.io.path.LinkFollowing$$ExternalSyntheticApiModelOutline0;

import org.junit.Test;

public class KotlinBackportsTest {
    @Test
    public void recordToStringNamesEachComponent() {
        // Passes only if values 1 and "x", class String and names "a;b" give "String[a=1, b=x]".
        assertEquals("String[a=1, b=x]",
                UByte$$ExternalSyntheticBackport0.m(new Object[] {1, "x"}, String.class, "a;b"));
    }

    @Test
    public void copiesRefuseNullsAndDuplicates() {
        // A null element must raise NullPointerException and a repeated element
        // IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> UByte$$ExternalSyntheticBackport0.m(new Object[] {"a", null}));
        assertThrows(IllegalArgumentException.class, () -> UByte$$ExternalSyntheticBackport0.m_2(new Object[] {"a", "a"}));
    }

    @Test
    public void outlineMakesFileSystemException() {
        // The message passed in must come back from getMessage.
        assertEquals("boom", LinkFollowing$$ExternalSyntheticApiModelOutline0.m("boom").getMessage());
    }
}
