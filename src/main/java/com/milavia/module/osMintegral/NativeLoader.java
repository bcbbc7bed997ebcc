/*
 * Loads a single unified native campaign and either renders it into the caller's container or
 * wraps it for the native ad API. loadAd sizes the request, builds an MBNativeHandler and keeps
 * the first returned campaign in a NativeCampaignHolder. That holder is the ad object for show,
 * wrap and destroy. createView chooses an image or video layout from the campaign's content and
 * registers the view with the handler for tracking. Impressions and clicks reach listenerHelper
 * only once the holder exists.
 */
package com.milavia.module.osMintegral;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.osmintegral.FunModuleAdSlotOsMintegral;
import com.milavia.ad.sdk.channel.osmintegral.R;
import com.milavia.ad.sdk.channel.osmintegral.model.FunNativeAdMb;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.GlideHelper;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.ad.sdk.internal.api.utils.PxUtils;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class NativeLoader extends MintegralPidLoader<NativeCampaignHolder> {

    public NativeLoader(Ssp.Pid pid, String placementId, String unitId) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid, placementId, unitId);
    }

    /**
     * Tracks shows, impressions, clicks and teardown per holder; the media view listeners and the
     * load listener both report through it.
     */
    public final FunNativeAdListenerHelper<NativeCampaignHolder, NativeListener.NativeAdListener> listenerHelper =
            new FunNativeAdListenerHelper<>(this);

    /**
     * getPid and getPidInfo both return the same configured pid.
     */
    public static Ssp.Pid getPid(NativeLoader loader) {
        return loader.mPid;
    }

    public static void notifyAdLoaded(NativeLoader loader, Object ad) {
        loader.onAdLoaded(ad);
    }

    public static void notifyError(NativeLoader loader, String message) {
        loader.onError(message);
    }

    public static Ssp.Pid getPidInfo(NativeLoader loader) {
        return loader.mPid;
    }

    public static void notifyLoadError(NativeLoader loader, String message) {
        loader.onError(message);
    }

    @Override
    public void destroyInternal(Object ad) {
        // A null ad is skipped; otherwise helper state is cleared before the handler is released.
        NativeCampaignHolder holder = (NativeCampaignHolder) ad;
        if (holder != null) {
            listenerHelper.destroy(holder);
            holder.handler.release();
        }
    }


    @Override
    public FunNativeAd2 getNativeAdInternal2(Context context, String token, Object ad) {
        NativeCampaignHolder holder = (NativeCampaignHolder) ad;
        // The campaign is wrapped for the native ad API, and the wrapper gets both express and
        // custom rendering through MintegralNativeBridger.
        FunNativeAdMb adMb = new FunNativeAdMb(context, holder.campaign);
        return new BaseNativeAd2<>(FunNativeAd2.NativeType.BOTH, holder, adMb,
                new MintegralNativeBridger(this, this, adMb, context)
        );
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup adContainer, String token, Object ad) {
        final NativeCampaignHolder holder = (NativeCampaignHolder) ad;
        // The show is started before the checks, so each failure below reports its ad error after
        // the start.
        listenerHelper.startShow(holder, token, mPid, null, null);
        if (adContainer == null) {
            onAdError(holder, "View Null");
            return false;
        }
        // A null view means the campaign had no image URL and no positive video length.
        View view = createView(activity, holder);
        if (view != null) {
            // Any earlier content is cleared, so the container holds only this ad.
            adContainer.removeAllViews();
            adContainer.addView(view);
        } else {
            onAdError(holder, "bad type");
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(Context context, FunAdSlot funAdSlot, FunModuleAdSlotOsMintegral moduleAdSlot) {
        // CHECK SIZE
        int originWidth = funAdSlot.getExpressWidth();
        int originHeight = funAdSlot.getExpressHeight();
        // When width and height are both 0 (auto mode), the request uses a width of 720 and a
        // height of 0, with no dp conversion. Otherwise both sizes are converted from dp to
        // pixels, even if one of them is 0.
        int width = 720;
        int height = originHeight;
        if (originWidth == 0 && originHeight == 0) {
            // Auto mode.
        } else {
            width = PxUtils.dp2px(originWidth);
            height = PxUtils.dp2px(originHeight);
        }

        // CONFIG PARAMS
        Map<String, Object> props = MBNativeHandler.getNativeProperties(placementId, unitId);
        props.put("ad_num", 1);// 此处是手动设置请求广告数量
        props.put("native_video_width", width);
        props.put("native_video_height", height);
        // Video campaigns are allowed, so createView may take its video branch.
        props.put("videoSupport", true);

        // INITIAL HANDLER
        MBNativeHandler handler = new MBNativeHandler(props, context.getApplicationContext());

        // SET LISTENER
        handler.setAdListener(new NativeListener.NativeAdListener() {
            // Set on the first successful load only. A second onAdLoaded on the same handler is
            // ignored, so the loader reports loaded at most once per request.
            public NativeCampaignHolder holder;

            @Override
            public void onAdLoaded(List<Campaign> list, int backCode) {
                LogPrinter.d();
                // A null list, an empty list or a null first entry fails the load; only the first
                // campaign is used.
                if (list == null || list.size() == 0 || list.get(0) == null) {
                    notifyError(NativeLoader.this, "ad null");
                    return;
                }
                if (holder == null) {
                    holder = new NativeCampaignHolder(handler, list.get(0), backCode);
                    notifyAdLoaded(NativeLoader.this, holder);
                }
            }

            @Override
            public void onAdLoadError(String message) {
                LogPrinter.d();
                notifyLoadError(NativeLoader.this, message);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                LogPrinter.d();
                // Clicks arriving before a holder exists are dropped, because the helper needs the
                // holder as a key.
                if (holder != null) {
                    listenerHelper.onAdClick(holder);
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frames) {

            }

            @Override
            public void onLoggingImpression(int adSpaceT) {
                LogPrinter.d();
                // Impressions are likewise reported only once the holder exists.
                if (holder != null) {
                    listenerHelper.onAdShow(holder);
                }
            }
        });

        // LOAD
        handler.load();
    }

    /**
     * Image content wins: a campaign with both an image URL and a video length gets the image
     * layout. A campaign with neither gets no view.
     */
    public final View createView(Context context, NativeCampaignHolder holder) {

        Campaign campaign = holder.campaign;
        if (campaign == null) return null;

        View adView = null;
        if (!TextUtils.isEmpty(campaign.getImageUrl())) {// 判断是否是图片
            adView = LayoutInflater.from(context).inflate(R.layout.fun_mb_native_big_img_view, null);
            ImageView mIvPic = adView.findViewById(R.id.mb_img_view);
            TextView mTvAppName = adView.findViewById(R.id.mb_app_name);
            MBAdChoice adChoice = adView.findViewById(R.id.mb_adchoice_view);
            // 适配到adChoice的layout宽高
            int height = campaign.getAdchoiceSizeHeight();
            int width = campaign.getAdchoiceSizeWidth();
            ViewGroup.LayoutParams layoutParams = adChoice.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            adChoice.setLayoutParams(layoutParams);
            adChoice.setCampaign(campaign);
            mTvAppName.setText(campaign.getAppName());
            // 设置广告大图
            GlideHelper.get().load(context, campaign.getImageUrl(), mIvPic);

        } else if (campaign.getVideoLength() > 0) {
            // 获取视频广告布局
            adView = LayoutInflater.from(context).inflate(R.layout.fun_mb_native_video_view, null);
            MBMediaView mMediaView = adView.findViewById(R.id.mb_media_view);
            ImageView mIvIcon = adView.findViewById(R.id.mb_ad_icon);
            TextView mTvAppName = adView.findViewById(R.id.mb_app_name);
            TextView mTvSpaceSign = adView.findViewById(R.id.mb_app_desc);
            TextView mTvCta = adView.findViewById(R.id.mb_tv_cta);
            MBAdChoice adChoice = adView.findViewById(R.id.mb_adchoice);

            // 设置 MBMediaView 的广告数据
            mMediaView.setNativeAd(campaign);

            mTvAppName.setText(campaign.getAppName());
            mTvSpaceSign.setText(campaign.getAppDesc());
            mTvCta.setText(campaign.getAdCall());
            adChoice.setCampaign(campaign);

            if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                // 设置 appIcon
                GlideHelper.get().load(context, campaign.getIconUrl(), mIvIcon);
            }

            // Video events from the media view go to a listener bound to this loader and holder.
            mMediaView.setOnMediaViewListener(new VideoMediaViewListener(this, holder));
        }
        // Registration lets the handler track impressions and clicks on the built view; it is
        // skipped when no layout applied.
        if (null != adView) {
            holder.handler.registerView(adView, campaign);
        }
        return adView;
    }
}
