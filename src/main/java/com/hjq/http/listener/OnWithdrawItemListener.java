/*
 * Reports whether WithdrawModel got the withdraw items; no data is passed.
 */
package com.hjq.http.listener;

public interface OnWithdrawItemListener {
    void withdrawSuccess();

    void withdrawFail();
}
