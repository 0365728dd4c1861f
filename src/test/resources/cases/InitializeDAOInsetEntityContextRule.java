/*
 * Implements EntityBean; the context setter and each lifecycle method create DAO locals, and
 * ejbRemove creates a second OrderDAO only when all is true.
 */
import javax.ejb.EntityBean;
public class OrderEntity implements EntityBean {
    public void setEntityContext(Object ctx) {
        OrderDAO dao = new OrderDAO();
    }
    public void ejbLoad() {
        OrderDAO dao = new OrderDAO();
    }
    public void ejbStore() {
        CustomerDAO dao = new CustomerDAO();
    }
    public void ejbRemove(boolean all) {
        int n;
        OrderDAO dao = new OrderDAO();
        if (all) {
            OrderDAO other = new OrderDAO();
        }
    }
}
