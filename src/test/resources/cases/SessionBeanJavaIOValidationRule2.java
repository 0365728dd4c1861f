/*
 * Session bean declaring a fully qualified File local inside a try.
 */
import javax.ejb.SessionBean;
public class OtherBean implements SessionBean {
    public void load() {
        try {
            java.io.File f = null;
        } catch (Exception e) {
        }
    }
}
