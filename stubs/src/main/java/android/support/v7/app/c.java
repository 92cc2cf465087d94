// Stand-in for the support library's shortened alert dialog, which no registry serves under this
// name. Its builder hands on to the framework's android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class c {
    private c() {
    }

    /** What the dialog will hold; callers may set these fields directly. */
    public static final class Params {
        public final Context a;
        public CharSequence title;
        public CharSequence message;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public DialogInterface.OnCancelListener s;

        Params(Context context) {
            this.a = context;
        }
    }

    /** The builder. */
    public static final class a {
        public final Params a;

        public a(Context context) {
            this.a = new Params(context);
        }

        /** Sets the title. */
        public a a(CharSequence title) {
            this.a.title = title;
            return this;
        }

        /** Sets the message. */
        public a b(CharSequence message) {
            this.a.message = message;
            return this;
        }

        /** Sets the positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            this.a.i = text;
            this.a.k = listener;
            return this;
        }

        /** Sets the negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            this.a.l = text;
            this.a.n = listener;
            return this;
        }

        /** Builds the dialog from the parameters. */
        public AlertDialog a() {
            return new AlertDialog.Builder(this.a.a)
                    .setTitle(this.a.title)
                    .setMessage(this.a.message)
                    .setPositiveButton(this.a.i, this.a.k)
                    .setNegativeButton(this.a.l, this.a.n)
                    .setOnCancelListener(this.a.s)
                    .create();
        }
    }
}
