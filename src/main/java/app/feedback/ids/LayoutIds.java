/*
 * A single fixed integer constant named for the feedback screen layout.
 */
package app.feedback.ids;

public final class LayoutIds {

    public static final int bf_feedback_screen = 2131558454;
}
