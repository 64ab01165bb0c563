/*
 * Empty class held by both LogBuffer and DefaultLogService.
 */
package app.core;

public class LogStorage {
}
