package com.milavia.ad.sdk;

import java.util.Map;

/**
 * A slot of the config: its express size in dp (0 = not set) and its per-channel settings.
 */
public class FunAdSlot {
    private final int expressWidth, expressHeight;
    private final Map<String, FunModuleAdSlot> moduleAdSlotMap;

    public FunAdSlot(int expressWidth, int expressHeight, Map<String, FunModuleAdSlot> moduleAdSlotMap) {
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
        this.moduleAdSlotMap = moduleAdSlotMap;
    }

    public Map<String, FunModuleAdSlot> getModuleAdSlotMap() {
        return moduleAdSlotMap;
    }

    public int getExpressWidth() {
        return expressWidth;
    }

    public int getExpressHeight() {
        return expressHeight;
    }
}
