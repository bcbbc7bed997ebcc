/*
 * Checks the reward, newbie and recommend dialogs through a callback that records each event in
 * order. Before each comparison the test waits on the main looper so that posted callbacks can
 * arrive.
 */
package com.hjq.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.CashTestBase;
import com.hjq.R;
import com.hjq.http.model2.HttpData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DialogsTest extends CashTestBase {
    final List<String> events = new ArrayList<>();

    class Calls implements NewbieDialogCallBack {
        public void onClickReward() {
            events.add("click");
        }

        public void onDialogDismiss(boolean rewarded) {
            events.add("dismiss " + rewarded);
        }

        public void onAdsCancel() {
            events.add("cancel");
        }
    }

    static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardDialogAsksRewardShowsItAndReportsOnDismiss() throws Exception {
        signIn();
        // This config sets the button text; the second dialog below passes null and must still
        // open and work.
        RewardDialogConfig config = new RewardDialogConfig();
        config.buttonText = "Go";
        RewardDialog d = new RewardDialog(act, null, config, new Calls());
        d.show();
        assertEquals("Go", text(d, R.id.cash_reward_button));
        assertNotNull(d.getAdContainer());
        d.findViewById(R.id.cash_reward_button).performClick();
        // The ad played successfully, so the later dismiss reports rewarded as true.
        d.adsPlaySuccess();
        d.setReward(100, 0.01);
        assertEquals("You got $0.01 and 100 coins", text(d, R.id.cash_reward_text));
        d.dismiss();
        // Two events so far: the click and the dismissal.
        waitFor(() -> events.size() == 2);
        RewardDialog d2 = new RewardDialog(act, null, null, new Calls());
        d2.show();
        d2.findViewById(R.id.cash_reward_button).performClick();
        // Cancelling after a click with no ad success reports onAdsCancel first, then a dismissal
        // with false.
        d2.cancel();
        waitFor(() -> events.size() == 5);
        assertEquals(List.of("click", "dismiss true", "click", "cancel", "dismiss false"), events);
    }

    @Test
    public void newbieDialogShowsWelcomeAndPlayFailure() throws Exception {
        NewbieDialog d = new NewbieDialog(act, null, new Calls());
        d.show();
        assertEquals("Welcome gift", text(d, R.id.cash_title));
        d.findViewById(R.id.cash_reward_button).performClick();
        // The button is disabled once tapped and enabled again by adsPlayFail.
        assertFalse(d.findViewById(R.id.cash_reward_button).isEnabled());
        d.adsPlayFail();
        assertTrue(d.findViewById(R.id.cash_reward_button).isEnabled());
        // Unlike the reward dialog, cancelling here records no onAdsCancel, only the dismissal
        // with false.
        d.cancel();
        waitFor(() -> events.size() == 2);
        assertEquals(List.of("click", "dismiss false"), events);
    }

    @Test
    public void recommendDialogListsTheBackendsRecommendations() throws Exception {
        signIn();
        // getAppConfig answers with raw JSON text, checked here for the interstitial sid and the
        // newbie flag.
        String config = ((HttpData<String>) call(l -> m.getAppConfig(null, l))).getData();
        assertTrue(config.contains("\"interstitial_sid\":\"interstitial\""));
        assertTrue(config.contains("\"show_newbie\":true"));
        RecommendDialog d = new RecommendDialog(act);
        d.show();
        ViewGroup list = d.findViewById(R.id.cash_recommend_list);
        // The dialog shows the backend's two recommendations, one text view each.
        assertEquals(2, list.getChildCount());
        assertEquals("Tile Garden", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
