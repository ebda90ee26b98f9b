// Stand-in for the Play app-update library's component holder.
package w4;

public final class c_2 {
    public static d b;
}
