package app.chart.core.data.model;

/**
 * An item that can write itself as a JavaScript expression, as JsObject.listToJs joins them.
 */
public interface JsSerializable {
    String generateJs();
}
