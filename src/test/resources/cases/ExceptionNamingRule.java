/**
 * Each of five methods throws a new exception, built with no argument, a literal message, a
 * StringBuffer or a new String.
 */
public class Thrower {
    void a() throws Throwable {
        throw new MyError("a");
    }
    void b() throws Throwable {
        throw new Failure();
    }
    void c() {
        throw new IllegalStateException("c");
    }
    void d() throws Throwable {
        throw new Fault(new StringBuffer("d"));
    }
    void e() {
        throw new IllegalStateException(new String("e"));
    }
}
