/**
 * Locals Balance and OWNER differ only in letter case from fields balance and owner.
 */
public class Account {
    private int balance;
    private String owner;
    void deposit(int amount) {
        int Balance = amount;
    }
    void rename(String name) {
        String OWNER = name;
        String other = name;
    }
}
