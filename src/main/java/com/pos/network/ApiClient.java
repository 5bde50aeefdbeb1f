package com.pos.network;

import com.zx.cy.model.Global;
import com.zx.cy.network.converter.ResponseConverterFactory;
import com.zx.cy.util.AppUtils;
import com.zx.cy.util.TextValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the REST api of the server set in Global.http_url_server ("host[:port]"). The session
 * lives in cookies kept in memory; clearCookies() drops it (logout).
 */
public class ApiClient {
    private static volatile ApiClient instance;

    private final List<Cookie> cookies = new ArrayList<>();
    private final OkHttpClient client;
    private PosApiService api;

    private ApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> received) {
                        synchronized (cookies) {
                            for (Cookie cookie : received) {
                                Iterator<Cookie> it = cookies.iterator();
                                while (it.hasNext()) {
                                    Cookie old = it.next();
                                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                            && old.path().equals(cookie.path())) {
                                        it.remove();
                                    }
                                }
                                cookies.add(cookie);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> result = new ArrayList<>();
                        synchronized (cookies) {
                            Iterator<Cookie> it = cookies.iterator();
                            while (it.hasNext()) {
                                Cookie cookie = it.next();
                                if (cookie.expiresAt() < System.currentTimeMillis()) {
                                    it.remove();
                                } else if (cookie.matches(url)) {
                                    result.add(cookie);
                                }
                            }
                        }
                        return result;
                    }
                })
                .build();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /** Points the api at "host[:port]"; called after the server setting changes. */
    public synchronized void init(String host) {
        // No server set yet: requests fail as network errors until one is set.
        String baseUrl = TextValidator.isBlank(host) ? "http://localhost/" : AppUtils.buildUrl(host.trim());
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ResponseConverterFactory.create(GsonConverterFactory.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PosApiService.class);
    }

    public synchronized PosApiService getApi() {
        if (api == null) {
            init(Global.http_url_server);
        }
        return api;
    }

    public void clearCookies() {
        synchronized (cookies) {
            cookies.clear();
        }
    }
}
