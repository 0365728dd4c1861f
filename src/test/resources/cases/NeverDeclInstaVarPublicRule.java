/**
 * Public instance, public static and private int and String fields.
 */
public class Fields {
    public int a;
    public static int B;
    public String c;
    private int d;
}
