/* Stand-in for XDroidMvp's ApiSubscriber (not served by any registry): receives one result or one NetError; the provider may handle errors first. */
package cn.droidlover.xdroidmvp.net;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    public void onError(Throwable e) {
        // Any other throwable is wrapped without an error kind, whereas the library sorts
        // connection and parse failures into its own NetError kinds.
        NetError error = e instanceof NetError ? (NetError) e : new NetError(e);
        NetProvider provider = XApi.provider;
        if (provider == null || !provider.handleError(error)) {
            onFail(error);
        }
    }

    @Override
    public void onComplete() {
    }
}
