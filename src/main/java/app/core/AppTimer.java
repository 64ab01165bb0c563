/*
 * Empty class; DefaultLogService takes an instance and stores it.
 */
package app.core;

public class AppTimer {
}
