// Stand-in for the app's REST server: one job area's routes and state (listed in standin.Main).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class Area {
    /** Adds the area's routes; seeds via server.seed("name"). */
    protected abstract void register(StandInServer server);

    /** A state field as text; "" when absent or null. */
    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The server's clock as the app's beans write times. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
