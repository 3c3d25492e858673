/*
 * Keeps the shared song list in a local SQLite table and maps rows to and from MusicModelDomain. A
 * single instance, tied to the current application object, owns one SQLiteOpenHelper. insertSong
 * writes the new row id back into the song; update and delete then find the row by that id.
 * queryAll reads every row with the newest top time first and reports to the callback on the
 * calling thread.
 */
package cn.ixteren.dao.imp.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ixteren.Sheng;
import cn.ixteren.dao.callbak.ShareMusicCallback;
import cn.ixteren.domain.MusicModelDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享歌曲列表，存于 SQLite，置顶时间新的在前
 */
public class ShareMusicDaoImpl {

    /**
     * Replaced by getInstance when the application object differs from the one it was built with.
     */
    private static ShareMusicDaoImpl instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private ShareMusicDaoImpl(Context context) {
        this.context = context;
        // Database version 1. onUpgrade is empty, so raising the version alone leaves the existing
        // table unchanged.
        helper = new SQLiteOpenHelper(context, "share_music.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // isNetSong is stored as 0 or 1 because SQLite has no boolean type. With
                // AUTOINCREMENT, ids start at 1 and are never reused.
                db.execSQL("CREATE TABLE share_music (id INTEGER PRIMARY KEY AUTOINCREMENT, ssId INTEGER, accId TEXT,"
                        + " profilePath TEXT, musicName TEXT, musicUrl TEXT, topDate INTEGER, isNetSong INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls cannot each build an instance with its own
     * helper.
     */
    public static synchronized ShareMusicDaoImpl getInstance() {
        // 与当前的 Application 绑定
        if (instance == null || instance.context != Sheng.getInstance()) {
            instance = new ShareMusicDaoImpl(Sheng.getInstance());
        }
        return instance;
    }

    /** 返回新行的 id，失败时为 -1 */
    public long insertSong(MusicModelDomain song) {
        ContentValues values = new ContentValues();
        values.put("ssId", song.getSsId());
        values.put("accId", song.getAccId());
        values.put("profilePath", song.getProfilePath());
        values.put("musicName", song.getMusicName());
        values.put("musicUrl", song.getMusicUrl());
        values.put("topDate", song.getTopDate());
        values.put("isNetSong", song.getIsNetSong() ? 1 : 0);
        // insert returns -1 on failure, and that value is still stored in song.id. A later update
        // or delete with it matches no row.
        long id = helper.getWritableDatabase().insert("share_music", null, values);
        song.setId(id);
        return id;
    }

    /** 更新置顶时间 */
    public void update(MusicModelDomain song) {
        ContentValues values = new ContentValues();
        values.put("topDate", song.getTopDate());
        // Only topDate changes; other columns keep their inserted values. A song never inserted
        // has id 0 and updates no row.
        helper.getWritableDatabase().update("share_music", values, "id = ?", new String[]{String.valueOf(song.getId())});
    }

    public void delete(MusicModelDomain song) {
        helper.getWritableDatabase().delete("share_music", "id = ?", new String[]{String.valueOf(song.getId())});
    }

    public void deleteAll() {
        // A null where clause deletes every row.
        helper.getWritableDatabase().delete("share_music", null, null);
    }

    public void queryAll(ShareMusicCallback callback) {
        List<MusicModelDomain> songs = new ArrayList<>();
        // Newest topDate first, and ties go to the higher id, which is the later insert. Rows (id
        // 1, top 5), (2, 5), (3, 9) come back as 3, 2, 1. The cursor is closed by
        // try-with-resources.
        try (Cursor cursor = helper.getReadableDatabase().query("share_music", null, null, null, null, null, "topDate DESC, id DESC")) {
            while (cursor.moveToNext()) {
                MusicModelDomain song = new MusicModelDomain();
                song.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                song.setSsId(cursor.getLong(cursor.getColumnIndexOrThrow("ssId")));
                song.setAccId(cursor.getString(cursor.getColumnIndexOrThrow("accId")));
                song.setProfilePath(cursor.getString(cursor.getColumnIndexOrThrow("profilePath")));
                song.setMusicName(cursor.getString(cursor.getColumnIndexOrThrow("musicName")));
                song.setMusicUrl(cursor.getString(cursor.getColumnIndexOrThrow("musicUrl")));
                song.setTopDate(cursor.getLong(cursor.getColumnIndexOrThrow("topDate")));
                // Any stored value other than 1 reads as false.
                song.setIsNetSong(cursor.getInt(cursor.getColumnIndexOrThrow("isNetSong")) == 1);
                songs.add(song);
            }
        } catch (SQLException e) {
            callback.onFailure();
            return;
        }
        callback.onSuccess(songs);
    }
}
