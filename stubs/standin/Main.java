// Stand-in for the app's server: starts the REST server (HTTPS, 127.0.0.1) and the MQTT broker with the areas below.
// usage: standin.Main [restPort [mqttPort]]   (0 = a free port); prints "standin ready rest=PORT mqtt=PORT".
package standin;

import java.io.File;

public class Main {

    /** The areas served: add yours with a one-line insertion. */
    static Area[] areas() {
        return new Area[]{
                new LoginArea(),
                new TakeOutArea(),
                new DishArea(),
                new OrdersDetailArea(), // before PayArea: serves every jf/app/tables/orders list (types 1, 2, 4)
                new PayArea(),
                new TablesArea(),
                new VipArea(),
                new QueueArea(),
                new StockArea(),
        };
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(System.getProperty("standin.dir", "stubs/standin"));
        StandInServer server = new StandInServer(dir);
        for (Area area : areas()) area.register(server);
        // test hook: ends every session, as a server timeout would
        server.route("POST", "standin/expireSessions", req -> {
            server.expireSessions();
            return null;
        });
        // test hook: the client ids connected to the broker
        server.route("GET", "standin/mqttClients", req -> server.mqttClients());
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0,
                new File(dir, "standin.p12"), "standin".toCharArray());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("standin ready rest=" + server.restPort() + " mqtt=" + server.mqttPort());
        System.out.flush();
    }
}
