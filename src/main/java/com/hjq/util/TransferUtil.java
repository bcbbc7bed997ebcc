package com.hjq.util;

import com.hjq.http.mainfun.MainFun;

public class TransferUtil {
    /** The user's currency code as the backend gave it ("" before the user data or for a non-IBU user). */
    public static String getMonetaryUnit() {
        return MainFun.getInstance().user.currency;
    }
}
