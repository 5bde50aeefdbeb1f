// Stand-in for the app's REST server: one job area's routes and state (listed in standin.Main).
package standin;

public abstract class Area {
    /** Adds the area's routes; seeds via server.seed("name"). */
    protected abstract void register(StandInServer server);
}
