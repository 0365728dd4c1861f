/*
 * Objects created inside for and while bodies, an int set in a loop, and an object created after
 * both loops.
 */
import java.util.*;
public class LoopBody {
    void m(List items) {
        for (int i = 0; i < 3; i++) {
            StringBuffer sb = new StringBuffer();
            int n = i;
        }
        while (items.isEmpty()) {
            List copy = new ArrayList(items);
        }
        List outside = new ArrayList();
    }
}
