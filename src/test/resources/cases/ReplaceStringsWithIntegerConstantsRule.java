/**
 * Assigns literals to fields; status ends as A followed by the query text, giving ASELECT * FROM
 * T.
 */
public class Status {
    String status;
    String query;
    void m() {
        status = "ACTIVE";
        query = "SELECT * FROM T";
        status = "CLOSED";
        status = "A" + query;
    }
}
