/*
 * Holds the server base addresses and lazily builds one Retrofit client with Gson conversion,
 * which the screens share.
 */
package com.sellatra.tricevendor.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String URL = "https://api.vendorportal.example/";
    public static final String IMG_URL = "https://www.vendorportal.example/";
    public static final String WEBSOCKET_URL = "wss://api.vendorportal.example/";

    private static Retrofit retrofit = null;


    public static Retrofit getClient() {
        // The client is built only on the first call, so a later change to the api.url system
        // property has no effect on it.
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.url", URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
