/*
 * Implements MessageDrivenBean. onMessage, ejbCreate and process each fetch a home with
 * LookUpBean.getEJBHome and store it in the home field, the first two by key order and process by
 * key other. All three catch exceptions in empty blocks.
 */
import javax.ejb.MessageDrivenBean;
public class OrderListener implements MessageDrivenBean {
    OrderHome home;
    public void onMessage(Object msg) {
        try {
            home = (OrderHome) LookUpBean.getEJBHome("order");
        } catch (Exception e) {
        }
    }
    public void ejbCreate() {
        try {
            home = (OrderHome) LookUpBean.getEJBHome("order");
        } catch (Exception e) {
        }
    }
    public void process() {
        try {
            home = (OrderHome) LookUpBean.getEJBHome("other");
        } catch (Exception e) {
        }
    }
}
