// Stand-in for an ad network's full-screen ad: there is no ad service here. Loading reports
// loaded later on the main looper; showing is a plain dialog with the word "Ad" and a Close
// button, which reports closed when it is dismissed.
package adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

public final class InterstitialAd {
    public interface Listener {
        void onLoaded();

        void onFailed();

        void onClosed();
    }

    private final Listener listener;

    public InterstitialAd(Listener listener) {
        this.listener = listener;
    }

    /** Reports loaded on the main looper. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded();
            }
        });
    }

    /** Shows the ad over the activity; reports failed when its window can't take a dialog. */
    public void show(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onClosed();
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            listener.onFailed();
        }
    }
}
