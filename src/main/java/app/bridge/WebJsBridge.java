/*
 * Supplies the JS base as the current text of the inherited jsBuffer.
 */
package app.bridge;

import app.chart.JsObject;

public class WebJsBridge extends JsObject {

    @Override
    public String getJsBase() {
        return jsBuffer.toString();
    }
}
