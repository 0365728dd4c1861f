/**
 * Boxed Integer, Boolean and static Long fields alongside a primitive int.
 */
public class Box {
    private Integer count;
    private int size;
    private Boolean flag;
    private static Long total;
}
