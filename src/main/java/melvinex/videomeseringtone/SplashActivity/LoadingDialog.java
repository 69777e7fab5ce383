/*
 * An AlertDialog with the caller's theme and the fixed message "Loading..."; the caller shows and
 * dismisses it.
 */
package melvinex.videomeseringtone.SplashActivity;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog with a short loading message, shown for a moment before an interstitial.
 */
public class LoadingDialog extends AlertDialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setMessage("Loading...");
    }
}
