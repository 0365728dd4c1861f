/**
 * Synchronizes on a private lock object, on this, and at method level.
 */
public class Locks {
    private final Object lock = new Object();
    void a() {
        synchronized (lock) { }
    }
    void b() {
        synchronized (this) { }
    }
    synchronized void c() { }
}
