/**
 * Loops use i, idx, a countdown n and a for-each s, while j and pos are declared before their
 * loops. Two of the loop bodies declare locals.
 */
public class Loops {
    void m(int[] a, java.util.List<String> l) {
        for (int i = 0; i < a.length; i++) { }
        for (int idx = 0; idx < a.length; idx++) { }
        for (int n = a.length; n > 0; n--) { }
        for (String s : l) {
            int size = 0;
        }
        int j;
        for (j = 0; j < a.length; j++) {
            int item = a[j];
        }
        int pos;
        for (pos = 0; pos < a.length; pos++) { }
    }
}
