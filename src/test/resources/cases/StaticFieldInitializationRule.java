/**
 * Static fields with and without initializers, and one instance field.
 */
public class Statics {
    static int count;
    static int max = 10;
    private static String name;
    int size;
}
