/**
 * Two fields whose names differ only in case, and one local name reused in two methods.
 */
public class Cases {
    int count;
    int Count;
    int total;
    void a() { int n = 0; }
    void b() { int n = 1; }
}
