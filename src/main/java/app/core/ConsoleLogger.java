/*
 * Interface with no methods; AndroidConsoleLogger implements it.
 */
package app.core;

public interface ConsoleLogger {
}
