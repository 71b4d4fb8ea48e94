// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager, not served by any registry): sends every request to the domain chosen at run time.
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * An OkHttp interceptor, added by {@link #with}, that moves each request to the global domain
 * once one is set: scheme, host and port become the domain's, and the domain's path goes in front
 * of the request's path. Without a global domain requests go where Retrofit sent them.
 */
public final class RetrofitUrlManager {

    private static final String TAG = "RetrofitUrlManager";
    /** The name the global domain is reported under to the listeners. */
    public static final String GLOBAL_DOMAIN_NAME = "me.jessyan.retrofiturlmanager.globalDomainName";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final List<onUrlChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile HttpUrl globalDomain;
    private boolean debug;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    /** The request as it goes out: moved to the global domain when one is set. */
    public Request processRequest(Request request) {
        HttpUrl domain = globalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl oldUrl = request.url();
        for (onUrlChangeListener listener : listeners) {
            listener.onUrlChangeBefore(oldUrl, GLOBAL_DOMAIN_NAME);
        }
        HttpUrl newUrl = parseUrl(domain, oldUrl);
        if (debug) {
            Log.d(TAG, "The new url is { " + newUrl + " }, old url is { " + oldUrl + " }");
        }
        for (onUrlChangeListener listener : listeners) {
            listener.onUrlChanged(newUrl, oldUrl);
        }
        return request.newBuilder().url(newUrl).build();
    }

    private static HttpUrl parseUrl(HttpUrl domain, HttpUrl url) {
        List<String> segments = new ArrayList<>();
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        segments.addAll(url.encodedPathSegments());
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath("/");
        for (String segment : segments) {
            builder.addEncodedPathSegment(segment);
        }
        return builder.build();
    }

    public void setGlobalDomain(String globalDomain) {
        HttpUrl url = HttpUrl.parse(globalDomain);
        if (url == null) {
            throw new IllegalArgumentException("Illegal url: " + globalDomain);
        }
        this.globalDomain = url;
    }

    public HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    public void registerUrlChangeListener(onUrlChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterUrlChangeListener(onUrlChangeListener listener) {
        listeners.remove(listener);
    }

    /** Whether each rewrite is logged. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
