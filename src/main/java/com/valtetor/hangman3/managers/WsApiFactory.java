package com.valtetor.hangman3.managers;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valtetor.hangman3.data.webservice.HangmanApi;
import com.valtetor.hangman3.data.webservice.VersionInfo;
import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one client in a static field, built on first use and shared by every service proxy.
 */
public final class WsApiFactory {

    public static Retrofit retrofit;

    /**
     * Only codes 0 and 100 are rewritten; any other code is returned unchanged. For example,
     * wsCode 0, a matching package, local version 118 and service version "120" give 1. The
     * version string must parse as an int or this throws. The version may be null only when wsCode
     * is neither 0 nor 100.
     */
    public static int resolveResultCode(int wsCode, VersionInfo version) {
        int result = wsCode;

        // If a package name is found and does not match the current package, it must update.
        if (result == 0 && version.getNewPackageName() != null && version.getNewPackageName().length() > 0 &&
                !EvlezoApp.getInstance().getAppPackageName().equals(version.getNewPackageName())) {
            // A package mismatch wins over the version check, so a result of 2 never also becomes
            // 1.
            result = 2;
        } else if (result == 0 && EvlezoApp.getInstance().getVersionCode() > 1
                && EvlezoApp.getInstance().getVersionCode() < Integer.valueOf(version.getVersion()).intValue()) {
            // A local version code of 1 or less never yields 1.
            result = 1;
        }

        // Check if current package must be updated to another package.
        if (result == 100 && version.getNewPackageName() != null && version.getNewPackageName().length() > 0 &&
                !EvlezoApp.getInstance().getAppPackageName().equals(version.getNewPackageName())) {
            result = 101;
        }

        return result;
    }

    public static HangmanApi createApiService() {
        // This is built only once, so a later change to EvlezoApp.baseUrl has no effect.
        if (retrofit == null) {
            EvlezoApp app = EvlezoApp.getInstance();
            if (EvlezoApp.baseUrl == null) {
                // loadUrls leaves baseUrl null if reading the resources fails, which the next null
                // check turns into an exception.
                app.loadUrls();
            }
            String url = EvlezoApp.baseUrl;
            Objects.requireNonNull(url, "baseUrl == null");

            Gson gson = new Gson();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The builder rejects a URL that does not parse or does not end in /, and puts its
            // built-in converters before the Gson one. Callbacks run on the main thread.
            retrofit = new Retrofit.Builder()
                    .client(new OkHttpClient())
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(mainHandler::post)
                    .build();
        }

        // Every call returns a new proxy backed by the same shared retrofit.
        return retrofit.create(HangmanApi.class);
    }
}
