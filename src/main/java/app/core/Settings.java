/*
 * Interface with no methods; DefaultSettings implements it.
 */
package app.core;

public interface Settings {
}
