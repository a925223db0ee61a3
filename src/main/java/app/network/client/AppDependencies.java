/*
 * Holds the NetworkClient passed in and that client's application context, which the providers
 * read for configuration and the cache directory.
 */
package app.network.client;

import android.content.Context;

import app.http.NetworkClient;

public class AppDependencies {
    public Context context;
    public NetworkClient appConfig;

    public AppDependencies(NetworkClient requestConfig) {
        this.appConfig = requestConfig;
        this.context = requestConfig.appContext;
    }
}
