/*
 * Creates lists, a StringBuffer and a set; b asks for capacity 10 and s for 16.
 */
import java.util.*;
public class Caps {
    List a = new ArrayList();
    List b = new ArrayList(10);
    void m() {
        StringBuffer sb = new StringBuffer();
        Set s = new HashSet(16);
    }
}
