/**
 * Writes a and a newline, then b, then another newline.
 */
public class Out {
    void m() {
        System.out.println("a");
        System.out.print("b");
        System.out.println();
    }
}
