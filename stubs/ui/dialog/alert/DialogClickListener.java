// Stand-in for the fancy alert dialog library: the click listener of DialogBuilder's buttons.
package ui.dialog.alert;

public interface DialogClickListener {
    void OnClick();
}
