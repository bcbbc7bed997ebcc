/*
 * Checks MainFun against the backend server: sign-in under a supported and an unsupported locale,
 * awards adding up until the limit of three views, and the difference between an error answer and
 * a server that cannot be reached.
 */
package com.hjq.http.mainfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hjq.CashTestBase;
import com.hjq.http.bean.AwardBean;
import com.hjq.http.exception.ResultException;
import com.hjq.http.model2.HttpData;
import com.hjq.util.TransferUtil;

import org.junit.Test;

import java.util.Locale;

public class MainFunTest extends CashTestBase {
    @Test
    public void userDataForIbuAndNonIbuUser() throws Exception {
        assertTrue(signIn() instanceof HttpData);
        assertTrue(m.isIBU());
        assertTrue(m.getUid() > 10000);
        assertEquals("$", m.getMoneyUnit());
        assertEquals("$", TransferUtil.getMonetaryUnit());
        Locale before = Locale.getDefault();
        // Under this locale sign-in answers "Not IBU"; the original locale is restored in finally
        // so that later tests keep the default.
        Locale.setDefault(new Locale("fr", "ZZ"));
        try {
            Object r = signIn();
            assertTrue(r instanceof ResultException);
            assertEquals("Not IBU", ((Exception) r).getMessage());
            assertFalse(m.isIBU());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void awardRaisesTotalsUntilPvLimit() throws Exception {
        signIn();
        AwardBean a = ((HttpData<AwardBean>) award("VIDEO", "0.02")).getData();
        assertEquals(100, a.getGoldCoinAward(), 0);
        assertEquals(0.01, a.getCurrencyReward(), 1e-9);
        // An INSERT at the same ecpm pays 60 coins; the totals below show it added 0.006 cash
        // (0.026 − 0.01 − 0.01).
        assertEquals(60, ((HttpData<AwardBean>) award("INSERT", "0.02")).getData().getGoldCoinAward(), 0);
        assertFalse(m.isPvLimit());
        award("VIDEO", "0.02");
        assertTrue(m.isPvLimit());
        // The fourth award is refused, so the totals stay at 100 + 60 + 100 = 260 coins.
        assertEquals("PV limit", ((ResultException) award("VIDEO", "0.02")).getMessage());
        assertEquals(260, Double.parseDouble(m.getMoneyByFormat(m.getTotalCoin(), true)), 0);
        assertEquals(0.026, m.getTotalCash(), 1e-9);
    }

    @Test
    public void errorAnswerIsResultExceptionAndBackendDownIsNot() throws Exception {
        // The server never issued this token, so it answers with error code 1000, which arrives as
        // a ResultException.
        m.tk = "never-signed-in";
        assertEquals(1000, ((ResultException) award("VIDEO", "0.02")).code);
        server.stop();
        Object r = award("VIDEO", "0.02");
        assertTrue(r instanceof Exception && !(r instanceof ResultException));
    }
}
