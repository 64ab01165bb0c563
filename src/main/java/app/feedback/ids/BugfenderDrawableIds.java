/*
 * Two fixed integer constants, named for a close icon and a logo.
 */
package app.feedback.ids;

public final class BugfenderDrawableIds {

    public static final int bf_ic_close = 2131230831;
    public static final int bf_bugfender_logo = 2131230830;
}
