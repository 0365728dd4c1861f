/*
 * java.lang.reflect used through an import and through a qualified type, beside java.util.List.
 */
import java.lang.reflect.Method;
import java.util.List;
public class Reflect {
    java.lang.reflect.Field field;
    List names;
}
