/*
 * Session bean declaring a qualified reflection Method local inside a try.
 */
import javax.ejb.SessionBean;
public class OtherBean implements SessionBean {
    public void load() {
        try {
            java.lang.reflect.Method m = null;
        } catch (Exception e) {
        }
    }
}
