/*
 * Empty class held by both LogWriter and DefaultLogService.
 */
package app.core;

public class Counter {
}
