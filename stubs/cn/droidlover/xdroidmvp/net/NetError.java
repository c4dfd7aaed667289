/* Stand-in for XDroidMvp's NetError (not served by any registry): the failure an ApiSubscriber is told about. */
package cn.droidlover.xdroidmvp.net;

public class NetError extends Exception {
    public NetError(String message) {
        super(message);
    }

    public NetError(Throwable cause) {
        super(cause);
    }
}
