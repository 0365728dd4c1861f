public class Vars {
    void m() {
        int Count = 0;
        int count = 1;
        String Name;
    }
}
