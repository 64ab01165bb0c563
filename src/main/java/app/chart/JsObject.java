/*
 * Builds JavaScript source text. Each instance collects its own code in jsBuffer and exposes it
 * through getJsBase, while static helpers turn Java strings, lists and arrays into JS literal
 * text. quoteIfNeeded decides whether a value goes in as-is or in single quotes, and
 * formatStringArray applies that choice to each element. The list and array helpers join each
 * element's generated JS inside square brackets.
 */
package app.chart;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chart.core.data.model.JsSerializable;
import app.common.AppUtils;

/**
 * Base class for objects that build JavaScript code
 */
public abstract class JsObject {
    public static int idCounter = 0;

    // Buffer for JS object
    public StringBuilder jsBuffer = new StringBuilder();
    public String name;

    /*-------------------------------- Utils -------------------------------- */

    // Quotes every element that is neither numeric nor a JSON array or object literal
    public static String formatStringArray(String[] array) {
        // Rewrites the array in place before joining. Empty strings pass isDigitsOnly, so
        // charAt(0) is never reached for them. Example: {"12", "a", "[1]", "-5"} gives [12, 'a',
        // [1], '-5'], because the minus sign is not a digit.
        for (int i = 0; i < array.length; i++) {
            if (!TextUtils.isDigitsOnly(array[i])) {
                boolean isArrayOrString = array[i].charAt(0) == '[' || array[i].charAt(0) == '{';
                if (!isArrayOrString) array[i] = quoteIfNeeded(array[i]);
            }
        }
        return Arrays.toString(array);
    }

    // Wraps the value in single quotes unless it is JSON or a JS function
    public static String quoteIfNeeded(String string) {
        // Null and empty input come back unchanged, with no quotes added.
        if (TextUtils.isEmpty(string))
            return string;

        boolean isJson = false;

        // Text counts as JSON if it parses as an object or, failing that, as an array.
        try {
            new JSONObject(string);
            isJson = true;
        } catch (JSONException e) {
            try {
                new JSONArray(string);
                isJson = true;
            } catch (JSONException ignored) {
            }
        }

        boolean isFunction = false;

        // The length test uses the untrimmed string, so a function needs more than ten characters
        // in total, leading spaces included.
        if (string.length() > 10 && string.trim().toLowerCase().startsWith("function"))
            isFunction = true;

        if (isJson || isFunction)
            return string;
        else
            return new StringBuilder(string.length() + 2).append("'").append(string).append("'").toString();
    }

    public static String listToJs(List<JsSerializable> list) {
        if (list == null) return "";

        StringBuilder jsList = AppUtils.newStringBuilder("[");
        for (JsSerializable item : list) {
            // Each item appends its JS followed by a comma and a space. The last space is trimmed
            // below, which gives [a, b,] for two items and [] for none.
            String js = item.generateJs();
            jsList.append(js).append(", ");
        }
        // Drops the trailing space; a trailing comma is valid in JS
        if (!list.isEmpty())
            jsList.setLength(jsList.length() - 1);
        jsList.append("]");
        return jsList.toString();
    }

    public static String arrayToJs(JsObject[] array) {
        if (array == null) return "";

        StringBuilder builder = AppUtils.newStringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            // Uses each object's buffered JS, with separators only between elements, so a single
            // element gives [x].
            builder.append(array[i].getJsBase());
            if (i != array.length - 1)
                builder.append(", ");
        }
        builder.append("]");
        return builder.toString();
    }

    // Calls generateJs() on each element by reflection
    public static String reflectArrayToJs(Object[] array) {
        if (array == null) return "";

        StringBuilder builder = AppUtils.newStringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            // If generateJs is missing or throws, the stack trace is printed and the element adds
            // nothing. The separator is still added, so the result can look like [a, , c].
            try {
                Method generateJs = array[i].getClass().getMethod("generateJs");
                String result = (String) generateJs.invoke(array[i]);
                builder.append(result);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            if (i != array.length - 1)
                builder.append(", ");
        }
        builder.append("]");
        return builder.toString();
    }

    public String getJsBase() {
        return jsBuffer.toString();
    }

}
