/**
 * Three methods throw: a and b the same exception type, by simple and qualified name; c throws
 * IllegalStateException.
 */
public class Service {
    void a() throws Exception {
        throw new ValsavoException("a");
    }
    void b() throws Exception {
        throw new com.valsavo.ValsavoException("b");
    }
    void c() {
        throw new IllegalStateException("c");
    }
}
