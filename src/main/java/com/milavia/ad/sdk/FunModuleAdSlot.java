package com.milavia.ad.sdk;

/**
 * One channel's settings of a slot, kept in FunAdSlot under the channel's name.
 */
public abstract class FunModuleAdSlot {
}
