/*
 * Date and SimpleDateFormat fields, and a default NumberFormat obtained locally.
 */
import java.util.Date;
import java.text.*;
public class Dates {
    private Date created;
    private SimpleDateFormat fmt;
    void m() {
        NumberFormat nf = NumberFormat.getInstance();
    }
}
