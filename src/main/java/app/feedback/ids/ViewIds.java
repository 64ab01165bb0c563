/*
 * Fixed integer constants named for the views of the feedback screen: the app bar parts, the root
 * container, the title and message inputs, a message label and one more text view.
 */
package app.feedback.ids;

public final class ViewIds {

    public static final int appbar_rl = 2131361883;
    public static final int close_iv = 2131361968;
    public static final int title_tv = 2131362535;
    public static final int positive_action_tv = 2131362305;

    public static final int root_vg = 2131362400;

    public static final int feedback_title_et = 2131362072;
    public static final int feedback_message_et = 2131362071;
    public static final int message_tv = 2131362230;

    public static final int bugfender_tv = 2131361926;
}
