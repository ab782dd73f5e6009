/*
 * Tests ListHelper's checks for null or empty lists and collections, and its two ways of joining
 * strings.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListHelperTest {

    @Test
    public void validityAndJoining() {
        // Null and empty are both invalid; one element is enough to be valid, for lists and for
        // sets alike.
        assertFalse(ListHelper.isValidList(null));
        assertFalse(ListHelper.isValidList(new ArrayList<String>()));
        assertTrue(ListHelper.isValidList(Collections.singletonList("a")));
        assertFalse(ListHelper.isValidCollection(new HashSet<String>()));
        assertTrue(ListHelper.isValidCollection(new HashSet<>(Arrays.asList("a"))));

        // The separator goes only between elements, with none at the end, and a null list joins to
        // "".
        assertEquals("a,b", ListHelper.listConvertString(",", Arrays.asList("a", "b")));
        assertEquals("", ListHelper.listConvertString(",", null));
        // getDaPengFormat wraps each element in double quotes, separates them with commas and adds
        // square brackets.
        assertEquals("[\"音乐\",\"旅游\"]", ListHelper.getDaPengFormat(Arrays.asList("音乐", "旅游")));
    }
}
