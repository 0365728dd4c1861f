/*
 * Runs for, while and do-while loops whose conditions read names.length or call items.size(). t
 * increments field n at least once and repeats while n stays below the list size.
 */
import java.util.*;
public class Loops {
    void m(List items, String[] names) {
        for (int i = 0; i < names.length; i++) {
        }
        int k = 0;
        while (k < items.size()) {
            k++;
        }
        int n = names.length;
        do {
            k--;
        } while (k < names.length);
    }
    int n;
    void t(List items) {
        do { n++; } while (this.n < items.size());
    }
}
