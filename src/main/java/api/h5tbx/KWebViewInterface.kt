package api.h5tbx

/**
 * What the host app sees of the embeddable H5 toolbox view (com.dt.h5toolbox.KWebView).
 */
interface KWebViewInterface
