/*
 * Static helpers shared by the activity tests. startBackend brings up the backend replacement and
 * clears the app-wide room cache. login writes the user record, AppConfig and AccountCache the
 * same way for a given ssId. waitFor lets main-looper and background work progress until a check
 * passes.
 */
package cn.ixteren;

import android.app.AlertDialog;
import android.os.Looper;

import backend.BackendServer;
import cn.ixteren.dao.imp.impl.UserDaoImpl;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.im.account.AccountCache;
import cn.ixteren.service.util.JsonUtil;
import cn.ixteren.utils.AppConfig;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend replacement, a logged-in user, and waiting for answers from other threads. */
public class TestUtil {

    public static void startBackend() {
        try {
            BackendServer.start();
        } catch (Exception e) {
            // Any failure to start becomes an AssertionError, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
        // Clearing the room cache keeps room state from one test out of the next.
        Sheng.getRoomTempCache().clear();
    }

    /** Puts a seeded user in place as the login does. */
    public static void login(long ssId) {
        try {
            // For ssId 1001 the JSON is {ssId:1001, accId:'ss1001', token:'tk1001'}; org.json
            // accepts the unquoted keys and single quotes.
            UserDaoImpl.getInstance().save(JsonUtil.fromJson(new JSONObject("{ssId:" + ssId + ", accId:'ss" + ssId
                    + "', token:'tk" + ssId + "'}"), UserDomain.class));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        AppConfig.setLoginUserSsid(ssId);
        AccountCache.setAccount("ss" + ssId);
        AccountCache.setSsId((int) ssId);
    }

    /** The latest alert dialog once it holds the view (a wait dialog may come first). */
    public static AlertDialog dialogWith(int viewId) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(viewId) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper, 16 ms at a time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit of 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advances the Robolectric main-looper clock 16 ms and runs everything due by then, so
            // posted and delayed UI work happens before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real-time sleep gives background threads, such as backend answers, time to
                // progress between ticks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }
}
