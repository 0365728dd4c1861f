/**
 * Declares locals with and without initializers, in a method and in a static initializer.
 */
public class Locals {
    void m() {
        int a;
        int b = 0;
    }
    static {
        String s;
    }
}
