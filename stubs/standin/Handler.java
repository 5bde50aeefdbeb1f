// Stand-in for the app's REST server: one route's handler; the returned object becomes the reply's "data".
package standin;

public interface Handler {
    Object handle(Req req) throws ApiError;
}
