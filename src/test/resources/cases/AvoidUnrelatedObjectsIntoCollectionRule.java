/*
 * Methods that return a new List, a new HashMap, and a String local.
 */
import java.util.*;
public class Repo {
    List names() {
        List items = new ArrayList();
        return items;
    }
    Map index() {
        HashMap map = new HashMap();
        return map;
    }
    String first() {
        String s = "x";
        return s;
    }
}
