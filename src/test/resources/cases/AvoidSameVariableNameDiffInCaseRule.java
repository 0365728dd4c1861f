public class Cases {
    int count;
    int Count;
    int total;
}
