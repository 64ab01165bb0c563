/*
 * Checks the static JsObject helpers that turn Java values into JavaScript source text. These
 * quote single strings, join arrays and lists into bracketed literals, and read each element's
 * script either from generateJs or from a bridge's buffer.
 */
package app.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridge.WebJsBridge;
import app.chart.core.data.model.JsSerializable;

@RunWith(RobolectricTestRunner.class)
public class JsObjectTest {

    /**
     * Minimal JsSerializable whose generateJs returns fixed text, so the joined results can be
     * compared exactly.
     */
    public static class Item implements JsSerializable {
        final String js;

        Item(String js) {
            this.js = js;
        }

        @Override
        public String generateJs() {
            return js;
        }
    }

    /**
     * Writes the text straight into the bridge's jsBuffer, which is where arrayToJs reads from.
     */
    static WebJsBridge bridge(String js) {
        WebJsBridge bridge = new WebJsBridge();
        bridge.jsBuffer.append(js);
        return bridge;
    }

    @Test
    public void buildsJavaScriptLiterals() {
        // Numbers, arrays and objects stay bare, other text is quoted, in the array as well.
        String[] values = {"1", "x", "[2]", "{\"a\":1}", ""};
        assertEquals("[1, 'x', [2], {\"a\":1}, ]", JsObject.formatStringArray(values));
        // formatStringArray rewrites the array in place, so after the call the element x holds its
        // quotes.
        assertArrayEquals(new String[]{"1", "'x'", "[2]", "{\"a\":1}", ""}, values);

        assertNull(JsObject.quoteIfNeeded(null));
        assertEquals("", JsObject.quoteIfNeeded(""));
        assertEquals("'abc'", JsObject.quoteIfNeeded("abc"));
        assertEquals("[1, 2]", JsObject.quoteIfNeeded("[1, 2]"));
        // Text that starts with a space before the word function stays bare, yet the bare word
        // function on its own is quoted.
        assertEquals(" function() { return 1; }", JsObject.quoteIfNeeded(" function() { return 1; }"));
        assertEquals("'function'", JsObject.quoteIfNeeded("function"));

        assertEquals("", JsObject.listToJs(null));
        assertEquals("[]", JsObject.listToJs(Collections.emptyList()));
        // listToJs ends every element with a comma, so two items give [a, b,], unlike arrayToJs
        // below.
        assertEquals("[a, b,]", JsObject.listToJs(Arrays.asList(new Item("a"), new Item("b"))));

        // arrayToJs takes each object's buffered text (here of the web bridge).
        assertEquals("", JsObject.arrayToJs(null));
        assertEquals("[x(), y]", JsObject.arrayToJs(new JsObject[]{bridge("x()"), bridge("y")}));

        // An element without generateJs leaves its slot empty.
        assertEquals("", JsObject.reflectArrayToJs(null));
        assertEquals("[a, , c]", JsObject.reflectArrayToJs(new Object[]{new Item("a"), "b", new Item("c")}));
    }
}
