// Stand-in for the fancy alert dialog library: the animation a DialogBuilder dialog opens with.
package ui.dialog.alert;

public enum DialogStyle {
    // Slides the dialog up from the bottom of the screen
    UP(android.R.style.Animation_InputMethod);

    final int windowAnimations;

    DialogStyle(int windowAnimations) {
        this.windowAnimations = windowAnimations;
    }
}
