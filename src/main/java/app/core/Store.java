/*
 * Generic interface with no methods; DefaultStore implements it for Session.
 */
package app.core;

public interface Store<T> {
}
