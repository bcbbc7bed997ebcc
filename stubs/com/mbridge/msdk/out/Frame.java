// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), which Maven Central does not serve.
package com.mbridge.msdk.out;

public class Frame {
}
