// Stand-in for com.danikula.videocache.CacheListener (not served): told, on the main thread, how
// much of a url HttpProxyCacheServer has cached so far (percentsAvailable 100 = the whole file).
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
