/**
 * Locals declared in for and while bodies, with and without a value, and one declared after the
 * loops.
 */
public class Temps {
    void m(int n) {
        for (int i = 0; i < n; i++) {
            String s;
            String t = "x";
        }
        while (n > 0) {
            StringBuffer sb;
            n--;
        }
        String outside;
    }
}
