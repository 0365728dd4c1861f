/**
 * Static fields with and without final or private, in a class named with Bean and in one without
 * it.
 */
public class OrderBean {
    static int count;
    static final int MAX = 5;
    private static String name;
    int size;
}
class Order {
    static int count;
}
