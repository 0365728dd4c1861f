/**
 * Several variables in one declaration against one per declaration, as fields and as locals.
 */
public class Multi {
    int a, b;
    int c;
    void m() {
        int x = 1, y = 2;
        int z;
    }
}
