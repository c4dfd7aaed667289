/* Stand-in for XDroidMvp's RequestHandler (not served by any registry): the type a NetProvider may return; the app returns none. */
package cn.droidlover.xdroidmvp.net;

public interface RequestHandler {
}
