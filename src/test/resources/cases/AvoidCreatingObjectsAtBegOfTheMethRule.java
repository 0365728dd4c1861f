/*
 * Objects created at a method's start: one never used, one used at once, one used far below, and
 * one inside an if.
 */
import java.util.*;
public class Early {
    void m() {
        List unused = new ArrayList();
        List used = new ArrayList();
        used.add("x");
        StringBuffer late = new StringBuffer();





















        // The blank lines above put many lines between creating late and first using it.
        late.append("x");
    }
}
class Nested {
    void m(boolean b) {
        if (b) {
            List unused = new ArrayList();
        }
    }
}
