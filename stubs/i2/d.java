// Stand-in for Play Billing's BillingFlowParams.
package i2;

import java.util.ArrayList;

public final class d {
    /** Whether extra parameters are sent. */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Obfuscated profile id. */
    public String c;
    public b_2 d;
    /** Product details. */
    public m3.s_2 e;
    /** SkuDetails. */
    public ArrayList f;
    /** Whether the offer is personalised. */
    public boolean g;

    /** Product details parameters. */
    public static final class a_2 {
    }

    /** Subscription update parameters: the old purchase token and the proration mode. */
    public static final class b_2 {
        public String a;
        public int b;
    }
}
