// Stand-in for the app's cash backend (the server MainFun talks to): a small HTTP server on localhost that keeps
// users, coins, cash, orders and a day's ad views, and computes each JSON answer from the request and that state.
// Run: java server.BackendServer <port> [daily ad view limit]; point the app at it with -Dcash.backend.url.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    /** Countries served with cash (IBU): country, currency code, unit, rate to USD, pay channel, its colour. */
    static final String[][] COUNTRIES = {
            {"US", "USD", "$", "1", "PayPal", "003087"}, {"GB", "GBP", "£", "0.8", "PayPal", "003087"},
            {"BR", "BRL", "R$", "5", "Pix", "32BCAD"}, {"JP", "JPY", "¥", "150", "PayPay", "FF0033"}};
    /** Withdraw items in USD; the first one is the newbie item, offered until it is withdrawn once. */
    static final double[] ITEMS_USD = {0.01, 5, 10, 20};
    static final int COINS_PER_USD = 10000;

    public final int dailyViews;
    public String interstitialSid = "interstitial";
    public boolean useRewardDialog = true, showNewbie = true, showCoinTipDialog = false;
    public String firebaseConfig = "{}";
    public final List<String[]> recommends = new ArrayList<>(List.of(
            new String[]{"Tile Garden", "https://play.google.com/store/apps/details?id=example.tile.garden"},
            new String[]{"Word Harbor", "https://play.google.com/store/apps/details?id=example.word.harbor"}));
    final Map<String, User> users = new HashMap<>();
    long nextUid = 10001;
    HttpServer http;

    static class User {
        long uid, coins;
        double cash;
        String[] row; // null: not IBU
        LocalDate day = LocalDate.now();
        int views;
        final List<String> orders = new ArrayList<>();
        boolean newbieTaken;
    }

    public BackendServer(int dailyViews) {
        this.dailyViews = dailyViews;
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 1 ? Integer.parseInt(args[1]) : 20);
        System.out.println("backend listening on port " + s.start(Integer.parseInt(args[0])));
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out = null;
        if (path.startsWith("/icon/")) {
            out = icon(path.substring(6).replace(".png", ""));
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Map<String, String> q = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String a = answer(path, q, "http://" + ex.getRequestHeaders().getFirst("Host"));
            if (a != null) out = a.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    String answer(String path, Map<String, String> q, String host) {
        String tk = q.getOrDefault("tk", "");
        if (path.equals("/user/data")) {
            User u = users.computeIfAbsent(tk, k -> new User());
            if (u.uid == 0) u.uid = nextUid++;
            u.row = null;
            for (String[] r : COUNTRIES) if (r[0].equals(q.get("country"))) u.row = r;
            roll(u);
            return reply(u.row == null ? 1001 : 0, u.row == null ? "Not IBU" : "ok", userJson(u));
        }
        User u = users.get(tk);
        boolean ibu = u != null && u.row != null;
        if (path.equals("/config")) { // also for a device not signed in yet
            List<String> rs = new ArrayList<>();
            for (String[] r : recommends) rs.add(obj("name", q(r[0]), "url", q(r[1])));
            return reply(0, "ok", obj("ads_config", obj("interstitial_sid", q(interstitialSid)),
                    "firebase_config", q(firebaseConfig), "use_reward_dialog", useRewardDialog,
                    "show_newbie", showNewbie, "show_coin_tip_dialog", showCoinTipDialog,
                    "recommends", "[" + String.join(",", rs) + "]"));
        }
        if (u == null) return reply(1000, "Unknown user", null);
        roll(u);
        if (!ibu) return reply(1001, "Not IBU", null);
        double rate = Double.parseDouble(u.row[3]);
        switch (path) {
            case "/award": {
                if (u.views >= dailyViews) return reply(1003, "PV limit", awardJson(u, 0, 0));
                u.views++;
                double usd = num(q.get("ecpm")) * ("VIDEO".equals(q.get("ad_type")) ? 0.5 : 0.3);
                long coins = Math.round(usd * COINS_PER_USD);
                double cash = round(usd * rate);
                u.coins += coins;
                u.cash = round(u.cash + cash);
                return reply(0, "ok", awardJson(u, coins, cash));
            }
            case "/withdraw/items": {
                List<String> items = new ArrayList<>();
                for (int i = u.newbieTaken ? 1 : 0; i < ITEMS_USD.length; i++) {
                    items.add(obj("id", q("i" + i), "cash", round(ITEMS_USD[i] * rate),
                            "gold_coin", Math.round(ITEMS_USD[i] * COINS_PER_USD), "currency", q(u.row[1]),
                            "channel", q(u.row[4]), "color", q(u.row[5]),
                            "icon", q(host + "/icon/" + u.row[4] + ".png"), "newbie", i == 0));
                }
                return reply(0, "ok", obj("items", "[" + String.join(",", items) + "]"));
            }
            case "/withdraw": {
                String id = q.getOrDefault("item_id", "");
                int i = id.matches("i[0-9]") ? id.charAt(1) - '0' : -1;
                if (i < 0 || i >= ITEMS_USD.length || (i == 0 && u.newbieTaken)) return reply(1005, "No such item", null);
                long need = Math.round(ITEMS_USD[i] * COINS_PER_USD);
                if (u.coins < need) return reply(1004, "Not enough coins", null);
                u.coins -= need;
                u.newbieTaken |= i == 0;
                String order = obj("id", q("o" + u.uid + "-" + (u.orders.size() + 1)), "cash", round(ITEMS_USD[i] * rate),
                        "currency", q(u.row[1]), "channel", q(u.row[4]), "status", q("pending"),
                        "time", System.currentTimeMillis());
                u.orders.add(0, order);
                return reply(0, "ok", obj("order", order, "total_coin", u.coins, "total_cash", u.cash));
            }
            case "/orders":
                return reply(0, "ok", obj("orders", "[" + String.join(",", u.orders) + "]"));
            default:
                return null;
        }
    }

    void roll(User u) {
        if (!u.day.equals(LocalDate.now())) {
            u.day = LocalDate.now();
            u.views = 0;
        }
    }

    String userJson(User u) {
        String[] r = u.row == null ? new String[]{"", "", "", "0"} : u.row;
        return obj("uid", u.uid, "ibu", u.row != null, "total_coin", u.coins, "total_cash", u.cash,
                "currency", q(r[1]), "unit", q(r[2]), "rate", r[3], "pv_limit", u.views >= dailyViews);
    }

    String awardJson(User u, long coins, double cash) {
        return obj("gold_coin_award", coins, "currency_reward", cash, "total_coin", u.coins, "total_cash", u.cash,
                "pv_limit", u.views >= dailyViews);
    }

    byte[] icon(String channel) throws IOException {
        for (String[] r : COUNTRIES) {
            if (r[4].equals(channel)) {
                BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                Color c = new Color(Integer.parseInt(r[5], 16));
                for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, c.getRGB());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return out.toByteArray();
            }
        }
        return null;
    }

    static String reply(int code, String msg, String data) {
        return obj("code", code, "msg", q(msg), "data", data);
    }

    /** A JSON object from key/value pairs; values are written as given, so strings go through q(). */
    static String obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) b.append(i == 0 ? "" : ",").append(q((String) kv[i])).append(':').append(kv[i + 1]);
        return b.append('}').toString();
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Reads a flat JSON object (string, number and boolean values). */
    static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        Matcher x = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))").matcher(s);
        while (x.find()) m.put(x.group(1), x.group(2) != null ? x.group(2) : x.group(3));
        return m;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static double round(double d) {
        return Math.round(d * 10000) / 10000.0;
    }
}
