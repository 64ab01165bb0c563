/*
 * Every alias method here delegates to one of four base methods: builder, applyMessage,
 * applyButtonStyle or buildHomeIntent. A change in behaviour therefore belongs in the base method,
 * and the aliases follow it. The two dialog groups set separate properties, so a caller can chain
 * the message group and the button group before showing the dialog. Each dialog helper returns the
 * result of its setter chain so that further calls can follow. buildHomeIntent is the only method
 * here that writes stored state.
 */
package app.common;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogStyle;

/**
 * Small shared helpers: string building, the maintenance dialog set-up and the home intent.
 * Several names do the same thing; each screen calls the one it was written with.
 */
public class AppUtils {

    // String building

    public static StringBuilder builder(String start) {
        // Starts the builder with start as its text; a null start throws NullPointerException
        // because StringBuilder(String) reads its length.
        return new StringBuilder(start);
    }

    /**
     * Alias of builder, and so are newBuilder, buildMessage and startBuilder below.
     */
    public static StringBuilder newStringBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder buildMessage(String start) {
        return builder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return builder(start);
    }

    /**
     * Plain + concatenation, so a null argument appears as the text "null": ("a", null, "b") gives
     * "anullb".
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Same + rule as concat, with two parts: ("3", null) gives "3null".
     */
    public static String concatText(String text, String more) {
        return text + more;
    }

    /** Example: (new StringBuilder(), 3, " / 10") gives "3 / 10". */
    public static String formatCounter(StringBuilder builder, int value, String suffix) {
        // Appends to the caller's builder, so the builder keeps the added text. Two calls on one
        // builder with 3 and then 4, each with " / 10", give "3 / 104 / 10".
        return builder.append(value).append(suffix).toString();
    }

    /** Logs the builder's text followed by value and suffix under tag. */
    public static void logValue(StringBuilder builder, int value, String suffix, String tag) {
        // Goes through formatCounter, so the builder passed in is changed as well as logged.
        Log.d(tag, formatCounter(builder, value, suffix));
    }

    /**
     * Alias of logValue, with the same arguments in the same order.
     */
    public static void logListenResult(StringBuilder builder, int value, String suffix, String tag) {
        logValue(builder, value, suffix, tag);
    }

    /** Shows the builder's text followed by first + second, e.g. "Phase " and 0 + 1 give "Phase 1". */
    public static void appendSumAndSet(int first, int second, StringBuilder builder, TextView view) {
        // first + second is added as an int before it is appended, so 0 and 1 append "1", not
        // "01". A sum past Integer.MAX_VALUE wraps to a negative number, and the builder keeps the
        // appended text.
        view.setText(builder.append(first + second).toString());
    }

    // Maintenance dialog: message, title colour, animation style and button text

    public static DialogBuilder applyMessage(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        // Sets the message, the title colour, the style and the positive button text, in that
        // order, on one chain.
        return builder.setMessage(message)
                .setTitleColor(titleColor)
                .setDialogStyle(style)
                .setPositiveButtonText(positiveText);
    }

    /**
     * Alias of applyMessage, and so are the ten methods from here down to withMessage.
     */
    public static DialogBuilder applyAlertStyle(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    public static DialogBuilder applyDialogContent(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    public static DialogBuilder configureDialog(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    public static DialogBuilder createDialog(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    public static DialogBuilder setDialogMessage(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    public static DialogBuilder setupAlert(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    public static DialogBuilder setupDialog(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    /**
     * Despite its name, this does not show the dialog; it only sets the four values through
     * applyMessage.
     */
    public static DialogBuilder showMessage(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    /**
     * This styleDialog takes a DialogStyle and sets the message group; the overload taking two
     * ints and a boolean sets the button group.
     */
    public static DialogBuilder styleDialog(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    public static DialogBuilder withMessage(DialogBuilder builder, DialogStyle style, String message, int titleColor, String positiveText) {
        return applyMessage(builder, style, message, titleColor, positiveText);
    }

    // Maintenance dialog: divider colour, button colour and whether back or an outside tap closes it

    public static DialogBuilder applyButtonStyle(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        // Sets the divider colour, then the positive button colour, then cancelable, and returns
        // the end of that chain.
        return builder.setDividerColor(dividerColor)
                .setPositiveButtonColor(positiveColor)
                .setCancelable(cancelable);
    }

    /**
     * Alias of applyButtonStyle, and so are the ten methods from here down to withColors.
     */
    public static DialogBuilder applyButtonColors(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    public static DialogBuilder applyButtons(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    public static DialogBuilder applyDialogButtons(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    public static DialogBuilder setButtonColors(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    public static DialogBuilder setButtons(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    public static DialogBuilder setupButtons(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    /**
     * Despite its name, this does not show the dialog; it only applies the three button settings.
     */
    public static DialogBuilder showDialog(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    public static DialogBuilder styleAlert(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    public static DialogBuilder styleDialog(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    public static DialogBuilder withColors(DialogBuilder builder, int dividerColor, int positiveColor, boolean cancelable) {
        return applyButtonStyle(builder, dividerColor, positiveColor, cancelable);
    }

    // Home intent of the maintenance notice

    /**
     * Stores the maintenance flag in the session, then returns an intent of the given action and
     * category (ACTION_MAIN and CATEGORY_HOME open the home screen).
     */
    public static Intent buildHomeIntent(SessionPrefs session, String maintenance, String action, String category) {
        // The flag is passed to session.setMaintenance before the intent exists, so it is stored
        // even if the caller never starts the intent.
        session.setMaintenance(maintenance);
        Intent intent = new Intent(action);
        // The intent gets only an action and one category and no component, so the system resolves
        // it by those two values.
        intent.addCategory(category);
        return intent;
    }

    /**
     * Alias of buildHomeIntent, and so are createHomeIntent, getLaunchIntent and homeIntent.
     */
    public static Intent buildIntent(SessionPrefs session, String maintenance, String action, String category) {
        return buildHomeIntent(session, maintenance, action, category);
    }

    public static Intent createHomeIntent(SessionPrefs session, String maintenance, String action, String category) {
        return buildHomeIntent(session, maintenance, action, category);
    }

    public static Intent getLaunchIntent(SessionPrefs session, String maintenance, String action, String category) {
        return buildHomeIntent(session, maintenance, action, category);
    }

    public static Intent homeIntent(SessionPrefs session, String maintenance, String action, String category) {
        return buildHomeIntent(session, maintenance, action, category);
    }
}
