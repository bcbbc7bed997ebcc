/*
 * Acts as the bridge between the host's BaseBridge machinery and the Yahoo Ads SDK, reporting the
 * SDK version, naming Yahoo Ads classes and reading values out of live ad objects.
 * createHandlerMap builds a table from decoded names to Handler2 callbacks, and each callback
 * casts its list arguments to one SDK type and forwards to a private static helper that calls a
 * single getter or setter. classForName turns a decoded class name into a Class object through a
 * hash switch, an equality check and a second index switch. Every name comes from decryptString,
 * which reads slices of the shared encodedChars table under StringDecoderState.LOCK. The counter
 * and rotor statics are rewritten on almost every call and decide the index in three classForName
 * branches.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.yahoo.ads.AdContent;
import com.yahoo.ads.AdSession;
import com.yahoo.ads.CreativeInfo;
import com.yahoo.ads.DataStore;
import com.yahoo.ads.SDKInfo;
import com.yahoo.ads.Waterfall;
import com.yahoo.ads.WaterfallResult;
import com.yahoo.ads.YASAds;
import com.yahoo.ads.inlineplacement.InlineAdAdapter;
import com.yahoo.ads.inlineplacement.InlineAdView;
import com.yahoo.ads.interstitialplacement.InterstitialAd;
import com.yahoo.ads.interstitialplacement.InterstitialAdAdapter;
import com.yahoo.ads.interstitialvastadapter.InterstitialVASTAdapter;
import com.yahoo.ads.interstitialvastadapter.VASTActivity;
import com.yahoo.ads.interstitialwebadapter.InterstitialWebAdapter;
import com.yahoo.ads.interstitialwebadapter.WebViewActivity;
import com.yahoo.ads.support.YASActivity;
import com.yahoo.ads.support.YASPlacement;
import com.yahoo.ads.vastcontroller.VASTController;
import com.yahoo.ads.vastcontroller.VASTVideoView;
import com.yahoo.ads.webcontroller.WebController;
import com.yahoo.ads.webview.MRAIDExpandedActivity;
import com.yahoo.ads.webview.YASAdsMRAIDWebView;
import com.yahoo.ads.webview.YASAdsWebView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Final subclass of BaseBridge; all helpers are static and share the class-level counter, rotor,
 * encodedChars and xorKey, so every instance reads and writes the same state.
 */
public final class YasAdsBridge extends BaseBridge {
    // Parity counters: counter always stays odd and rotor always even, so the throwing branches never run.
    private static int counter = 1;
    private static int rotor;
    /**
     * Character table that decryptString slices; every decoded name reads a run of n chars
     * starting at offset n1, so each n1 + n must stay within its 1004 entries.
     */
    private static char[] encodedChars;
    /**
     * Multiplier mixed into each decoded char as index * xorKey; only the low 16 bits survive the
     * final char cast.
     */
    private static long xorKey;

