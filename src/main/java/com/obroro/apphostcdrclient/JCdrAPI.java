/*
 * Builds a client for a CDR HTTP server from a base URL and hands it back wrapped in a
 * JCdrService. Each call to getCdrService creates a new OkHttp client with 5-second read and
 * connect timeouts and a new Retrofit instance that converts JSON with Gson.
 */
package com.obroro.apphostcdrclient;

import com.obroro.apphostcdrclient.service.ICdrAPI;
import com.obroro.apphostcdrclient.service.impl.JCdrService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JCdrAPI {

    private final String cdrServer;

    public JCdrAPI(String cdrServer) {
        this.cdrServer = cdrServer;
    }

    public JCdrService getCdrService() {
        final OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).connectTimeout(5, TimeUnit.SECONDS).build();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(cdrServer).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();

        final ICdrAPI cdrAPI = retrofit.create(ICdrAPI.class);

        return new JCdrService(cdrAPI);
    }

}
