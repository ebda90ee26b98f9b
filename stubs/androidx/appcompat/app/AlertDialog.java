// Stand-in for AppCompat's AlertDialog: its Builder fills the framework's alert dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        /** What the dialog shows. */
        public final Params a = new Params();
        private final android.app.AlertDialog.Builder builder;

        public static final class Params {
            /** Title. */
            public CharSequence d;
            /** Message. */
            public CharSequence f;
            /** Whether back and a touch outside cancel it. */
            public boolean m = true;
        }

        public Builder(Context context, int themeResId) {
            builder = new android.app.AlertDialog.Builder(context, themeResId);
        }

        /** Positive button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Negative button. */
        public Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Neutral button. */
        public Builder d(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        /** Creates the dialog. */
        public android.app.AlertDialog a() {
            return builder.setTitle(a.d).setMessage(a.f).setCancelable(a.m).create();
        }
    }
}
