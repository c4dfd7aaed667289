package cn.droidlover.xdroidmvp.rings.net;

import com.google.gson.Gson;

import java.io.Reader;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.rings.model.SearchRingsResourcesModel;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The online ring catalogue: one page of a category per request, sent with the net layer's
 * client (XApi) when the returned flow is subscribed to.
 */
public class SearchRingsResourcsApi {
    public static final String BASE_URL = "https://rings.api.example/";

    /** BASE_URL, unless the system property rings.base.url names another server (runs and tests). */
    static String baseUrl() {
        return System.getProperty("rings.base.url", BASE_URL);
    }

    private static RingsService service;

    public static synchronized RingsService getRingsService() {
        if (service == null) {
            service = new RingsService();
        }
        return service;
    }

    public static class RingsService {
        private final Gson gson = new Gson();

        /** GET baseUrl()/search with the app's credentials, the category, the page size and the page (from 0). */
        public Flowable<SearchRingsResourcesModel> getSearchRingsResources(String appId, String appKey, String sign,
                long timestamp, int catId, int limit, int page) {
            final HttpUrl url = HttpUrl.get(baseUrl() + "search").newBuilder()
                    .addQueryParameter("app_id", appId)
                    .addQueryParameter("app_key", appKey)
                    .addQueryParameter("sign", sign)
                    .addQueryParameter("timestamp", String.valueOf(timestamp))
                    .addQueryParameter("cat_id", String.valueOf(catId))
                    .addQueryParameter("limit", String.valueOf(limit))
                    .addQueryParameter("page", String.valueOf(page))
                    .build();
            return Maybe.fromCallable(() -> {
                try (Response response = XApi.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new NetError("HTTP " + response.code());
                    }
                    try (Reader reader = response.body().charStream()) {
                        return gson.fromJson(reader, SearchRingsResourcesModel.class);
                    }
                }
            }).toFlowable();
        }
    }
}
