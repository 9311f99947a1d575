// Stand-in for com.baidu.mapapi.SDKInitializer (not served): the Baidu map SDK needs no start-up
// here (no key check, nothing loaded); initialize only notes that it was called.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile boolean initialized;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
