/*
 * Puts a buffer into a local map, nulls the buffer variable in finally, and returns the list,
 * which is still empty.
 */
import java.util.*;
public class Holder {
    List load() {
        List result = new ArrayList();
        Map cache = new HashMap();
        StringBuffer sb = new StringBuffer();
        Set seen = new HashSet();
        int n = 0;
        try {
            cache.put("a", sb);
        } finally {
            sb = null;
        }
        return result;
    }
}
