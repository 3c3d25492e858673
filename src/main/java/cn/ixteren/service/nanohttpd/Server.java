/*
 * Runs an embedded NanoHTTPD server on port 8889 that serves the current directory, with the
 * inherited uploadDir set to YYSShareSongAddDialog.SONG_DIR. A request with a non-blank "file"
 * parameter sends an "insertsong" broadcast carrying that name before normal handling.
 */
package cn.ixteren.service.nanohttpd;

import android.content.Context;
import android.content.Intent;

import cn.ixteren.activity.dialog.YYSShareSongAddDialog;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class Server extends NanoHTTPD{
    private Context context;


    public Server(Context context) throws IOException {
        super(8889, new File("."));
        this.context = context;
        uploadDir = new File(YYSShareSongAddDialog.SONG_DIR);
    }

    @Override
    public NanoHTTPD.Response serve(String sUri, String sMethod, Properties header, Properties parms, Properties files) {
        // 收到歌曲名时广播通知插入歌曲
        String songName = parms.getProperty("file");
        if(songName != null && songName.trim().length()>0){
            Intent insertSongIntent = new Intent();
            insertSongIntent.setAction("insertsong");
            insertSongIntent.putExtra("songName",songName);
            context.sendBroadcast(insertSongIntent);
        }
        // Every request is still passed to NanoHTTPD's default serve, whether or not a broadcast
        // was sent.
        return super.serve(sUri, sMethod, header, parms, files);
    }

    @Override
    public void stop() {
        super.stop();
    }


}
