/*
 * POSTs a JSON body, with the device key tk added, to the base URL plus a path, and turns each
 * answer into an HttpData through a Parser for that endpoint. call runs post on ThreadPoolUtil's
 * pool. Back on the main thread it parses the text, skips the listener when the owner is
 * destroyed, and reports I/O, JSON and nonzero-code errors through onFail. The parsers overwrite
 * the shared user and recommends fields, and the getters read them. tk and app are set by getTK,
 * which getUserData calls first.
 */
package com.hjq.http.mainfun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.R;
import com.hjq.http.bean.AwardBean;
import com.hjq.http.bean.Commoditys;
import com.hjq.http.bean.OrderBean;
import com.hjq.http.bean.RecommendBean;
import com.hjq.http.bean.UserDetailBean;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model2.HttpData;
import com.hjq.util.ThreadPoolUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Client of the app's backend (JSON over HTTP, base URL from the system property cash.backend.url). Requests run on
 * ThreadPoolUtil's threads; answers reach the listener on the main thread, unless the owner is destroyed by then.
 * It keeps what the backend said about the user and the recommendations of the app config.
 */
public class MainFun {
    /**
     * Read on every call; when unset, the base falls back to localhost port 8090.
     */
    public static final String URL_PROPERTY = "cash.backend.url";
    static MainFun instance;
    /**
     * Starts with zeros and a currency and unit of "". getUserData replaces it whole; getAward and
     * withdraw update its totals and pv limit in place.
     */
    public UserDetailBean user = new UserDetailBean();
    public List<RecommendBean> recommends = new ArrayList<>();
    /**
     * Sent as "tk" in every request body; null until getTK runs.
     */
    public String tk;
    /**
     * Application context kept by getTK and used for toasts and the icon cache folder.
     */
    public Context app;

    /**
     * Turns the answer's "data" object into the listener's type. It runs on the main thread, and a
     * JSONException it throws becomes onFail.
     */
    interface Parser<T> {
        T parse(JSONObject data) throws JSONException;
    }

    public static synchronized MainFun getInstance() {
        if (instance == null) instance = new MainFun();
        return instance;
    }

    /** The device's key at the backend, made once and kept in the app's preferences. */
    public String getTK(Activity act) {
        app = act.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences("cash", Context.MODE_PRIVATE);
        // A stored key is reused, so the backend sees the same device across launches.
        tk = sp.getString("tk", null);
        if (tk == null) {
            // On first launch a random UUID is saved with apply(), which writes in the background;
            // tk is already set in memory.
            tk = UUID.randomUUID().toString();
            sp.edit().putString("tk", tk).apply();
        }
        return tk;
    }

    /**
     * Signs the device in with its country; a user the backend does not serve with cash fails with "Not IBU" (and is
     * kept as non-IBU). ref and intent are not needed by this backend.
     */
    public void getUserData(LifecycleOwner owner, Activity act, String ref, Intent intent, OnHttpListener<HttpData<UserDetailBean>> l) {
        getTK(act);
        JSONObject body = new JSONObject();
        try {
            // Country code of the default locale, such as "US"; it is "" when the locale has none.
            body.put("country", Locale.getDefault().getCountry());
        } catch (JSONException ignored) {
        }
        // Builds a fresh bean, so a missing or mistyped field fails the whole answer and leaves
        // the old user in place.
        call(owner, "/user/data", body, d -> {
            UserDetailBean b = new UserDetailBean();
            b.uid = d.getLong("uid");
            b.ibu = d.getBoolean("ibu");
            b.totalCoin = d.getDouble("total_coin");
            b.totalCash = d.getDouble("total_cash");
            b.currency = d.getString("currency");
            b.unit = d.getString("unit");
            b.rate = d.getDouble("rate");
            b.pvLimit = d.getBoolean("pv_limit");
            return user = b;
        }, l);
    }

