/*
 * Tests ReflectUtil's lookups of fields and methods by a type predicate, and its reads and calls
 * on private members. Null or mismatched input answers null instead of throwing. MethodFinder is
 * checked too, showing that it sees public methods only.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.common.ui.MethodFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilTest {

    /**
     * Fixture with one List field, one private method returning String and one public method
     * returning int, so each lookup has exactly one intended match.
     */
    static class Host {
        private final String title = "t";
        private List<String> items = List.of("a");

        private String join(String sep) {
            return title + sep + items.get(0);
        }

        public int size() {
            return items.size();
        }
    }

    @Test
    public void findsFieldsByTypeAndReadsPrivateValues() {
        Host host = new Host();
        // The predicate is given the field's type; List.class::isAssignableFrom accepts the
        // declared type List itself.
        Field list = ReflectUtil.findFieldByType(Host.class, List.class::isAssignableFrom);
        assertEquals("items", list.getName());
        assertEquals(List.of("a"), ReflectUtil.getFieldValue(host, list));
        assertNull(ReflectUtil.findFieldByType(Host.class, Integer.class::equals));
        assertNull(ReflectUtil.getFieldValue(null, list));
        assertNull(ReflectUtil.getFieldValue(host, null));
    }

    @Test
    public void findsMethodsByMatcherAndInvokesPrivateOnes() {
        // join is the only method Host declares that returns String, so the lookup lands on it.
        Method join = ReflectUtil.findMethodByReturnType(Host.class, String.class::equals);
        // The private method runs with "-": "t" + "-" + "a" gives "t-a".
        assertEquals("t-a", ReflectUtil.invoke(new Host(), join, "-"));
        assertNull(ReflectUtil.invoke(new Host(), null));
        // the wrong arguments are logged and answered with null
        assertNull(ReflectUtil.invoke(new Host(), join, 1));
    }

    @Test
    public void methodFinderLooksAtPublicMethodsOnly() {
        // The declaring-class check is needed because public methods include those inherited from
        // Object, such as hashCode, which also take no arguments and return int.
        assertEquals("size", MethodFinder.findMethod(Host.class,
                m -> m.getParameterCount() == 0 && m.getReturnType() == int.class && m.getDeclaringClass() == Host.class).getName());
        // join is private, so a finder that looks at public methods only returns null.
        assertNull(MethodFinder.findMethod(Host.class, m -> m.getName().equals("join")));
        assertNull(MethodFinder.findMethod(null, m -> true));
    }
}
