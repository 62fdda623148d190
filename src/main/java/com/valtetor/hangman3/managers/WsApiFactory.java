package com.valtetor.hangman3.managers;

import com.valtetor.hangman3.data.webservice.HangmanApi;
import com.valtetor.hangman3.data.webservice.VersionInfo;
import com.valtetor.hangman3.tools.EvlezoApp;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.r;
import okhttp3.v;

import retrofit2.p;
import retrofit2.s;
import retrofit2.t;

/**
 * Holds one client in a static field, built on first use and shared by every service proxy.
 */
public final class WsApiFactory {

    public static t retrofit;

    /**
     * Only codes 0 and 100 are rewritten; any other code is returned unchanged. For example,
     * wsCode 0, a matching package, local version 118 and service version "120" give 1. The
     * version string must parse as an int or this throws. The version may be null only when wsCode
     * is neither 0 nor 100.
     */
    public static int resolveResultCode(int wsCode, VersionInfo version) {
        int result = wsCode;

        // If a package name is found and does not match the current package, it must update.
        if (result == 0 && version.getName() != null && version.getName().length() > 0 &&
                !EvlezoApp.getInstance().getAppPackageName().equals(version.getName())) {
            // A package mismatch wins over the version check, so a result of 2 never also becomes
            // 1.
            result = 2;
        } else if (result == 0 && EvlezoApp.getInstance().getVersionCode() > 1
                && EvlezoApp.getInstance().getVersionCode() < Integer.valueOf(version.getVersion()).intValue()) {
            // A local version code of 1 or less never yields 1.
            result = 1;
        }

        // Check if current package must be updated to another package.
        if (result == 100 && version.getName() != null && version.getName().length() > 0 &&
                !EvlezoApp.getInstance().getAppPackageName().equals(version.getName())) {
            result = 101;
        }

        return result;
    }

    public static HangmanApi createApiService() {
        // This is built only once, so a later change to EvlezoApp.baseUrl has no effect.
        if (retrofit == null) {
            // Code taken from Retrofit.
            p platform = p.a;
            List adapterFactories = new ArrayList<>();
            List converterFactories = new ArrayList<>();

            // Add the built-in converters first.
            converterFactories.add(new retrofit2.a());

            EvlezoApp app = EvlezoApp.getInstance();
            if (EvlezoApp.baseUrl == null) {
                // loadUrls leaves baseUrl null if reading the resources fails, which the next null
                // check turns into an exception.
                app.loadUrls();
            }
            String url = EvlezoApp.baseUrl;
            Objects.requireNonNull(url, "baseUrl == null");
            r.a builder = new r.a();
            // A result of 1 means the URL was parsed successfully.
            r baseRequest = builder.e(null, url) == 1 ? builder.a() : null;
            if (baseRequest == null) {
                throw new IllegalArgumentException("Illegal URL: " + url);
            }
            List<String> pathSegments = baseRequest.f;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseRequest);
            }

            com.google.gson.h gson = new com.google.gson.h();
            // This is added after the built-in converter, so it comes second in the list.
            converterFactories.add(new retrofit2.converter.gson.a(gson));
            v client = new v();

            // Make a defensive copy of the adapters.
            List callAdapterFactoryList = new ArrayList<>(adapterFactories);
            Executor callbackExecutorObject = platform.b();
            callAdapterFactoryList.add(platform.a(callbackExecutorObject));

            // Make a defensive copy of the converters.
            List converterFactoryList = new ArrayList<>(converterFactories);

            // Build the retrofit object and save it.
            retrofit = new t(client, baseRequest, converterFactoryList, callAdapterFactoryList, callbackExecutorObject);
        }

        // Every call returns a new proxy backed by the same shared retrofit.
        return create(HangmanApi.class);
    }

    // Code taken from Retrofit.
    private static <T> T create(final Class<T> service) {
        // This check and the next allow only a plain interface that extends nothing.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }

        if (retrofit.g) {
            p platform = p.a;
            for (Method method : service.getDeclaredMethods()) {
                if (!platform.d(method)) {
                    retrofit.b(method);
                }
            }
        }

        //noinspection unchecked
        return (T) Proxy.newProxyInstance(
                service.getClassLoader(), new Class<?>[]{service}, new s(retrofit));
    }
}
