/**
 * Holds divisions and a float product in fields and a method; the buffer's starting capacity is 80
 * / 2 = 40.
 */
public class Money {
    double rate = 10.0 / 3;
    int half = 10 / 2;
    void m(long total, int n) {
        long share = total / n;
        float f = 1.0f * n;
    }
    private final StringBuilder buf = new StringBuilder(80 / 2);
}
