/*
 * Interface with no methods; DefaultClock implements it.
 */
package app.core;

public interface Clock {
}
