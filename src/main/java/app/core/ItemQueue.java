/*
 * Generic interface with no methods; DefaultItemQueue implements it for Session.
 */
package app.core;

public interface ItemQueue<T> {
}
