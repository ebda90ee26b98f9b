// Stand-in for Navigation's NavDeepLinkRequest: the address, action and type of an intent.
package d1;

import android.content.Intent;
import android.net.Uri;

public final class o_2 {
    public final Uri a;
    public final String b;
    public final String c;

    public o_2(Intent intent) {
        a = intent.getData();
        b = intent.getAction();
        c = intent.getType();
    }
}
