/*
 * Adds nothing; it names the callback type NewbieDialog takes.
 */
package com.hjq.ui.dialog;

public interface NewbieDialogCallBack extends RewardDialogCallBack {
}
