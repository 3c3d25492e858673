/*
 * Runs each decode on its own thread and tags it with a number from the shared generation counter.
 * decode and stopDecode both bump the counter. The worker checks the counter between frames and at
 * the end, and post drops any main-thread callback whose task is no longer current. Output goes to
 * a per-task temporary file and is renamed onto the shared WAV path only after a full decode, so a
 * superseded run never overwrites the result.
 */
package cn.ixteren.imp.impl;

import android.os.Handler;
import android.os.Looper;

import cn.ixteren.Sheng;
import cn.ixteren.imp.DecodeView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * 把本地 MP3 解码成 16 位 PCM 的 WAV（getWavPath），在后台线程进行，进度在主线程回调。
 * 新的解码或 stopDecode 会让正在进行的解码停下且不再回调。
 */
public class DecodeImpl {

    private final DecodeView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every decode and stopDecode increments this; a task is current only while the counter equals
     * its number.
     */
    private final AtomicInteger generation = new AtomicInteger();

    public DecodeImpl(DecodeView view) {
        this.view = view;
    }

    public static String getWavPath() {
        return new File(Sheng.getInstance().getCacheDir(), "share_song.wav").getPath();
    }

    public void stopDecode() {
        generation.incrementAndGet();
    }

    public void decode(final String path) {
        final int task = generation.incrementAndGet();
        view.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File wav = new File(getWavPath());
                // Adding the task number to the name keeps concurrent workers from writing the
                // same file. For example, task 3 writes share_song.wav.3.
                File temp = new File(wav.getPath() + "." + task);
                boolean done;
                try {
                    done = decodeTo(path, temp, task);
                } catch (Exception e) {
                    wav.delete();
                    done = true;
                }
                // After a successful rename the temp file no longer exists; otherwise this deletes
                // the partial file.
                temp.delete();
                if (done) {
                    post(task, new Runnable() {
                        @Override
                        public void run() {
                            view.onDecodeFinished();
                            view.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /** 解码完成返回 true，被新的解码取代返回 false */
    private boolean decodeTo(String path, File temp, int task) throws Exception {
        final long length = new File(path).length();
        final long[] consumed = {0};
        InputStream in = new FilterInputStream(new BufferedInputStream(new FileInputStream(path))) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = super.read(b, off, len);
                consumed[0] += Math.max(n, 0);
                return n;
            }
        };
        Bitstream bitstream = new Bitstream(in);
        Decoder decoder = new Decoder();
        int sampleRate = 44100;
        int channels = 2;
        long dataSize = 0;
        int lastPercent = -1;
        try (RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
            out.setLength(0);
            // Reserves the 44 header bytes, which are written at the end once the data size is
            // known.
            out.write(new byte[44]);
            Header header;
            while ((header = bitstream.readFrame()) != null) {
                // Checked before each frame, so a superseded decode stops within one frame.
                if (generation.get() != task) {
                    return false;
                }
                SampleBuffer samples = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                sampleRate = samples.getSampleFrequency();
                channels = samples.getChannelCount();
                byte[] bytes = new byte[samples.getBufferLength() * 2];
                short[] buffer = samples.getBuffer();
                for (int i = 0; i < samples.getBufferLength(); i++) {
                    // Writes each 16-bit sample little-endian, low byte first. For example, 0x1234
                    // gives 0x34 then 0x12.
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                }
                out.write(bytes);
                dataSize += bytes.length;
                bitstream.closeFrame();
                // Progress is the bytes read through the counting stream over the file size. For
                // example, 1,000,000 of 4,000,000 bytes gives 25. An empty file stays at 0.
                final int percent = length > 0 ? (int) Math.min(100, consumed[0] * 100 / length) : 0;
                // Posts only when the whole-number percent changes, so a decode sends at most 101
                // progress callbacks.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(task, new Runnable() {
                        @Override
                        public void run() {
                            view.onDecodeProgress(percent);
                        }
                    });
                }
            }
            out.seek(0);
            out.write(wavHeader(sampleRate, channels, dataSize));
        } finally {
            bitstream.close();
        }
        // Returns true only if the task is still current and the rename onto the shared path
        // succeeds.
        return generation.get() == task && temp.renameTo(new File(getWavPath()));
    }

    private static byte[] wavHeader(int sampleRate, int channels, long dataSize) {
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // For 16-bit PCM, the RIFF size is the data plus the remaining 36 header bytes, the byte
        // rate is sampleRate × channels × 2 and the block align is channels × 2. For example,
        // 44100 Hz stereo gives 176400 and 4.
        header.put("RIFF".getBytes()).putInt((int) (36 + dataSize)).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes()).putInt((int) dataSize);
        return header.array();
    }

    private void post(final int task, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the main thread, because a newer decode may start after this
                // callback was queued.
                if (generation.get() == task) {
                    runnable.run();
                }
            }
        });
    }
}
