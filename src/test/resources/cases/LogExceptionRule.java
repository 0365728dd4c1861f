/**
 * If work throws, the handler logs at warn and error through Logger and at debug through myLogger.
 */
public class Job {
    void run() {
        try {
            work();
        } catch (Exception e) {
            Logger.warn("failed");
            Logger.error("failed");
            myLogger.debug("x");
        }
    }
    void work() { }
}
