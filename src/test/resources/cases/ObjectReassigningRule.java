/*
 * Creates collections, then replaces list and map with new instances. set is cleared, then
 * reassigned twice, the second time as a copy of list. An anonymous Runnable repeats the
 * create-and-replace steps inside.
 */
import java.util.*;
public class Reuse {
    void m() {
        List list = new ArrayList();
        Map map = new HashMap();
        Set set = new HashSet();
        list = new ArrayList();
        map = new HashMap();
        set.clear();
        set = new HashSet();
        set = new HashSet(list);
        Runnable r = new Runnable() { public void run() { List a = new ArrayList(); a = new ArrayList(); } };
    }
}
