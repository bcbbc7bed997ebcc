package com.ixdazo.app.ads.adsmodule.listener;

import com.milavia.ad.sdk.FunAdInteractionListener;

/**
 * The events of one ad show requested through AdShowUtils; callers override what they need.
 */
public class RewardShowCallback implements FunAdInteractionListener {
}
