/*
 * Fixed integer constants named for the feedback screen's app bar parts, its background, the input
 * field's background, text and hint, and body text. Screen code refers to them by these names.
 */
package app.feedback.ids;

public final class FeedbackIds {

    public static final int feedback_appbar_close_button = 2131099761;
    public static final int feedback_appbar_action_button = 2131099759;
    public static final int feedback_appbar_title = 2131099762;
    public static final int feedback_appbar_background = 2131099760;
    public static final int feedback_background = 2131099763;
    public static final int feedback_input_background = 2131099764;
    public static final int feedback_input_text = 2131099766;
    public static final int feedback_input_hint = 2131099765;
    public static final int feedback_text = 2131099767;
}
