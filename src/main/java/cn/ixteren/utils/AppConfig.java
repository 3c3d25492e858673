/*
 * Static accessors that keep app settings and login details in one SharedPreferences file, named
 * after the package and obtained through Sheng.getInstance() on every call. Each setter writes one
 * key (setGrabOrderState writes two). Most setters return the result of commit(), which writes
 * synchronously and reports whether the write reached storage; the void setters drop that result.
 * Each getter reads the same literal key with a fixed fallback, so that fallback is what callers
 * see before the first save. The key strings are repeated in each getter/setter pair, so renaming
 * one side alone breaks the pair. Nothing is cached here.
 */
package cn.ixteren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixteren.Sheng;

public class AppConfig {


    // 是否支持AAC播放音乐
    public static int getAacPlaySupport() {
        int mode;
        // Android hands back the same SharedPreferences object for the same name within a process,
        // so these per-call lookups don't reopen the file.
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 until setAacPlaySupport has stored a value.
        mode = sharedPreferences.getInt("app.aacplay.support", 0);
        return mode;
    }

    public static boolean setAacPlaySupport(int isSupport) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("app.aacplay.support", isSupport);
        // commit blocks until the write finishes; false means the disk write failed.
        rev = editor.commit();
        return rev;
    }

    public static boolean setLoginUserSsid(long ssid) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a long; reading this key through getInt would throw ClassCastException.
        editor.putLong("cn.ixteren.loginuserssid", ssid);
        rev = editor.commit();
        return rev;
    }

    public static long getLoginUserSsid() {
        // This initial value is overwritten at once; the -1L fallback passed to getLong is what
        // callers get when nothing is saved.
        long ssid = -1;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        ssid = sharedPreferences.getLong("cn.ixteren.loginuserssid", -1L);
        return ssid;
    }

    public static boolean setViewMobile(String mobile) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Passing null to putString removes the key, after which getViewMobile returns "".
        editor.putString("cn.ixteren.viewMobile", mobile);
        rev = editor.commit();
        return rev;
    }

    public static String getViewMobile() {
        String name = "";
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns "" both when the key was never set and when it was cleared with null.
        name = sharedPreferences.getString("cn.ixteren.viewMobile", "");
        return name;
    }


    /**
     * Writes under a different key from setUserName, so the two hold independent values; the
     * commit result is dropped.
     */
    public static void setUserAccount(String username) {
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cn.agora.username", username);
        editor.commit();
    }

    public static String getUserAccount() {
        String name = "";
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        name = sharedPreferences.getString("cn.agora.username", "");
        return name;
    }

    public static void setUserToken(String token) {
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Same null rule as setViewMobile: a null token removes the key, and getUserToken then
        // returns "".
        editor.putString("cn.agora.token", token);
        editor.commit();
    }

    public static String getUserToken() {
        String mToken = "";
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        mToken = sharedPreferences.getString("cn.agora.token", "");
        return mToken;
    }

    public static void setUserPassword(String password) {
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Kept under its own key and read back by getUserPassword; setKeepPassword stores a
        // separate boolean and does not touch this value.
        editor.putString("cn.ixteren.password", password);
        editor.commit();
    }

    public static String getUserPassword() {
        String password = "";
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        password = sharedPreferences.getString("cn.ixteren.password", "");
        return password;
    }

    public static void setUserName(String username) {
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cn.ixteren.username", username);
        editor.commit();
    }

    public static String getUserName() {
        String name = "";
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        name = sharedPreferences.getString("cn.ixteren.username", "");
        return name;
    }

    public static boolean setKeepPassword(boolean keppassword) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a boolean; getBooleanByKey on this key reads the same value.
        editor.putBoolean("cn.ixteren.keeppassword", keppassword);
        rev = editor.commit();
        return rev;
    }

    public static boolean getKeepPassword() {
        boolean keppassword = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns false when the flag was never stored.
        keppassword = sharedPreferences.getBoolean("cn.ixteren.keeppassword", false);
        return keppassword;
    }

    public static boolean setLoginMethod(int loginmethod) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("cn.ixteren.loginmethod", loginmethod);
        rev = editor.commit();
        return rev;
    }

    public static int getLoginMethod() {
        int loginmethod = -1;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns -1 until setLoginMethod has stored a value.
        loginmethod = sharedPreferences.getInt("cn.ixteren.loginmethod", -1);
        return loginmethod;
    }
    // 乐房点歌
    public static void setKRoomSongInfoId(Integer kRoomSongInfoId) {
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The Integer is auto-unboxed for putInt, so a null argument throws NullPointerException
        // before anything is written.
        editor.putInt("kroom_songinfoId.click", kRoomSongInfoId);
        editor.commit();
    }

    public static Integer getKRoomSongInfoId() {
        Integer songinfoId = 0;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Always returns a boxed int, never null; 0 when unset.
        songinfoId = sharedPreferences.getInt("kroom_songinfoId.click", 0);
        return songinfoId;
    }

    public static boolean getBooleanByKey(String key) {
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Reads any boolean key with a false fallback, e.g. "CallSurplusPush" gives the same
        // result as getCallSurplusPush; a key holding a non-boolean value throws
        // ClassCastException.
        return sharedPreferences.getBoolean(key, false);
    }

    public static boolean setCallSurplusPush(boolean bo) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getCallSurplusPush reads this flag back.
        editor.putBoolean("CallSurplusPush", bo);
        rev = editor.commit();
        return rev;
    }

    public static boolean getCallSurplusPush() {
        boolean push = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        push = sharedPreferences.getBoolean("CallSurplusPush", false);
        return push;
    }

    public static boolean setCallSurplusPushTime(long time) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The timestamp sits under its own key and is committed separately from the flag, so
        // setting both takes two commits that are not applied together.
        editor.putLong("CallSurplusPush_time", time);
        rev = editor.commit();
        return rev;
    }

    public static long getCallSurplusPushTime() {
        long time = 0;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when no time has been stored.
        time = sharedPreferences.getLong("CallSurplusPush_time", 0);
        return time;
    }

    //是否自动播放
    public static boolean setAutoPlay(boolean autoPlay) {
        boolean committed = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getAutoPlay reads this flag back.
        editor.putBoolean("cn.ixteren.autoplay", autoPlay);
        committed = editor.commit();
        return committed;
    }

    //是否自动播放
    public static boolean getAutoPlay() {
        boolean isAutoPlay = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns false until setAutoPlay has stored a value.
        isAutoPlay = sharedPreferences.getBoolean("cn.ixteren.autoplay", false);
        return isAutoPlay;
    }


    //系统消息
    public static boolean setSysMes(long mes) {
        boolean committed = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a long; getSysMes reads it back.
        editor.putLong("cn.ixteren.sysmes", mes);
        committed = editor.commit();
        return committed;
    }

    //系统消息
    public static long getSysMes() {
        long mes = 0;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored.
        mes = sharedPreferences.getLong("cn.ixteren.sysmes", 0);
        return mes;
    }


    //点歌滤镜类型
    public static boolean setKMusicFilterType(int type) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as an int under "app.kmusic.filtertype".
        editor.putInt("app.kmusic.filtertype", type);
        rev = editor.commit();
        return rev;
    }

    //伴奏音量
    public static boolean setKMusicAccomyVolume(float v) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a float; getKMusicAccomyVolume reads it back.
        editor.putFloat("app.kmusic.accomyVolume", v);
        rev = editor.commit();
        return rev;
    }

    //伴奏音量
    public static float getKMusicAccomyVolume() {
        float v = 0.3f;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 0.3f until a value has been saved.
        v = sharedPreferences.getFloat("app.kmusic.accomyVolume", 0.3f);
        return v;
    }

    //音效
    public static boolean setKMusicEffectVolume(int v) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Despite the word "Volume" in the name, stored as an int, unlike the float accompaniment
        // and microphone settings.
        editor.putInt("app.kmusic.effectVolume", v);
        rev = editor.commit();
        return rev;
    }

    //音效
    public static int getKMusicEffectVolume() {
        int v = 0;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when unset.
        v = sharedPreferences.getInt("app.kmusic.effectVolume", 0);
        return v;
    }

    //麦音量
    public static boolean setKMusicMicroVolume(float v) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a float; getKMusicMicroVolume reads it back.
        editor.putFloat("app.kmusic.microVolume", v);
        rev = editor.commit();
        return rev;
    }

    //麦音量
    public static float getKMusicMicroVolume() {
        float v = 1.3f;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 1.3f until a value has been saved.
        v = sharedPreferences.getFloat("app.kmusic.microVolume", 1.3f);
        return v;
    }


    //语音房开关设置
    public static boolean setChatRoomVol(int v) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getChatRoomVol reads this int back.
        editor.putInt("chat_room_vol", v);
        rev = editor.commit();
        return rev;
    }

    //语音房开关设置
    public static int getChatRoomVol() {
        int v = 0;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when unset.
        v = sharedPreferences.getInt("chat_room_vol", 0);
        return v;
    }


    //客服roomid
    public static boolean setServiceRoomId(int roomid) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getServiceRoomId reads this int back.
        editor.putInt("service_roomId", roomid);
        rev = editor.commit();
        return rev;
    }

    //客服roomid
    public static int getServiceRoomId() {
        int v = -1;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns -1 when no room id has been stored.
        v = sharedPreferences.getInt("service_roomId", -1);
        return v;
    }

    //聊天室座位数量
    public static boolean setSeatNum(int num) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getSeatNum reads this int back.
        editor.putInt("seatNum", num);
        rev = editor.commit();
        return rev;
    }

    //聊天室座位数量
    public static int getSeatNum() {
        int v = -1;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns -1 until a seat count has been saved.
        v = sharedPreferences.getInt("seatNum", -1);
        return v;
    }

    //抢单状态改变
    public static boolean setGrabOrderState(boolean unread,int num) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Both values are staged in one editor and land in a single commit, so they are stored
        // together.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("rab_order_unread", unread);
        editor.putInt("rab_order_num", num);
        rev = editor.commit();
        return rev;
    }

    //获取抢单状态改变
    public static SharedPreferences getGrabOrderChange() {
        // Hands out the whole preference object, so the caller reads "rab_order_unread" and
        // "rab_order_num" with its own defaults. It is the same file every accessor here uses, so
        // a change listener registered on it fires for every key in this class.
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences;
    }


    //聊天室版本号
    public static boolean setChatRoomVersion(float version) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a float; getChatRoomVersion reads it back.
        editor.putFloat("chat_room_version", version);
        rev = editor.commit();
        return rev;
    }

    //聊天室版本号
    public static float getChatRoomVersion() {
        float v = 1.0f;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 1.0f when no version has been stored.
        v = sharedPreferences.getFloat("chat_room_version", 1.0f);
        return v;
    }

    //伴奏模式中分享点歌播放类型
    public static boolean setShareSongMode(int shareSongMode) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getShareSongMode reads this int back.
        editor.putInt("share_song_mode", shareSongMode);
        rev = editor.commit();
        return rev;
    }

    //伴奏模式中分享点歌播放类型
    public static int getShareSongMode() {
        int v = 0;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when unset.
        v = sharedPreferences.getInt("share_song_mode", 0);
        return v;
    }

    //点歌伴唱音量
    public static boolean setShareSongVolume(int shareSongVolume) {
        boolean rev = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getShareSongVolume reads this int back.
        editor.putInt("share_song_volume", shareSongVolume);
        rev = editor.commit();
        return rev;
    }

    //点歌伴唱音量
    public static int getShareSongVolume() {
        int v = -1;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        // Returns -1 until a volume has been saved.
        v = sharedPreferences.getInt("share_song_volume", -1);
        return v;
    }


    //根据key值设置long
    public static boolean setLongByKey(String key, long value) {
        boolean committed = false;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Works with any key; writing a long over a key that getInt reads, such as
        // "cn.ixteren.loginmethod", makes that getter throw ClassCastException.
        editor.putLong(key, value);
        committed = editor.commit();
        return committed;
    }

    //根据key值获取long,默认-100
    public static long getLongByKey(String key) {
        // The int fallback widens to -100L, so a missing key returns -100 while a stored 0 still
        // returns 0.
        int defaultValue = -100;
        long value = 0;
        SharedPreferences sharedPreferences = Sheng.getInstance().getSharedPreferences(Sheng.getInstance().getPackageName(), Context.MODE_PRIVATE);
        value = sharedPreferences.getLong(key, defaultValue);
        return value;
    }
}
