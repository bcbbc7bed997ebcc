package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * A channel's loader factory: null when it cannot serve the pid.
 */
public interface PidLoaderCreator {
    PidLoader create(Ssp.Pid pid);
}
