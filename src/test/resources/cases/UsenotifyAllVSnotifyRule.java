/**
 * Each method holds the monitor, as notify requires; a and c wake one waiting thread, b wakes all.
 */
public class Signal {
    synchronized void a() {
        notify();
    }
    synchronized void b() {
        notifyAll();
    }
    synchronized void c() {
        notify();
    }
}
