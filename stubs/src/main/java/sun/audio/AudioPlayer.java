/*
 * Stand-in for the JDK's old sun.audio.AudioPlayer (removed in JDK 9), the machine's sound device:
 * start(InputStream) plays 8 kHz 8-bit mono mu-law on its own thread until the stream ends,
 * reading 800 bytes each tenth of a second of wall time (8000 bytes a second), on a sound line
 * when the machine has one and silently when it has none.
 */
package sun.audio;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayer {

    public static final AudioPlayer player = new AudioPlayer();

    public void start(InputStream in) {
        Thread t = new Thread(() -> play(in), "AudioPlayer");
        t.setDaemon(true);
        t.start();
    }

    private void play(InputStream in) {
        SourceDataLine line = null;
        try {
            AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
            line = AudioSystem.getSourceDataLine(format);
            line.open(format, 3200);
            line.start();
        } catch (Exception | LinkageError e) {
            line = null;    // no sound device: keep time only
        }
        byte[] b = new byte[800];
        byte[] pcm = new byte[1600];
        long start = System.currentTimeMillis(), played = 0;
        try {
            int n;
            while ((n = in.read(b, 0, b.length)) >= 0) {
                if (line != null) {
                    for (int i = 0; i < n; i++) {
                        int u = ~b[i] & 0xff, t = (((u & 0x0f) << 3) + 0x84) << ((u & 0x70) >> 4);
                        int s = (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
                        pcm[2 * i] = (byte) s;
                        pcm[2 * i + 1] = (byte) (s >> 8);
                    }
                    line.write(pcm, 0, 2 * n);
                }
                played += n;
                long wait = start + played / 8 - System.currentTimeMillis();
                if (wait > 0) Thread.sleep(wait);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        if (line != null) {
            line.drain();
            line.close();
        }
    }
}
