/**
 * run and work call each other; the handlers print stack traces, except work's Exception branch,
 * which prints to System.err.
 */
public class Jobs {
    void run() {
        try {
            work();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void work() {
        try {
            run();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
