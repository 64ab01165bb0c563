/*
 * Generic interface with no methods; DeviceIdStore implements it for String.
 */
package app.core;

public interface ValueStore<T> {
}
