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
    public NanoHTTPD.Response serve(String sUri, String sMethod, Properties props, Properties prop, Properties files) {
        // 收到歌曲名时广播通知插入歌曲
        String a = prop.getProperty("file");
        if(a != null && a.trim().length()>0){
            Intent insertsongintent = new Intent();
            insertsongintent.setAction("insertsong");
            insertsongintent.putExtra("songName",a);
            context.sendBroadcast(insertsongintent);
        }
        return super.serve(sUri, sMethod, props, prop, files);
    }

    @Override
    public void stop() {
        super.stop();
    }


}
