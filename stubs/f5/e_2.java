// Stand-in for the Play Tasks' OnSuccessListener.
package f5;

public interface e_2 {
    void c(Object result);
}
