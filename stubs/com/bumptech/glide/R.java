// Stand-in for the R class that the Android build generates for Glide's AAR (a Maven build has none):
// it names the id declared in res/values/ids_glide.xml.
package com.bumptech.glide;

public final class R {
    public static final class id {
        public static final int glide_custom_view_target_tag =
                com.milavia.ad.sdk.channel.osmintegral.R.id.glide_custom_view_target_tag;
    }
}
