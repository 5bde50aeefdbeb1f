/*
 * Lazily builds and hands out one shared instance each of the remote API and the network data
 * source. Both getters synchronize on the class, so concurrent first calls still create a single
 * instance.
 */
package com.zx.cy.data;

import com.zx.cy.data.remote.RemoteApi;
import com.zx.cy.data.remote.RemoteApiImpl;
import com.zx.cy.data.remote2.NetworkDataSource;
import com.zx.cy.data.remote2.NetworkDataSourceImpl;

public class DataProvider {

    private static RemoteApi remoteApi;
    /**
     * Despite its name, this field holds the NetworkDataSourceImpl created on the first
     * getLocalDataSource call.
     */
    private static NetworkDataSource localDataSource;

    public static synchronized RemoteApi getRemoteApi() {
        if (remoteApi == null) {
            remoteApi = new RemoteApiImpl();
        }
        return remoteApi;
    }

    public static synchronized NetworkDataSource getLocalDataSource() {
        if (localDataSource == null) {
            localDataSource = new NetworkDataSourceImpl();
        }
        return localDataSource;
    }
}
