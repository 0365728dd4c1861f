/**
 * self and me return the instance itself; size returns the size field.
 */
public class CartBean {
    private int size;
    CartBean self() {
        return this;
    }
    int size() {
        return this.size;
    }
    Object me() {
        return this;
    }
}
