/*
 * Application singleton that holds process-wide state for the app: a static reference to itself, a
 * static room cache, and a list of every live Activity. onCreate stores the instance and registers
 * itself for activity lifecycle callbacks. From then on, onActivityCreated and onActivityDestroyed
 * keep the list current, and finishActivity uses that list to close every screen. Login state is
 * derived from the stored login ssid in AppConfig, and the current user is read from UserDaoImpl
 * by that ssid.
 */
package cn.ixteren;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.ixteren.dao.imp.impl.UserDaoImpl;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.im.RoomTempCache;
import cn.ixteren.utils.AppConfig;

import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class Sheng extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set only in onCreate, so getInstance returns null before the Application has been created.
     */
    private static Sheng instance;
    private static final RoomTempCache roomTempCache = new RoomTempCache();
    /**
     * Activities are added on creation and removed on destruction by the lifecycle callbacks
     * below.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static Sheng getInstance() {
        return instance;
    }

    public static RoomTempCache getRoomTempCache() {
        return roomTempCache;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public boolean isLogin() {
        // Any ssid above zero counts as logged in; zero or a negative value means no login.
        return AppConfig.getLoginUserSsid() > 0;
    }

    /** 当前登录用户，未登录时为空用户 */
    public UserDomain getCurrentUser() {
        UserDomain user = UserDaoImpl.getInstance().query(AppConfig.getLoginUserSsid());
        // Never returns null: a missing record yields a fresh UserDomain, so callers can read
        // fields without a null check.
        return user != null ? user : new UserDomain();
    }

    /** 注册推送 */
    public void initXGPush(long ssId) {
        XGPushManager.registerPush(this, String.valueOf(ssId));
    }

    /** 关闭所有界面 */
    public void finishActivity() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Registration happens in onCreate, so every activity created after that point is tracked.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
