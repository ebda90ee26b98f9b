// Stand-in for Play Billing's BillingResult: a response code and a debug message.
package i2;

public final class e_2 {
    public int a;
    public String b = "";

    public e_2() {
    }

    public e_2(int code, String message) {
        a = code;
        b = message;
    }
}
