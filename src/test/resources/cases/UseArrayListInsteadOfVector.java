/*
 * Lists backed by Vector, one sized 10, and one backed by ArrayList.
 */
import java.util.*;

public class Lists {
    private List a = new Vector();
    private List b = new ArrayList();

    void fill() {
        List c = new Vector(10);
    }
}
