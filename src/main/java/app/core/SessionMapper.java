/*
 * Empty class that DefaultStore and DefaultItemQueue each keep.
 */
package app.core;

public class SessionMapper {
}
