/**
 * Tests the argument with instanceof in an assignment, an if, a while condition and the return.
 */
public class Casts {
    boolean m(Object o) {
        boolean b = o instanceof String;
        if (o instanceof Integer) {
            b = false;
        }
        while (o instanceof Long) {
            o = null;
        }
        return o instanceof Number;
    }
}
