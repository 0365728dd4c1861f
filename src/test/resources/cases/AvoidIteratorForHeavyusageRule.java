/*
 * Iterators over a List and a Set that drive for loops, and a List iterator that drives a while
 * loop.
 */
import java.util.*;
public class Iter {
    void m(List list, Set set) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            it.next();
        }
        for (Iterator s = set.iterator(); s.hasNext();) {
            s.next();
        }
        Iterator w = list.iterator();
        while (w.hasNext()) {
            w.next();
        }
    }
}
