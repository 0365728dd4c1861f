/*
 * Creates an ArrayList and a LinkedList with default capacity, and a HashSet sized 16.
 */
import java.util.*;
public class Coll {
    List a = new ArrayList();
    Set b = new HashSet(16);
    void m() {
        List c = new LinkedList();
    }
}
