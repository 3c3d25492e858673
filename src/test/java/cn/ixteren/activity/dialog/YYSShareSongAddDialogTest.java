/*
 * Tests the dialog that adds songs to a room's share list, opened from a group room's share button
 * and then its add button. Songs come from three sources: recommended songs from the backend,
 * paged by load-more; device audio served by a fake MediaStore provider; and files uploaded over
 * Wi-Fi to a local web service. Every add is checked by reading the shared-music DAO.
 * DeviceMedia's static latches let a test hold a device scan inside the provider query, so it can
 * observe the shown list while the scan is still running.
 */
package cn.ixteren.activity.dialog;

import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.FakeProvider;
import cn.ixteren.TestUtil;
import cn.ixteren.activity.YYSGroupKRoomActivity;
import cn.ixteren.dao.imp.impl.ShareMusicDaoImpl;
import cn.ixteren.domain.MusicModelDomain;
import cn.ixteren.service.nanohttpd.WebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class YYSShareSongAddDialogTest {

    /** The device's audio: one track just under a minute, one of a minute. */
    public static class DeviceMedia extends FakeProvider {
        /** When set, a scan waits here after counting down scanning. */
        static CountDownLatch gate;
        /**
         * This latch has a count of one and is never recreated. After the first gated scan counts
         * it down, later awaits return at once. Being static, it lives across tests in the same
         * JVM.
         */
        static final CountDownLatch scanning = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Album-art queries bypass the gate. While the gate is set, only the track query
            // blocks, so the art lookups that follow it are not stuck as well.
            if (gate != null && !uri.getPath().contains("albums")) {
                scanning.countDown();
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Any album query returns one art path, whatever album id was asked for.
            if (uri.getPath().contains("albums")) {
                MatrixCursor art = new MatrixCursor(new String[]{MediaStore.Audio.Albums.ALBUM_ART});
                art.addRow(new Object[]{"/art/1.jpg"});
                return art;
            }
            // The durations 59999 and 60000 ms straddle one minute. The device tab is expected to
            // list only long.mp3, so a track of exactly 60000 ms passes the filter and one a
            // millisecond shorter does not.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "duration", "_size", "_data", "album", "album_id", "is_music"});
            cursor.addRow(new Object[]{1, "short", "a", 59999, 10, "/music/short.mp3", "x", 1, 1});
            cursor.addRow(new Object[]{2, "long", "b", 60000, 10, "/music/long.mp3", "x", 1, 1});
            return cursor;
        }
    }

    private Dialog dialog;
    private RecyclerView songs;

    @Before
    public void setUp() {
        TestUtil.startBackend();
        TestUtil.login(1001);
        // The provider is registered under the MediaStore authority before the room is built, so
        // every scan reads these rows.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        YYSGroupKRoomActivity room = Robolectric.buildActivity(YYSGroupKRoomActivity.class).setup().get();
        room.findViewById(R.id.btn_share_song).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_song_add).performClick();
        dialog = ShadowDialog.getLatestDialog();
        songs = dialog.findViewById(R.id.rv_share_song_add);
    }

    /**
     * Rows are filled asynchronously. row() first waits until the holder at that position has been
     * laid out.
     */
    private TextView row(int position, int id) {
        TestUtil.waitFor(() -> songs.findViewHolderForAdapterPosition(position) != null);
        return songs.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<String> shared() {
        List<String> names = new ArrayList<>();
        ShareMusicDaoImpl.getInstance().queryAll(new cn.ixteren.dao.callbak.ShareMusicCallback() {
            @Override
            public void onSuccess(List<MusicModelDomain> list) {
                for (MusicModelDomain song : list) {
                    names.add(song.getMusicName() + (song.getIsNetSong() ? "@net" : ""));
                }
            }

            @Override
            public void onFailure() {
            }
        });
        return names;
    }

    @Test
    public void recommendedSongsAreAddedOnceAndPageOn() {
        // The first page of recommended songs holds ten items.
        TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 10);
        assertEquals("推荐歌曲00", row(0, R.id.tv_song_name).getText().toString());
        row(0, R.id.btn_song_add).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("推荐歌曲00@net"), shared());
        // Adding the same song a second time must show the already-added toast and leave exactly
        // one shared row, so duplicates are refused.
        row(0, R.id.btn_song_add).performClick();
        assertEquals("已经添加了哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shared().size());

        cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout refresh = dialog.findViewById(R.id.refresh_share_song_add);
        refresh.startLoadMore();
        // Load-more replaces the list with the next page, so row 0 becomes the eleventh song. The
        // third page is short: only five songs, starting at the twenty-first.
        TestUtil.waitFor(() -> !refresh.isLoadingMore() && "推荐歌曲10".equals(row(0, R.id.tv_song_name).getText().toString()));
        refresh.startLoadMore();
        TestUtil.waitFor(() -> !refresh.isLoadingMore() && songs.getAdapter().getItemCount() == 5);
        assertEquals("推荐歌曲20", row(0, R.id.tv_song_name).getText().toString());
    }

    @Test
    public void deviceTabListsTracksOfAMinuteAndLonger() throws Exception {
        // rb_wealth switches the dialog to the device tab.
        dialog.findViewById(R.id.rb_wealth).performClick();
        TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 1);
        assertEquals("long.mp3", row(0, R.id.tv_song_name).getText().toString());
        row(0, R.id.btn_song_add).performClick();
        assertEquals(List.of("long.mp3"), shared());
        // a rescan leaves the shown list alone until its result is handed over
        DeviceMedia.gate = new CountDownLatch(1);
        ((YYSShareSongAddDialog) dialog).refreshList();
        // Once the await returns, the rescan is blocked in the provider. The list must still show
        // its single song at that point.
        DeviceMedia.scanning.await();
        assertEquals(1, songs.getAdapter().getItemCount());
        // Releasing the gate and then clearing it lets the blocked query and every later query run
        // straight through.
        DeviceMedia.gate.countDown();
        DeviceMedia.gate = null;
        TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 1 && "long.mp3".equals(row(0, R.id.tv_song_name).getText().toString()));
    }

    @Test
    public void songsUploadedOverWifiReachTheWifiTab() throws Exception {
        // Creates the upload service and delivers one start command, with flags 0 and start id 1.
        // The service listens on the port the POST below uses.
        ServiceController<WebService> service = Robolectric.buildService(WebService.class).create().startCommand(0, 1);
        try {
            dialog.findViewById(R.id.rb_wifi).performClick();
            // the page is copied from the assets off the main thread
            TestUtil.waitFor(() -> new File(Environment.getExternalStorageDirectory(), "index.html").length() > 0);
            // The multipart body is built by hand: one part named "file" with filename up.mp3 and
            // the bytes MP3DATA, closed by the boundary followed by "--".
            String boundary = "XyZ";
            HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:8889/").openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = post.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"up.mp3\"\r\n"
                        + "Content-Type: audio/mpeg\r\n\r\nMP3DATA\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            String page;
            try (InputStream in = post.getInputStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The response to the upload is expected to be the upload page again, which contains
            // the file field.
            assertTrue(page.contains("name=\"file\""));
            // The upload is saved under SONG_DIR with its own file name and exactly the posted
            // bytes. The Wi-Fi tab then lists it.
            assertEquals("MP3DATA", new String(java.nio.file.Files.readAllBytes(new File(YYSShareSongAddDialog.SONG_DIR, "up.mp3").toPath())));
            TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 1);
            assertEquals("up.mp3", row(0, R.id.tv_song_name).getText().toString());
            row(0, R.id.btn_song_add).performClick();
            assertEquals(List.of("up.mp3"), shared());
        } finally {
            // The service is destroyed in finally so that its port is released even when an
            // assertion fails.
            service.destroy();
        }
    }
}
