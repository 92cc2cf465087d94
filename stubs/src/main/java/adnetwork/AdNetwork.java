// Stand-in for an ad network's SDK: there is no ad service here. Starting reports ready later on
// the main looper, and a banner is a plain placeholder view.
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdNetwork {
    private AdNetwork() {
    }

    /** Starts the network; onReady runs on the main looper once it is ready. */
    public static void initialize(Context context, Runnable onReady) {
        new Handler(Looper.getMainLooper()).post(onReady);
    }

    /** A banner for the unit: the word "Ad" on a solid colour. */
    public static View banner(Context context, String unitId) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setContentDescription(unitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA0));
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
