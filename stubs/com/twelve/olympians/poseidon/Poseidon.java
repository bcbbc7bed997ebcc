/* Stand-in for the Poseidon SDK (not served): plain, it keeps the config it was started with. */
package com.twelve.olympians.poseidon;

import android.app.Application;

import com.twelve.olympians.poseidon.action.Actor;

public class Poseidon {
    public static Application application;
    public static Config config;

    public static boolean isInit() {
        return config != null;
    }

    public static void init(Application app, Config cfg) {
        application = app;
        config = cfg;
    }

    public static class Config {
        public boolean debug;
        public String signKey;
        public String uid;
        public Actor actor;

        public static class Builder {
            public final Config config = new Config();

            public Builder setDebug(boolean debug) {
                config.debug = debug;
                return this;
            }

            public Builder setSignKey(String signKey) {
                config.signKey = signKey;
                return this;
            }

            public Builder setUid(String uid) {
                config.uid = uid;
                return this;
            }

            public Builder setActor(Actor actor) {
                config.actor = actor;
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}
