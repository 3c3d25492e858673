/*
 * Tests the share-song dialog inside room activities: playback, play modes, volume, deleting,
 * pinning, missing files and clearing. Songs are inserted straight through the DAO, and their
 * topDate decides the order of the list. ShadowMediaPlayer records every player in creation order,
 * and the media info registered for each data source gives it a duration, so playback can start
 * and finish. Local files are expected to play through the decoded WAV at DecodeImpl's path, while
 * network songs play their URL directly.
 */
package cn.ixteren.activity.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.TestUtil;
import cn.ixteren.activity.YYSGroupKRoomActivity;
import cn.ixteren.activity.YYSRadioKRoomActivity;
import cn.ixteren.activity.KRoomBaseActivity;
import cn.ixteren.dao.imp.impl.ShareMusicDaoImpl;
import cn.ixteren.domain.MusicModelDomain;
import cn.ixteren.imp.impl.DecodeImpl;
import cn.ixteren.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class YYSShareSongDialogTest {

    /**
     * Static, so it keeps rising across tests. Net songs therefore always sort above the local
     * song (topDate 1) and below the missing one (5000) unless thousands of songs are saved.
     */
    private static long topDate = 1000;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private KRoomBaseActivity room;
    private Dialog dialog;
    private RecyclerView songs;

    @Before
    public void setUp() {
        // Each new player's shadow is appended, so the last element is always the newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Gives the decoded WAV a length of 1000 ms so the engine's player can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DecodeImpl.getWavPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Saves network songs of the given length, the first one oldest, so the list shows the last one first. */
    static void saveNetSongs(int duration, String... names) {
        for (String name : names) {
            MusicModelDomain song = new MusicModelDomain();
            song.setMusicName(name);
            song.setMusicUrl("http://h/" + name + ".mp3");
            song.setIsNetSong(true);
            // Each later name gets a newer date and shows higher. For example, saving "c", "b",
            // "a" lists a, b, c.
            song.setTopDate(topDate++);
            ShareMusicDaoImpl.getInstance().insertSong(song);
            // Media info is keyed by URL. Songs of 1000 ms end quickly enough to test moving to
            // the next song, while 60000 ms keeps a song playing for the whole test.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getMusicUrl()), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }

    private void open(Class<? extends KRoomBaseActivity> type) {
        room = Robolectric.buildActivity(type).setup().get();
        room.findViewById(R.id.btn_share_song).performClick();
        dialog = ShadowDialog.getLatestDialog();
        songs = dialog.findViewById(R.id.rv_share_song);
    }

    private TextView name(int position) {
        TestUtil.waitFor(() -> songs.findViewHolderForAdapterPosition(position) != null);
        return songs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_song_name);
    }

    private void tap(int position) {
        name(position);
        songs.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Waits until the newest player has started on the given source. Older players are ignored, so
     * a player that was already replaced never matches.
     */
    private ShadowMediaPlayer playing(String source) {
        TestUtil.waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED
                && players.get(players.size() - 1).getDataSource().equals(DataSource.toDataSource(source)));
        return players.get(players.size() - 1);
    }

    /**
     * Returns the first row whose name is drawn in the highlight colour, or -1 if there is none.
     * Because name() waits for each holder, every row must be laid out.
     */
    private int highlighted() {
        for (int i = 0; i < songs.getAdapter().getItemCount(); i++) {
            if (name(i).getCurrentTextColor() == Color.parseColor("#FF6633")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Presses OK on the dialog that contains btnOk, which is the confirmation prompt shown before
     * a delete or a clear.
     */
    private void confirm() {
        TestUtil.dialogWith(R.id.btnOk).getWindow().findViewById(R.id.btnOk).performClick();
    }

    /** Saves a local song, older than any network song, from the test tone. */
    private File saveLocalSong() throws Exception {
        File mp3 = File.createTempFile("tone", ".mp3");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("tone.mp3")) {
            Files.copy(in, mp3.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MusicModelDomain local = new MusicModelDomain();
        local.setMusicName("local");
        local.setMusicUrl(mp3.getPath());
        // topDate 1 is older than every net song, so the local song sits at the bottom of the
        // list.
        local.setTopDate(1);
        ShareMusicDaoImpl.getInstance().insertSong(local);
        return mp3;
    }

    @Test
    public void playsLocalSongsThroughTheEngineAndNetSongsThroughThePresenter() throws Exception {
        File mp3 = saveLocalSong();
        saveNetSongs(60000, "net");
        open(YYSGroupKRoomActivity.class);
        assertEquals("net", name(0).getText().toString());
        // Opening the group room is expected to set the accompaniment volume to 0.6.
        assertEquals(0.6f, AppConfig.getKMusicAccomyVolume(), 0.0001f);

        // Row 1 is the local song. It must be decoded and then played from the WAV path, not from
        // its own file.
        tap(1);
        ShadowMediaPlayer engine = playing(DecodeImpl.getWavPath());
        // 1 s of 8 kHz mono: 16000 bytes of samples after the 44-byte header
        assertTrue(new File(DecodeImpl.getWavPath()).length() > 44 + 15000);
        dialog.findViewById(R.id.iv_share_song_play).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, engine.getState());
        dialog.findViewById(R.id.iv_share_song_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, engine.getState());

        // paused while it decodes, it waits for the play button; stopped while it decodes, it stays silent
        tap(1);
        // Pausing while it decodes leaves the second player PREPARED but not STARTED until play is
        // pressed again.
        dialog.findViewById(R.id.iv_share_song_play).performClick();
        TestUtil.waitFor(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.PREPARED);
        dialog.findViewById(R.id.iv_share_song_play).performClick();
        playing(DecodeImpl.getWavPath());
        // The song is tapped again and then stopped while it decodes.
        tap(1);
        ((YYSShareSongDialog) dialog).stopPlayback();
        // Waits until the newest dialog is no longer shown.
        TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The sleep gives the background decode time to finish, so the count below proves that no
        // third player was created afterwards.
        Thread.sleep(200);
        TestUtil.waitFor(() -> true);
        assertEquals(2, players.size());

        // Row 0 is the network song. It streams its URL, the play button pauses that stream, and
        // the highlight stays on row 0.
        tap(0);
        ShadowMediaPlayer stream = playing("http://h/net.mp3");
        dialog.findViewById(R.id.iv_share_song_play).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, stream.getState());
        assertEquals(0, highlighted());
        mp3.delete();
    }

    @Test
    public void playModesVolumeAndNextInTheRadioRoom() {
        // The list shows a, b, c. Each song lasts 1000 ms, so songs end on their own during the
        // test.
        saveNetSongs(1000, "c", "b", "a");
        open(YYSRadioKRoomActivity.class);
        tap(0);
        playing("http://h/a.mp3");
        // list mode: the end of a song plays the next one
        playing("http://h/b.mp3");
        // Two presses on the mode button move the mode to 2, the loop mode.
        dialog.findViewById(R.id.iv_share_song_mode).performClick();
        dialog.findViewById(R.id.iv_share_song_mode).performClick();
        assertEquals(2, AppConfig.getShareSongMode());
        // loop mode: the same song again
        ShadowMediaPlayer first = playing("http://h/b.mp3");
        TestUtil.waitFor(() -> players.get(players.size() - 1) != first);
        playing("http://h/b.mp3");
        // The change button moves on from b at row 1 to c at row 2, and the highlight follows.
        dialog.findViewById(R.id.iv_share_song_change).performClick();
        playing("http://h/c.mp3");
        assertEquals(2, highlighted());
        ((SeekBar) dialog.findViewById(R.id.sb_share_song_volume)).setProgress(50);
        assertEquals(50, AppConfig.getShareSongVolume());
        assertEquals(1.0f, AppConfig.getKMusicAccomyVolume(), 0.0001f);
    }

    @Test
    public void deletingAndPinningKeepTheCurrentSong() {
        // The list shows a, b, c, d. Tapping row 2 plays c.
        saveNetSongs(60000, "d", "c", "b", "a");
        open(YYSGroupKRoomActivity.class);
        tap(2);
        playing("http://h/c.mp3");
        // deleting a song above the current one moves the current index up
        songs.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirm();
        TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 3);
        dialog.findViewById(R.id.iv_share_song_change).performClick();
        playing("http://h/d.mp3");
        assertEquals(2, highlighted());
        // pinning a song below the current one moves the current one down
        saveNetSongs(60000, "e");
        ((YYSShareSongDialog) dialog).reloadAfterAdd();
        TestUtil.waitFor(() -> "e".equals(name(0).getText().toString()));
        assertEquals(3, highlighted());
        // In the list e, b, c, d, row 1 is b.
        tap(1);
        playing("http://h/b.mp3");
        // Pinning d, at row 3, gives d, e, b, c. b moves down from index 1 to 2 and the highlight
        // follows it.
        songs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_song_top).performClick();
        TestUtil.waitFor(() -> "d".equals(name(0).getText().toString()));
        assertEquals(2, highlighted());
        assertEquals("b", name(2).getText().toString());
    }

    @Test
    public void deletingThePlayingLastSongLeavesPlayWorking() {
        // The list is a, b. The current song is b, at the last index. After b is deleted, play
        // must start a, not an index past the end.
        saveNetSongs(60000, "b", "a");
        open(YYSGroupKRoomActivity.class);
        tap(1);
        playing("http://h/b.mp3");
        songs.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        confirm();
        TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 1);
        dialog.findViewById(R.id.iv_share_song_play).performClick();
        playing("http://h/a.mp3");
    }

    @Test
    public void missingFilesAndClearing() {
        // With topDate 5000, gone is listed first. Its path points at no file, so tapping it must
        // raise the delete prompt and never create a player.
        MusicModelDomain gone = new MusicModelDomain();
        gone.setMusicName("gone");
        gone.setMusicUrl("/nowhere/gone.mp3");
        gone.setTopDate(5000);
        ShareMusicDaoImpl.getInstance().insertSong(gone);
        saveNetSongs(60000, "x");
        open(YYSGroupKRoomActivity.class);
        tap(0);
        assertEquals("分享歌曲文件不存在，是否删除？", ((TextView) TestUtil.dialogWith(R.id.btnOk).getWindow().findViewById(R.id.content)).getText().toString());
        confirm();
        TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 1);
        assertTrue(players.isEmpty());
        tap(0);
        ShadowMediaPlayer stream = playing("http://h/x.mp3");
        // Clearing, once confirmed, empties the list and releases the stream, which ends in state
        // END.
        dialog.findViewById(R.id.ll_share_song_clear).performClick();
        confirm();
        TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 0);
        assertEquals(ShadowMediaPlayer.State.END, stream.getState());
    }

    @Test
    public void oneSharedSongPlaysAtATimeAndClearingStopsIt() throws Exception {
        // In the radio room, starting the local song must end the network stream, so only one
        // shared song plays at a time. Clearing the list then ends the engine's player as well.
        File mp3 = saveLocalSong();
        saveNetSongs(60000, "net");
        open(YYSRadioKRoomActivity.class);
        tap(0);
        ShadowMediaPlayer stream = playing("http://h/net.mp3");
        tap(1);
        ShadowMediaPlayer engine = playing(DecodeImpl.getWavPath());
        assertEquals(ShadowMediaPlayer.State.END, stream.getState());
        dialog.findViewById(R.id.ll_share_song_clear).performClick();
        confirm();
        TestUtil.waitFor(() -> songs.getAdapter().getItemCount() == 0);
        assertEquals(ShadowMediaPlayer.State.END, engine.getState());
        mp3.delete();
    }
}
