/*
 * Saves users as JSON strings in the private "users" SharedPreferences, keyed by the decimal ssId,
 * and reads them back by the same key.
 */
package cn.ixteren.dao.imp.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixteren.Sheng;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.service.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的用户，按 ssId 存取
 */
public class UserDaoImpl {

    private static final UserDaoImpl instance = new UserDaoImpl();

    public static UserDaoImpl getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return Sheng.getInstance().getSharedPreferences("users", Context.MODE_PRIVATE);
    }

    public void save(UserDomain user) {
        // commit writes synchronously and overwrites any user saved under the same ssId.
        preferences().edit().putString(String.valueOf(user.getSsId()), JsonUtil.toJson(user).toString()).commit();
    }

    public UserDomain query(long ssId) {
        String json = preferences().getString(String.valueOf(ssId), null);
        try {
            // A missing key and unparsable JSON both return null, so callers cannot tell them
            // apart.
            return json == null ? null : JsonUtil.fromJson(new JSONObject(json), UserDomain.class);
        } catch (JSONException e) {
            return null;
        }
    }
}
