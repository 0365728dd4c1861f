/**
 * Returns a literal message, a message joined with a code, and the number 42.
 */
public class Messages {
    String saved() {
        return "Saved";
    }
    String failed(int code) {
        return "Error: " + code;
    }
    int code() {
        return 42;
    }
}
