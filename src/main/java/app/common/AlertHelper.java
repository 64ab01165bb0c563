package app.common;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class AlertHelper {

    /**
     * Shown in place of a server call when ConnectionDetector finds no network. OK only closes it.
     */
    public static void AlertInternet(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Check the internet connection")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
