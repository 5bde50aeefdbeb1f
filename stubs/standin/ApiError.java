// Stand-in for the app's REST server: an error reply {"code":N,"msg":"…"} (7002 = session expired).
package standin;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
