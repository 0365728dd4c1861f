/**
 * run creates one Order and, for each id, adds the item, saves and prints the id; t stores one
 * created Order in the field and adds the item to a second. Both catch Exception with empty
 * handlers.
 */
public class Client {
    void run(OrderHome home, String[] ids) {
        Order order = null;
        try {
            order = (Order) home.create();
            for (int i = 0; i < ids.length; i++) {
                order.addItem(ids[i]);
                order.save();
                System.out.println(ids[i]);
            }
        } catch (Exception e) {
        }
    }
    Order order;
    void t(OrderHome home, String item) {
        try {
            this.order = (Order) home.create();
            ((Order) home.create()).addItem(item);
        } catch (Exception e) {
        }
    }
}
