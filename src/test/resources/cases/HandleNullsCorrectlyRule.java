/**
 * Uses both arguments directly, so a null for either throws NullPointerException before anything
 * prints.
 */
public class Handler {
    void handle(String name, java.util.List items) {
        int n = name.length();
        items.clear();
        System.out.println(n);
    }
}
