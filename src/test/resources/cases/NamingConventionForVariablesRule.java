/**
 * Declares capitalized and lowercase locals, one inside a conditional block.
 */
public class Vars {
    void m(boolean b) {
        int Count = 0;
        int count = 1;
        String Name;
        if (b) {
            int Total = 0;
        }
    }
}
