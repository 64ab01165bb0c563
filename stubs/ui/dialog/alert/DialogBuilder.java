// Stand-in for the fancy alert dialog library: builds and shows a platform AlertDialog from the
// title, message, colours, button and animation style set on it.
package ui.dialog.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogBuilder {
    private final Activity activity;
    private String title;
    private String message;
    private int titleColor;
    private int dividerColor;
    private DialogStyle dialogStyle;
    private String positiveButtonText;
    private int positiveButtonColor;
    private boolean cancelable;
    private DialogClickListener positiveListener;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /** Colours are colour resource ids, e.g. R.color.black_text. */
    public DialogBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public DialogBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public DialogBuilder setDialogStyle(DialogStyle dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    public DialogBuilder setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public DialogBuilder setPositiveButtonColor(int positiveButtonColor) {
        this.positiveButtonColor = positiveButtonColor;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder OnPositiveClicked(DialogClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    /** Shows the dialog; the positive button closes it and then calls its listener. */
    public AlertDialog build() {
        float density = activity.getResources().getDisplayMetrics().density;

        // Title above a one-pixel-high line in the divider colour
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(activity.getColor(titleColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) (24 * density);
        titleView.setPadding(padding, padding, padding, padding / 2);
        View divider = new View(activity);
        divider.setBackgroundColor(activity.getColor(dividerColor));
        header.addView(titleView);
        header.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(header)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        positiveListener.OnClick();
                    }
                })
                .create();
        dialog.getWindow().setWindowAnimations(dialogStyle.windowAnimations);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(positiveButtonColor));
        return dialog;
    }
}
