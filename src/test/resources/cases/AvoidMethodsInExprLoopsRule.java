import java.util.*;
public class Sizes {
    void m(List items, int[] arr) {
        for (int i = 0; i < items.size(); i++) {
        }
        int k = 0;
        while (k < arr.length) {
            k++;
        }
        // This call is outside any loop condition, so it is not expected.
        int n = items.size();
        do {
            k--;
        } while (k < items.size());
    }
    int n;
    void t(List items) {
        do { n++; } while (this.n < items.size());
    }
}
