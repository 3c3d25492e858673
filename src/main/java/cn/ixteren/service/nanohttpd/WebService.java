/*
 * Keeps one Server alive for as long as this started service runs: the first start command creates
 * it, later ones reuse it, and onDestroy stops it.
 */
package cn.ixteren.service.nanohttpd;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

/**
 * 运行 WiFi 传歌的 Server，启动时开始，停止时关闭
 */
public class WebService extends Service {

    private Server server;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (server == null) {
            try {
                server = new Server(this);
            } catch (IOException e) {
                e.printStackTrace();
                // If the server can't be created, the service stops itself rather than staying up
                // without one.
                stopSelf();
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, and that new
        // instance creates a fresh Server.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
            server = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