    /** Asks the award of an ad view (RewardBean.getJson()); the totals and the pv limit follow the answer. */
    public void getAward(LifecycleOwner owner, String json, OnHttpListener<HttpData<AwardBean>> l) {
        // Malformed json fails at once, on the caller's thread, and no request is sent.
        try {
            call(owner, "/award", new JSONObject(json), d -> {
                // Totals update before pv_limit is read. If pv_limit or an award field is missing,
                // onFail comes but the new totals stay.
                totals(d);
                user.pvLimit = d.getBoolean("pv_limit");
                return new AwardBean(d.getDouble("gold_coin_award"), d.getDouble("currency_reward"));
            }, l);
        } catch (JSONException e) {
            l.onFail(e);
        }
    }

    /** The app config as JSON text; the recommendations in it are kept. */
    public void getAppConfig(LifecycleOwner owner, OnHttpListener<HttpData<String>> l) {
        call(owner, "/config", new JSONObject(), d -> {
            List<RecommendBean> list = new ArrayList<>();
            // A missing "recommends" array, or an entry without name or url, fails the answer and
            // keeps the old list.
            JSONArray a = d.getJSONArray("recommends");
            for (int i = 0; i < a.length(); i++) {
                RecommendBean r = new RecommendBean();
                r.name = a.getJSONObject(i).getString("name");
                r.url = a.getJSONObject(i).getString("url");
                list.add(r);
            }
            recommends = list;
            // The whole data object goes back as text, so the caller can read other config keys.
            return d.toString();
        }, l);
    }

