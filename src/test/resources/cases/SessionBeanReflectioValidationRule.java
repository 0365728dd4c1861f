/*
 * Session bean declaring reflection Method locals, both null, one before and one inside a try
 * block.
 */
import java.lang.reflect.Method;
import javax.ejb.SessionBean;
public class ReflectBean implements SessionBean {
    public void call() {
        java.lang.reflect.Method g = null;
        try {
            java.lang.reflect.Method m = null;
        } catch (Exception e) {
        }
    }
}