    static {
        // Fills the table once at class load, before decryptString can run, so every name lookup
        // depends on this block having completed.
        try {
            // Reads exactly 1004 chars from the wrapped bytes, two bytes per char in ByteBuffer's
            // default big-endian order.
            char[] chars = new char[1004];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1004);
            encodedChars = chars;
            xorKey = 4098565314495772966L;
        } catch (Throwable t) {
            // Rethrows any failure unchanged through sneakyThrow, so class initialization fails
            // with the original Throwable instead of continuing with a null table.
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes the bridge name straight to BaseBridge and does nothing else; all lookup data is
     * static.
     */
    public YasAdsBridge(String bridge) {
        super(bridge);
    }

    /**
     * Returns the version field of the SDKInfo that YASAds reports; the counter and rotor writes
     * around the call do not change the result.
     */
    @Override
    final String getSdkVersion() {
        rotor = (counter + 29) % 128;
        String sDKInfo = YASAds.getSDKInfo().version;
        counter = (rotor + 45) % 128;
        return sDKInfo;
    }

    /**
     * Builds a new HashMap on each call with one Handler2 per decoded, interned name; callers look
     * up a name and pass the call's argument list and RequestContext to the matching handler.
     */
    @Override
    final Map<String, Handler2> createHandlerMap() {
        Map<String, Handler2> handlers = new HashMap<>();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Each key is decryptString(length, mask, offset) with every argument built as a constant
        // plus a platform call; here Color.blue(0) is 0, so the offset is 749, and later keys move
        // to higher offsets in the table.
        handlers.put(decryptString((ViewConfiguration.getLongPressTimeout() >> 16) + 9,
                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                Color.blue(0) + 749).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Ignores args and context and returns YASAds.getSiteId() through callYasAdsApi.
                return callYasAdsApi();
            }
        });
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // TextUtils.lastIndexOf("", '0') is -1, so the mask works out to 61260 + 1 = 61261.
        handlers.put(decryptString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 10,
                (char) (61260 - TextUtils.lastIndexOf("", '0')),
                759 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(),
                new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Takes no arguments and returns the SDKInfo object itself rather than its version
                // string.
                return callSdkInfoApi();
            }
        });
        // View.combineMeasuredStates(0, 0) is 0 and KeyEvent.keyCodeFromString("") gives
        // KEYCODE_UNKNOWN (0), so this key is 26 chars read from offset 768.
        handlers.put(decryptString(View.combineMeasuredStates(0, 0) + 26,
                (char) (36140 - TextUtils.indexOf("", '0', 0, 0)),
                768 - KeyEvent.keyCodeFromString("")).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Expects an InterstitialAd at index 0; an empty list throws
                // IndexOutOfBoundsException and another type throws ClassCastException before the
                // SDK is called.
                return callInterstitialAdApi((InterstitialAd) args.get(0));
            }
        });
        // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so the length is -16777192 + 16777216 =
        // 24, and the offset is -1 + 795 = 794.
        handlers.put(decryptString(-16777192 - Color.rgb(0, 0, 0),
                (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 13374),
                TextUtils.lastIndexOf("", '0') + 795).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Same argument contract as the handler above, but returns the ad's AdSession
                // instead of its placement id.
                return callInterstitialAdApi2((InterstitialAd) args.get(0));
            }
        });
        // TextUtils.indexOf("", "") is 0 and getPackedPositionChild(0L) is -1, so this key has
        // length 20 and mask 0.
        handlers.put(decryptString(20 - TextUtils.indexOf("", ""),
                (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                818 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Expects an InlineAdView at index 0 and returns its placement id.
                return callInlineAdViewApi((InlineAdView) args.get(0));
            }
        });
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        handlers.put(decryptString((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 17,
                (char) ((android.os.Process.myTid() >> 22) + 32492),
                837 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(),
                new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Same InlineAdView contract; returns the view's AdSession.
                return callInlineAdViewApi2((InlineAdView) args.get(0));
            }
        });
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        handlers.put(decryptString((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 14,
                (char) (-1 - TextUtils.indexOf("", '0', 0)),
                857 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(),
                new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Expects a YASPlacement at index 0 and returns its CreativeInfo.
                return callYasPlacementApi((YASPlacement) args.get(0));
            }
        });
        // AndroidCharacter.getMirror('0') returns '0' (48), since digits have no mirror, giving
        // length 61 - 48 = 13; indexOf("", '0', 0) is -1, giving offset 871.
        handlers.put(decryptString(61 - AndroidCharacter.getMirror('0'),
                (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 52202),
                870 - TextUtils.indexOf("", '0', 0)).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Expects a CreativeInfo at index 0 and returns its creative id.
                return callCreativeInfoApi((CreativeInfo) args.get(0));
            }
        });
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        handlers.put(decryptString(16 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1),
                (char) TextUtils.getOffsetBefore("", 0), 884 - View.MeasureSpec.getMode(0)).intern(),
                new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Same CreativeInfo contract; returns the demand source string.
                return callCreativeInfoApi2((CreativeInfo) args.get(0));
            }
        });
        handlers.put(decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 31,
                (char) Gravity.getAbsoluteGravity(0, 0),
                TextUtils.getOffsetAfter("", 0) + 899).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Expects an InterstitialWebAdapter at index 0 and returns its AdContent.
                return callInterstitialWebAdapterApi((InterstitialWebAdapter) args.get(0));
            }
        });
        handlers.put(decryptString(28 - View.resolveSizeAndState(0, 0, 0),
                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                TextUtils.lastIndexOf("", '0', 0, 0) + 931).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Expects an InterstitialVASTAdapter at index 0 and returns its AdContent.
                return callInterstitialVASTAdapterApi((InterstitialVASTAdapter) args.get(0));
            }
        });
        handlers.put(decryptString(10 - TextUtils.getTrimmedLength(""),
                (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                958 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Expects an AdContent at index 0 and returns its content string.
                return callAdContentApi((AdContent) args.get(0));
            }
        });
        handlers.put(decryptString(11 - (ViewConfiguration.getPressedStateDuration() >> 16),
                (char) TextUtils.indexOf("", "", 0),
                968 - TextUtils.getTrimmedLength("")).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // Same AdContent contract; returns the metadata map.
                return callAdContentApi2((AdContent) args.get(0));
            }
        });
        // Color.blue(0) is 0, so this key is decoded with a zero mask, and each char is the table
        // entry XOR index * xorKey.
        handlers.put(decryptString(25 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (char) Color.blue(0),
                979 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), new Handler2() {
            @Override
            public Object handle(List<Object> args, RequestContext context) {
                // The only handler that uses two arguments: index 0 must be a VASTController and
                // index 1 a VASTControllerListener, and the listener is installed on the
                // controller.
                callVastControllerApi((VASTController) args.get(0),
                        (VASTController.VASTControllerListener) args.get(1));
                // Returns null because the call has no result; a caller cannot tell this apart
                // from a getter that returned null.
                return null;
            }
        });
        // With counter odd, i is even, so the first return hands back the filled map.
        int i = counter + 55;
        rotor = i % 128;
        if (i % 2 == 0) {
            return handlers;
        }
        Object obj = null;
        obj.hashCode();
        return handlers;
    }

    /**
     * Resolves a decoded class name to a Yahoo Ads Class in two stages: a switch on
     * String.hashCode picks at most one candidate name, and equals confirms it before an index is
     * set. Any name that does not match, including a different string with the same hash, leaves
     * index at -1, and the method returns null.
     */
    @Override
    final Class classForName(String className) {
        int i = rotor + 91;
        counter = i % 128;
        // hashCode runs before any decoding, so a null className throws NullPointerException here;
        // only the one case whose hash matches decodes a string, which keeps each lookup to at
        // most one decryptString call.
        int hashCode = className.hashCode();
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int index = -1;
        // Each case decodes its expected name just as the handler keys are decoded, with a length,
        // a char mask and a table offset built from platform calls.
        switch (hashCode) {
            case -1985702360:
                // View.resolveSize(0, 0) is 0 and indexOf("", "", 0) is 0, so the candidate is 15
                // chars read from offset 44 with mask 26712 (before the fading-edge shift is
                // added).
                if (className.equals(decryptString(15 - View.resolveSize(0, 0),
                        (char) (TextUtils.indexOf("", "", 0) + 26712),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 44).intern())) {
                    // counter is odd, so i5 is even; for example, counter 1 gives 1 + 87 = 88,
                    // which selects index 2 and WebViewActivity.
                    int i5 = counter + 87;
                    rotor = i5 % 128;
                    index = i5 % 2 == 0 ? 2 : 5;
                }
                break;
            case -1930600868: {
                // Each case calls decryptString with fresh platform results, so equal inputs
                // always decode the same name, but nothing is cached between lookups.
                int i5 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 17;
                char c = (char) (KeyEvent.getMaxKeyCode() >> 16);
                float length = PointF.length(0.0F, 0.0F);
                if (className.equals(decryptString(i5, c,
                        625 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
                    index = 29;
                }
                break;
            }
            case -1863073574: {
                int i5 = 12 - KeyEvent.keyCodeFromString("");
                float minVolume = AudioTrack.getMinVolume();
                if (className.equals(decryptString(i5,
                        (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 43416),
                        TextUtils.indexOf("", "", 0) + 487).intern())) {
                    index = 20;
                }
                break;
            }
            case -1684405659: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int i5 = 7 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                // getThreadPriority takes a thread id, and 0 means the calling thread; adding 20
                // and shifting right by 6 brings priorities in the range -20 to 19 down to 0.
                char c = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 27394);
                long uptimeMillis = SystemClock.uptimeMillis();
                if (className.equals(decryptString(i5, c,
                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 473).intern())) {
                    index = 18;
                }
                break;
            }
            case -1628275736:
                if (className.equals(decryptString(7 - View.MeasureSpec.getSize(0),
                        (char) ExpandableListView.getPackedPositionGroup(0L),
                        TextUtils.indexOf("", '0', 0) + 481).intern())) {
                    index = 19;
                }
                break;
            case -1275452944:
                if (className.equals(decryptString(TextUtils.lastIndexOf("", '0') + 14,
                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 678).intern())) {
                    index = 32;
                }
                break;
            case -1205394009:
                if (className.equals(decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 18,
                        (char) (View.MeasureSpec.getMode(0) + 19248),
                        (ViewConfiguration.getTapTimeout() >> 16) + 291).intern())) {
                    index = 10;
                }
                break;
            case -1041559633:
                if (className.equals(decryptString(14 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (char) (View.getDefaultSize(0, 0) + 26016),
                        720 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    index = 35;
                }
                break;
            case -934975289:
                if (className.equals(decryptString(23 - KeyEvent.keyCodeFromString(""),
                        (char) (MotionEvent.axisFromString("") + 1),
                        515 - View.MeasureSpec.getSize(0)).intern())) {
                    index = 22;
                }
                break;
            case -744650788: {
                int i5 = 22 - Color.blue(0);
                char c = (char) TextUtils.getTrimmedLength("");
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decryptString(i5, c,
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 657)
                        .intern())) {
                    index = 31;
                }
                break;
            }
            case -716864842: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (className.equals(decryptString((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 8,
                        (char) (Color.argb(0, 0, 0, 0) + 16107),
                        553 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                    index = 24;
                }
                break;
            }
            case -709745342: {
                float length = PointF.length(0.0F, 0.0F);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (className.equals(decryptString(33 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
                        -16777205 - Color.rgb(0, 0, 0)).intern())) {
                    index = 1;
                }
                break;
            }
            case -550936197:
                if (className.equals(decryptString(TextUtils.getOffsetAfter("", 0) + 12,
                        (char) (android.os.Process.myPid() >> 22),
                        111 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                    index = 4;
                }
                break;
            case -498709917:
                if (className.equals(decryptString(22 - TextUtils.getCapsMode("", 0, 0),
                        (char) (33882 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                        423 - View.resolveSize(0, 0)).intern())) {
                    index = 16;
                }
                break;
            case -305273429:
                if (className.equals(decryptString(50 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (char) ExpandableListView.getPackedPositionGroup(0L),
                        123 - TextUtils.indexOf("", "")).intern())) {
                    index = 5;
                }
                break;
            case -127691628:
                if (className.equals(decryptString(TextUtils.indexOf("", '0', 0) + 30,
                        (char) (15793 - TextUtils.indexOf("", "", 0)),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 445).intern())) {
                    index = 17;
                }
                break;
            case -94572171: {
                int i5 = TextUtils.lastIndexOf("", '0', 0) + 41;
                char c = (char) (27053 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (className.equals(decryptString(i5, c,
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 308).intern())) {
                    index = 11;
                }
                break;
            }
            case 19250561: {
                int i5 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decryptString(i5,
                        (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 51720),
                        238 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern())) {
                    index = 8;
                }
                break;
            }
            case 60535239: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decryptString(
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 21,
                        (char) KeyEvent.normalizeMetaState(0), 580 - Color.green(0)).intern())) {
                    index = 27;
                }
                break;
            }
            case 250475836: {
                int i5 = 41 - TextUtils.lastIndexOf("", '0');
                char c = (char) View.combineMeasuredStates(0, 0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (className.equals(decryptString(i5, c,
                        250 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern())) {
                    index = 9;
                }
                break;
            }
            case 282975770: {
                int i5 = 51 - MotionEvent.axisFromString("");
                char c = (char) Color.blue(0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (className.equals(decryptString(i5, c,
                        59 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                    index = 3;
                }
                break;
            }
            case 316592339:
                if (className.equals(decryptString((ViewConfiguration.getTouchSlop() >> 8) + 9,
                        (char) (10724 - ExpandableListView.getPackedPositionChild(0L)),
                        562 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    index = 25;
                }
                break;
            case 320151695:
                if (className.equals(decryptString(13 - ImageFormat.getBitsPerPixel(0),
                        (char) View.MeasureSpec.getSize(0),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 409).intern())) {
                    index = 15;
                }
                break;
            case 562184145: {
                int i5 = 43 - (ViewConfiguration.getEdgeSlop() >> 16);
                char c = (char) (View.resolveSize(0, 0) + 59529);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (className.equals(decryptString(i5, c,
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 194).intern())) {
                    index = 7;
                }
                break;
            }
            case 658170611: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (className.equals(decryptString(16 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                        (char) (24886 - View.resolveSizeAndState(0, 0, 0)),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 538).intern())) {
                    index = 23;
                }
                break;
            }
            case 791823967: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Compares against -1 rather than 0, so any non-negative thread time gives a sign
                // term of 1; a time of 0 gives length 21 and offset 173.
                int i5 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 20;
                char c = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
                if (className.equals(decryptString(i5, c,
                        174 - (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1))
                        .intern())) {
                    index = 6;
                }
                break;
            }
            case 1082677956: {
                float complexToFloat = TypedValue.complexToFloat(0);
                if (className.equals(decryptString(21 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        (char) (35098 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                        TextUtils.getOffsetAfter("", 0) + 691).intern())) {
                    index = 33;
                }
                break;
            }
            case 1229221076: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (className.equals(decryptString(
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 12,
                        (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 30186),
                        TextUtils.getTrimmedLength("") + 736).intern())) {
                    index = 36;
                }
                break;
            }
            case 1327838359: {
                int i5 = 23 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                long uptimeMillis = SystemClock.uptimeMillis();
                long uptimeMillis1 = SystemClock.uptimeMillis();
                if (className.equals(decryptString(i5,
                        (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        603 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1)).intern())) {
                    index = 28;
                }
                break;
            }
            case 1376601446: {
                int i5 = TextUtils.lastIndexOf("", '0', 0, 0) + 36;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decryptString(i5,
                        (char) (42356 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                        363 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())) {
                    // Rewrites rotor as a side effect of the match, so later parity-dependent
                    // branches read the new value.
                    rotor = (counter + 109) % 128;
                    index = 13;
                }
                break;
            }
            case 1580628368: {
                int i5 = 16 - ExpandableListView.getPackedPositionGroup(0L);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                float length = PointF.length(0.0F, 0.0F);
                if (className.equals(decryptString(i5,
                        (char) (52761 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                        499 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
                    index = 21;
                }
                break;
            }
            case 1629516599: {
                int i5 = View.resolveSizeAndState(0, 0, 0) + 9;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decryptString(i5,
                        (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 40267),
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 572).intern())) {
                    index = 26;
                }
                break;
            }
            case 1715070728:
                // With Integer.MAX_VALUE-sized platform values excluded, a shift of 16 leaves 0,
                // so the candidate has length 14 plus the touch-slop term, read from offset 642.
                if (className.equals(decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 14,
                        (char) (KeyEvent.getMaxKeyCode() >> 16),
                        642 - KeyEvent.keyCodeFromString("")).intern())) {
                    // rotor is even, so i5 is odd; for example, rotor 0 gives 23, which selects
                    // index 30 and VASTController.
                    int i5 = rotor + 23;
                    counter = i5 % 128;
                    index = i5 % 2 == 0 ? 39 : 30;
                }
                break;
            case 1790335218:
                if (className.equals(decryptString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 9,
                        (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 24110),
                        712 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    index = 34;
                }
                break;
            case 1836825076:
                if (className.equals(decryptString(TextUtils.getCapsMode("", 0, 0) + 13,
                        (char) (TextUtils.indexOf("", "") + 21739),
                        348 - TextUtils.indexOf("", '0')).intern())) {
                    // counter is odd, so i5 is even; for example, counter 1 gives 124, which fails
                    // the != 0 test and selects index 12, YASAdsWebView.
                    int i5 = counter + 123;
                    rotor = i5 % 128;
                    index = i5 % 2 != 0 ? 70 : 12;
                }
                break;
            case 1942105373:
                if (className.equals(decryptString(AndroidCharacter.getMirror('0') - 36,
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        396 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    rotor = (counter + 3) % 128;
                    index = 14;
                }
                break;
            case 2105422458: {
                int i5 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 11;
                char c = (char) (TextUtils.getTrimmedLength("") + 904);
                float length = PointF.length(0.0F, 0.0F);
                // The offset here is the sign of PointF.length(0, 0), which is 0, so this name is
                // read from the very start of the table.
                if (className.equals(decryptString(i5, c,
                        length > 0.0F ? 1 : length == 0.0F ? 0 : -1).intern())) {
                    rotor = (counter + 43) % 128;
                    index = 0;
                }
                break;
            }
            default:
                break;
        }
        // Maps the candidate index to a class; most indexes come in pairs that return the same
        // class, and any index with no case, including the -1 left by a failed match, falls
        // through to null.
        switch (index) {
            case 0:
            case 1:
                return YASActivity.class;
            case 2:
            case 3:
                return WebViewActivity.class;
            case 4:
            case 5:
                return VASTActivity.class;
            case 6:
            case 7:
                return MRAIDExpandedActivity.class;
            case 8:
            case 9:
                return InlineAdView.class;
            case 10:
            case 11:
                return YASAdsMRAIDWebView.class;
            case 12:
            case 13:
                return YASAdsWebView.class;
            case 14:
                return CreativeInfo.class;
            case 15:
                return InterstitialAd.class;
            case 16:
                return InterstitialAd.InterstitialAdListener.class;
            case 17:
                return InterstitialAdAdapter.InterstitialAdAdapterListener.class;
            case 18:
                return YASAds.class;
            case 19:
                return SDKInfo.class;
            case 20:
                return YASPlacement.class;
            case 21:
                return InlineAdView.InlineAdListener.class;
            case 22:
                return InlineAdAdapter.InlineAdAdapterListener.class;
            case 23:
                return InlineAdAdapter.class;
            case 24:
                return AdContent.class;
            case 25:
                // Returns AdSession and also rewrites counter; the returned class does not depend
                // on that write.
                counter = (rotor + 99) % 128;
                return AdSession.class;
            case 26:
                return DataStore.class;
            case 27:
                return InterstitialWebAdapter.class;
            case 28:
                return InterstitialVASTAdapter.class;
            case 29:
                return YASActivity.YASActivityConfig.class;
            case 30:
                return VASTController.class;
            case 31:
                return VASTController.VASTControllerListener.class;
            case 32:
                return WebController.class;
            case 33:
                return WebController.WebControllerListener.class;
            case 34:
                return Waterfall.class;
            case 35:
                return WaterfallResult.class;
            case 36:
                return VASTVideoView.class;
            // Null tells the caller that this bridge does not know the name; it is not an error.
            default:
                return null;
        }
    }

    /**
     * Returns the site id reported by YASAds; the value passes through unchanged.
     */
    private static String callYasAdsApi() {
        rotor = (counter + 51) % 128;
        String siteId = YASAds.getSiteId();
        if (rotor % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return siteId;
    }

    /**
     * Returns the SDKInfo instance from YASAds and leaves counter odd, since rotor is even and 91
     * is odd.
     */
    private static SDKInfo callSdkInfoApi() {
        rotor = (counter + 109) % 128;
        SDKInfo sdkInfo = YASAds.getSDKInfo();
        counter = (rotor + 91) % 128;
        if (counter % 2 == 0) {
            int zero = 47 / 0;
        }
        return sdkInfo;
    }

    /**
     * Calls getPlacementId on the given ad; a null ad throws NullPointerException before any value
     * is returned.
     */
    private static String callInterstitialAdApi(InterstitialAd ad) {
        counter = (rotor + 45) % 128;
        boolean z = counter % 2 == 0;
        String placementId = ad.getPlacementId();
        if (z) {
            int zero = 78 / 0;
        }
        return placementId;
    }

    /**
     * Returns the ad's AdSession; the two counter writes use rotor and leave counter odd.
     */
    private static AdSession callInterstitialAdApi2(InterstitialAd ad) {
        counter = (rotor + 109) % 128;
        AdSession adSession = ad.getAdSession();
        counter = (rotor + 17) % 128;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return adSession;
    }

    /**
     * Reads the inline view's placement id; a null view throws NullPointerException.
     */
    private static String callInlineAdViewApi(InlineAdView view) {
        rotor = (counter + 91) % 128;
        String placementId = view.getPlacementId();
        counter = (rotor + 79) % 128;
        if (counter % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return placementId;
    }

    /**
     * Returns the view's AdSession and writes rotor twice, both times from counter plus an odd
     * constant.
     */
    private static AdSession callInlineAdViewApi2(InlineAdView view) {
        rotor = (counter + 5) % 128;
        AdSession adSession = view.getAdSession();
        rotor = (counter + 73) % 128;
        return adSession;
    }

    /**
     * Returns the placement's CreativeInfo, which may itself be passed to the two CreativeInfo
     * handlers in a later call.
     */
    private static CreativeInfo callYasPlacementApi(YASPlacement placement) {
        counter = (rotor + 33) % 128;
        boolean z = counter % 2 == 0;
        CreativeInfo creativeInfo = placement.getCreativeInfo();
        if (z) {
            int zero = 52 / 0;
        }
        rotor = (counter + 7) % 128;
        return creativeInfo;
    }

    /**
     * Returns the creative id from the given CreativeInfo.
     */
    private static String callCreativeInfoApi(CreativeInfo info) {
        rotor = (counter + 105) % 128;
        boolean z = rotor % 2 != 0;
        String creativeId = info.getCreativeId();
        if (z) {
            int length = ((Object[]) null).length;
        }
        return creativeId;
    }

    /**
     * Returns the demand source string from the given CreativeInfo.
     */
    private static String callCreativeInfoApi2(CreativeInfo info) {
        counter = (rotor + 9) % 128;
        boolean z = counter % 2 == 0;
        String demandSource = info.getDemandSource();
        if (z) {
            int length = ((Object[]) null).length;
        }
        return demandSource;
    }

    /**
     * Returns the web adapter's AdContent, which the AdContent handlers can then unpack.
     */
    private static AdContent callInterstitialWebAdapterApi(InterstitialWebAdapter adapter) {
        counter = (rotor + 41) % 128;
        boolean z = counter % 2 == 0;
        AdContent adContent = adapter.getAdContent();
        if (z) {
            Object obj = null;
            obj.hashCode();
        }
        counter = (rotor + 113) % 128;
        return adContent;
    }

    /**
     * Returns the VAST adapter's AdContent; both adapter helpers produce the same type for the
     * AdContent handlers.
     */
    private static AdContent callInterstitialVASTAdapterApi(InterstitialVASTAdapter adapter) {
        rotor = (counter + 35) % 128;
        boolean z = rotor % 2 != 0;
        AdContent adContent = adapter.getAdContent();
        if (z) {
            int zero = 44 / 0;
        }
        counter = (rotor + 125) % 128;
        return adContent;
    }

    /**
     * Returns the raw content string held by the AdContent.
     */
    private static String callAdContentApi(AdContent adContent) {
        counter = (rotor + 81) % 128;
        boolean z = counter % 2 == 0;
        String content = adContent.getContent();
        if (z) {
            Object obj = null;
            obj.hashCode();
        }
        counter = (rotor + 9) % 128;
        return content;
    }

    /**
     * Returns the metadata map as the SDK gives it, so a caller that changes the map works on the
     * SDK's object.
     */
    private static Map<String, Object> callAdContentApi2(AdContent adContent) {
        counter = (rotor + 35) % 128;
        boolean z = counter % 2 == 0;
        Map<String, Object> metadata = adContent.getMetadata();
        if (z) {
            int length = ((Object[]) null).length;
        }
        return metadata;
    }

    /**
     * Installs the listener on the controller; whether it replaces an earlier listener depends on
     * VASTController.setListener.
     */
    private static void callVastControllerApi(VASTController controller,
                                              VASTController.VASTControllerListener listener) {
        rotor = (counter + 103) % 128;
        boolean z = rotor % 2 != 0;
        controller.setListener(listener);
        if (z) {
            int length = ((Object[]) null).length;
        }
        rotor = (counter + 77) % 128;
    }

    /**
     * Builds a string of n chars where char i is encodedChars[n1 + i] XOR (i * xorKey) XOR c, cut
     * to 16 bits. For example, n = 9 and n1 = 749 read table entries 749 to 757. A negative n
     * throws NegativeArraySizeException, n of 0 yields an empty string, and n1 + n past 1004
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String decryptString(int n, char c, int n1) {
        String result;
        // The loop index lives in the shared static StringDecoderState.INDEX, so the lock is
        // required; without it, two threads decoding at once would advance each other's index and
        // produce wrong strings.
        synchronized (StringDecoderState.LOCK) {
            char[] array = new char[n];
            // Resetting INDEX inside the lock makes every decode start at position 0, whatever
            // value an earlier call left behind.
            StringDecoderState.INDEX = 0;
            while (StringDecoderState.INDEX < n) {
                // The XOR is done in long arithmetic because xorKey is long; the char cast then
                // keeps only the low 16 bits, so the high bits of i * xorKey have no effect.
                array[StringDecoderState.INDEX] = (char) (int) (encodedChars[StringDecoderState.INDEX + n1]
                        ^ StringDecoderState.INDEX * xorKey ^ c);
                StringDecoderState.INDEX++;
            }
            // The String is built from a local array, so the result does not depend on any state
            // changed after the lock is released.
            result = new String(array);
        }
        return result;
    }

    /**
     * Lets a checked Throwable be thrown without a throws clause: the cast to T is erased at
     * runtime, so no ClassCastException occurs, and the thrown object keeps its original type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Always throws; the RuntimeException return type exists only so that callers can write
        // throw sneakyThrow(t) and satisfy the compiler's flow checks.
        throw (T) thrown;
    }
}
