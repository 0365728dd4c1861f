/**
 * Three classes with public, package-private and private no-argument constructors.
 */
public class StringUtil {
    public StringUtil() { }
}
class DateUtility {
    DateUtility() { }
}
class NumberUtil {
    private NumberUtil() { }
}
