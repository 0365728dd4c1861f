/*
 * An HttpServlet subclass with mutable, final and static fields, beside a plain class with one
 * field.
 */
import javax.servlet.http.HttpServlet;
public class Counter extends HttpServlet {
    private int hits;
    private final String name = "counter";
    static int total;
}
class Plain {
    int hits;
}
