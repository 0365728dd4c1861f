/*
 * ArrayLists created with capacities 10 and 5, and one at default capacity.
 */
import java.util.ArrayList;
public class Fixed {
    ArrayList a = new ArrayList(10);
    ArrayList b = new ArrayList();
    void m() {
        ArrayList c = new ArrayList(5);
    }
}
