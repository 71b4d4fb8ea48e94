package support.app.base.utils;

import android.widget.Toast;

import com.elsavel.whtc.application.BaseApplication;

/**
 * Short toasts on the application context, for code that has no screen at hand.
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
