/**
 * OrderEntity sets con and ds from the context but clears only con; CustomerEntity sets conn and
 * has no unset method.
 */
public class OrderEntity {
    Object con;
    Object ds;
    public void setEntityContext(Object c) {
        con = c;
        ds = c;
    }
    public void unsetEntityContext() {
        con = null;
    }
}
class CustomerEntity {
    Object conn;
    public void setEntityContext(Object c) {
        conn = c;
    }
}
