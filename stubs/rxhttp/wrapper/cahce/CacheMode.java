package rxhttp.wrapper.cahce;

/** Stand-in for RxHttp's cache modes (not served here). */
public enum CacheMode {
    /** Every request goes to the network; nothing is read from or written to the cache. */
    ONLY_NETWORK
}
