/*
 * Holds a maintenance flag and message; an absent flag reads false.
 */
package app.api.model;

public class MaintenanceStatus {

    public boolean is_under_maintenance;

    public String under_maintenance_message;

}
