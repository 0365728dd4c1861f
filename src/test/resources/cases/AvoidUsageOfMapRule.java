/*
 * Map and HashMap as field types, and as the declared and the created type of a local.
 */
import java.util.*;
public class Maps {
    Map fieldMap;
    HashMap other;
    void m() {
        Map local = new HashMap();
    }
}
