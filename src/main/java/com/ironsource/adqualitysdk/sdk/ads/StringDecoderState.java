package com.ironsource.adqualitysdk.sdk.ads;

/**
 * The lock and running index that YasAdsBridge's string decoding shares.
 */
public final class StringDecoderState {
    public static final Object LOCK = new Object();
    public static int INDEX;
}
