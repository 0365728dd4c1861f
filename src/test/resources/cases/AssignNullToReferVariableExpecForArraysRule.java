/**
 * Array fields and locals left bare, created, or set to null, beside an int local.
 */
public class Arrays {
    int[] a;
    int[] b = null;
    void m() {
        String[] s = new String[2];
        String[] t = null;
        int n = 0;
    }
}
