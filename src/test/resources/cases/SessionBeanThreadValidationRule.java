/*
 * Session bean driving a Thread field. begin starts it and then sets it as a daemon, inside a try.
 * end calls stop outside any try and suspend inside one.
 */
import javax.ejb.SessionBean;
public class WorkerBean implements SessionBean {
    Thread worker;
    public void begin() {
        try {
            worker.start();
            worker.setDaemon(true);
        } catch (Exception e) {
        }
    }
    public void end() {
        worker.stop();
        try {
            worker.suspend();
        } catch (Exception e) {
        }
    }
}
