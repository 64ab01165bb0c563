/*
 * Implements the method-free Clock interface and adds no members.
 */
package app.core;

public class DefaultClock implements Clock {
}
