/**
 * The constructor and m declare locals, some without initializers; field x is not assigned.
 */
public class Point {
    private int x;
    public Point() {
        int a;
        String s;
        int b = 0;
    }
    void m() {
        int c;
    }
}
