public class Counter {
    private int count;
    synchronized void increment() { count++; }
    synchronized int get() { return count; }
    void add(int n) {
        for (int i = 0; i < n; i++) {
            increment();
        }
        // The get() in this condition and the helper() call below are not expected.
        while (get() < n) {
            increment();
            helper();
        }
    }
    void helper() { }
}
