/*
 * find returns null for a null id and otherwise the id; other always returns null.
 */
import javax.ejb.SessionBean;
public class CartBean implements SessionBean {
    Object find(String id) {
        if (id == null) {
            return null;
        }
        return id;
    }
    Object other() {
        return null;
    }
}
