/*
 * Fills a key list, nulls the log variable in finally, and returns the map, which is still empty.
 */
import java.util.*;
public class Cache {
    Map build() {
        Map map = new HashMap();
        List keys = new ArrayList();
        StringBuffer log = new StringBuffer();
        Date when = new Date();
        try {
            keys.add("a");
        } finally {
            log = null;
        }
        return map;
    }
}
