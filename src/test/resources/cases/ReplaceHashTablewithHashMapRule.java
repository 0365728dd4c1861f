/*
 * Hashtable and HashMap fields, and a method taking a Hashtable parameter.
 */
import java.util.*;
public class Tables {
    Hashtable table;
    HashMap map;
    void m(Hashtable other) { }
}
