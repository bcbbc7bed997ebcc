/*
 * Builds the Mintegral loader for a configured pid. The pid string must hold exactly two non-empty
 * parts split by a colon. The first part becomes the placement id and the second the unit id. The
 * pid type then selects one of four loader kinds.
 */
package com.milavia.module.osMintegral;

import android.text.TextUtils;
import android.util.Pair;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class MintegralLoaderFactory implements PidLoaderCreator {
    @Override
    public PidLoader create(Ssp.Pid pid) {
        Pair<String, String> pidIdPair;
        {
            // For example "123:456" gives ("123", "456"), while "a:b:c" gives three parts and
            // ":456" an empty first part, so both are rejected.
            String[] split = pid.pid.split(":");
            if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                pidIdPair = Pair.create(split[0], split[1]);
            } else {
                pidIdPair = null;
            }
        }
        // An invalid pid is logged and yields no loader.
        if (pidIdPair == null) {
            LogPrinter.e("Invalid mb.pid:%s", pid.pid);
            return null;
        }
        // An unknown type also returns null, with no log.
        switch (pid.type) {
            case "mbNativeTemplate":
                return new NativeTemplateLoader(pid, pidIdPair.first, pidIdPair.second);
            case "mbNativeUnified":
                return new NativeLoader(pid, pidIdPair.first, pidIdPair.second);
            case "mbInterstitial":
                return new InterstitialLoader(pid, pidIdPair.first, pidIdPair.second);
            case "mbRewardVideo":
                return new MintegralRewardVideo(pid, pidIdPair.first, pidIdPair.second);
            default:
                return null;
        }
    }
}
