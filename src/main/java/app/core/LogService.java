/*
 * Interface with no methods; DefaultLogService implements it.
 */
package app.core;

public interface LogService {
}
