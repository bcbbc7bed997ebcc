/*
 * Pairs a loaded Mintegral campaign with the MBNativeHandler that registers views for it; the
 * native bridger casts its raw ad object to this type.
 */
package com.milavia.module.osMintegral;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;

public class NativeCampaignHolder {
    public final Campaign campaign;
    public final MBNativeHandler handler;

    public NativeCampaignHolder(MBNativeHandler handler, Campaign campaign, int backCode) {
        this.handler = handler;
        this.campaign = campaign;
    }
}
