// Stand-in for Play Billing's fixed results.
package i2;

public final class p_2 {
    public static final e_2 j = new e_2(0, "");
    public static final e_2 k = new e_2(-1, "Service connection is disconnected.");
    public static final e_2 l = new e_2(-3, "Timeout communicating with service.");
    public static final e_2 m = new e_2(-2, "Client does not support subscriptions.");
    public static final e_2 g = new e_2(-2, "Client does not support extra params.");
    public static final e_2 n = new e_2(-2, "Client does not support multi-item purchases.");
    public static final e_2 o = new e_2(-2, "Current client doesn't support offer id token.");
    public static final e_2 p = new e_2(-2, "Client does not support ProductDetails.");
}
