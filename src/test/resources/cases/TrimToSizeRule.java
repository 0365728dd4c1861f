/*
 * a returns a new list unchanged, b trims its capacity to its size before returning it, and c
 * returns its argument.
 */
import java.util.*;
public class Lists {
    ArrayList a() {
        ArrayList list = new ArrayList();
        return list;
    }
    ArrayList b() {
        ArrayList list = new ArrayList();
        list.trimToSize();
        return list;
    }
    ArrayList c(ArrayList in) {
        return in;
    }
}
