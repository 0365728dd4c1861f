/*
 * pay, refund and retry each call charge inside try blocks with empty catch handlers. pay's second
 * try and retry's inner try call close in finally, so close runs even if charge throws. In retry,
 * that exception then reaches the outer catch.
 */
import javax.ejb.SessionBean;
public class PayBean implements SessionBean {
    public void pay() {
        try {
            charge();
        } catch (Exception e) {
        }
        try {
            charge();
        } catch (Exception e) {
        } finally {
            close();
        }
    }
    public void refund() {
        try {
            charge();
        } catch (RuntimeException e) {
        }
    }
    public void retry() {
        try {
            try {
                charge();
            } finally {
                close();
            }
        } catch (Exception e) {
        }
    }
    void charge() { }
    void close() { }
}
