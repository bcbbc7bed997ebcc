package com.hjq.util;

import com.hjq.http.mainfun.MainFun;

public class TransferUtil {
    /** The user's money unit as MainFun keeps it ("$", "R$"; "" before the user data or for a non-IBU user). */
    public static String getMonetaryUnit() {
        return MainFun.getInstance().getMoneyUnit();
    }
}
