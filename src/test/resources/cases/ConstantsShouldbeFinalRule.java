/**
 * Declares four static String fields, of which only OK is final.
 */
public class Consts {
    public static String NAME = "n";
    public static final String OK = "ok";
    public static String OTHER = "o";
    private static String HIDDEN = "h";
}
