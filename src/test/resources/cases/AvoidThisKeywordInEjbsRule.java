/**
 * this reaches a field both in a SessionBean-named class and in a class without that name.
 */
public class OrderSessionBean {
    private int total;
    void set(int total) {
        this.total = total;
    }
    int get() {
        return this.total;
    }
}
class Order {
    int total;
    void set(int total) { this.total = total; }
}
