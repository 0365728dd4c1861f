/*
 * Each method creates a local HashMap, TreeMap or Hashtable, sorts the passed list in place with
 * Collections.sort and returns the same list.
 */
import java.util.*;
public class Sorter {
    List keys(List list) {
        Map map = new HashMap();
        Collections.sort(list);
        return list;
    }
    List tree(List list) {
        Map map = new TreeMap();
        Collections.sort(list);
        return list;
    }
    List other(List list) {
        Hashtable t = new Hashtable();
        java.util.Collections.sort(list);
        return list;
    }
}