    public void getWithdrawItems(LifecycleOwner owner, OnHttpListener<HttpData<List<Commoditys>>> l) {
        call(owner, "/withdraw/items", new JSONObject(), d -> {
            List<Commoditys> list = new ArrayList<>();
            // Each item needs all eight fields; one missing field fails the whole list.
            JSONArray a = d.getJSONArray("items");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Commoditys c = new Commoditys();
                c.id = o.getString("id");
                c.cash = o.getDouble("cash");
                c.goldCoin = o.getDouble("gold_coin");
                c.currencyCode = o.getString("currency");
                c.channelName = o.getString("channel");
                c.color = o.getString("color");
                c.icon = o.getString("icon");
                c.newbie = o.getBoolean("newbie");
                list.add(c);
            }
            return list;
        }, l);
    }

    /** Withdraws an item; the coins it costs leave the totals. */
    public void withdraw(LifecycleOwner owner, Commoditys item, OnHttpListener<HttpData<OrderBean>> l) {
        JSONObject body = new JSONObject();
        try {
            body.put("item_id", item.id);
        } catch (JSONException ignored) {
        }
        call(owner, "/withdraw", body, d -> {
            // Totals update first, so they stay even when the order fails to parse.
            totals(d);
            return order(d.getJSONObject("order"));
        }, l);
    }

    public void getOrders(LifecycleOwner owner, OnHttpListener<HttpData<List<OrderBean>>> l) {
        call(owner, "/orders", new JSONObject(), d -> {
            List<OrderBean> list = new ArrayList<>();
            JSONArray a = d.getJSONArray("orders");
            for (int i = 0; i < a.length(); i++) list.add(order(a.getJSONObject(i)));
            return list;
        }, l);
    }

    /**
     * Shared by withdraw and getOrders; every field must be present.
     */
    static OrderBean order(JSONObject o) throws JSONException {
        OrderBean b = new OrderBean();
        b.id = o.getString("id");
        b.cash = o.getDouble("cash");
        b.currency = o.getString("currency");
        b.channel = o.getString("channel");
        b.status = o.getString("status");
        b.time = o.getLong("time");
        return b;
    }

    /**
     * Overwrites only the two totals of the kept user; the bean itself is not replaced.
     */
    void totals(JSONObject d) throws JSONException {
        user.totalCoin = d.getDouble("total_coin");
        user.totalCash = d.getDouble("total_cash");
    }

    <T> void call(LifecycleOwner owner, String path, JSONObject body, Parser<T> parser, OnHttpListener<HttpData<T>> l) {
        String url = System.getProperty(URL_PROPERTY, "http://localhost:8090") + path;
        ThreadPoolUtil.execute(() -> {
            String text = null;
            Exception error = null;
            try {
                // Changes the caller's body by adding the device key just before sending.
                body.put("tk", tk);
                text = post(url, body.toString());
            } catch (Exception e) {
                error = e;
            }
            // Copied into effectively final locals so the main-thread lambda can capture them.
            String t = text;
            Exception e0 = error;
            ThreadPoolUtil.runOnUiThread(() -> {
                // A destroyed owner gets neither callback; a null owner always gets one.
                if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                HttpData<T> result = null;
                Exception e = e0;
                if (e == null) {
                    try {
                        // Expected shape: {"code":..., "msg":..., "data":{...}}. data is optional,
                        // and when it is absent the result data is null.
                        JSONObject o = new JSONObject(t);
                        JSONObject d = o.optJSONObject("data");
                        // The parser runs before the code check, so its side effects, such as
                        // updating the totals, happen even when code is nonzero.
                        T data = d == null ? null : parser.parse(d);
                        int code = o.getInt("code");
                        // Any nonzero code, for example 1001, becomes a ResultException carrying
                        // the backend's msg.
                        if (code != 0) e = new ResultException(code, o.getString("msg"));
                        else result = new HttpData<>(code, o.getString("msg"), data);
                    } catch (Exception x) {
                        e = x;
                    }
                }
                // Exactly one callback runs, on the main thread.
                if (e != null) l.onFail(e);
                else l.onSucceed(result);
            });
        });
    }

    /**
     * Blocking POST that counts only status 200 as success; any other status, even 201, throws an
     * IOException naming the code and URL.
     */
    static String post(String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream finishes sending the body before the response code is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
        } finally {
            // Releases the connection whether the request succeeded or threw.
            c.disconnect();
        }
    }

    /**
     * Reads to the end and closes the given stream; WithdrawModel also uses it for icon downloads.
     */
    public static byte[] read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * These getters read the kept user, so before getUserData succeeds they return false, 0 and
     * "".
     */
    public boolean isPvLimit() {
        return user.pvLimit;
    }

    public boolean isIBU() {
        return user.ibu;
    }

    public long getUid() {
        return user.uid;
    }

    public double getTotalCoin() {
        return user.totalCoin;
    }

    public double getTotalCash() {
        return user.totalCash;
    }

    public String getMoneyUnit() {
        return user.unit;
    }

    /**
     * Returns the live list, not a copy; getAppConfig swaps in a new one.
     */
    public List<RecommendBean> getRecommends() {
        return recommends;
    }

    /** Plain digits with '.' (Double.parseDouble reads it back): up to two decimals when trim, else exactly two. */
    public String getMoneyByFormat(double money, boolean trim) {
        // Locale.US symbols keep '.' on every device, and the patterns have no grouping. For
        // example, 1234.5 gives "1234.5" with trim and "1234.50" without, and 2.0 with trim gives
        // "2".
        return new DecimalFormat(trim ? "0.##" : "0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(money);
    }

    /** Tells a new cash user how coins turn into cash. */
    public void KindTipsShow(Activity act) {
        // Needs an Activity context to show the dialog; OK only closes it.
        new AlertDialog.Builder(act).setTitle(R.string.cash_kind_tips_title).setMessage(R.string.cash_kind_tips)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** A toast naming the ad that shows (ad type and network). */
    public static void showTipToast(String adType, String network, int duration) {
        // app is null until getTK runs, and then no toast shows.
        Context c = getInstance().app;
        // Runs on the main thread, so this can be called from any thread.
        if (c != null) ThreadPoolUtil.runOnUiThread(() -> Toast.makeText(c, adType + " / " + network, duration).show());
    }
}
