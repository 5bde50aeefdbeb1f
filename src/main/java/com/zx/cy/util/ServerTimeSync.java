/*
 * Supplies a clock aligned with the server. The first call to currentServerTime measures the
 * offset with one blocking request, and later calls just add the stored offset to local time.
 * While no offset has been measured, each call tries again and falls back to plain local time.
 */
package com.zx.cy.util;

import com.pos.network.ApiClient;
import com.pos.network.ResponseResult;
import com.zx.cy.bean.ServerTime;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

/**
 * Server clock for signed requests: local time plus the offset measured against the server.
 */
public class ServerTimeSync {
    /** Server time minus local time in ms; -1 = not synced, the next call syncs again. */
    public static long serverTimeBase = -1L;

    public static long currentServerTime() {
        if (serverTimeBase == -1L) {
            sync();
        }
        return System.currentTimeMillis() + (serverTimeBase == -1L ? 0L : serverTimeBase);
    }

    // Blocks for at most 3 s; on failure local time is used and the next call retries.
    private static void sync() {
        try {
            long start = System.currentTimeMillis();
            ResponseResult<ServerTime> result = ApiClient.getInstance().getApi().getServerTime()
                    .subscribeOn(Schedulers.io())
                    .timeout(3, TimeUnit.SECONDS)
                    .blockingFirst();
            long end = System.currentTimeMillis();
            if (result != null && result.data != null) {
                // The server time is taken to match the midpoint of the request. Sent at 1000,
                // answered at 1200, with server time 5100, the offset is 5100 - 1100 = 4000.
                serverTimeBase = result.data.getTime() - (start + end) / 2;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
