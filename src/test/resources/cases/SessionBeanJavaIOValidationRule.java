/*
 * Session bean declaring File locals, one before and one inside a try block.
 */
import java.io.File;
import javax.ejb.SessionBean;
public class FileBean implements SessionBean {
    public void save() {
        java.io.File g = null;
        try {
            java.io.File f = null;
        } catch (Exception e) {
        }
    }
}
