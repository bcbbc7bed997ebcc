/*
 * Holds app-wide display settings in one lazily created shared instance: whether ad toasts are
 * shown, and a reward dialog configuration created along with it.
 */
package core;

import com.hjq.ui.dialog.RewardDialogConfig;

/**
 * The app's own display settings.
 */
public class AppConfig {
    public static AppConfig instance;
    public boolean showAdToast;
    public RewardDialogConfig rewardDialogConfig = new RewardDialogConfig();

    /**
     * Synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean isShowAdToast() {
        return showAdToast;
    }

    public RewardDialogConfig getRewardDialogConfig() {
        return rewardDialogConfig;
    }
}
