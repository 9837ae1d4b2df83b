import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules the jobs rest on: the audio format choice, AudioIOStream's buffering, the A/V clock, the picture reader. */
public class PlaybackRulesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private String file(byte[] data) throws Exception {
    File f = tmp.newFile();
    Files.write(f.toPath(), data);
    return f.toURI().toURL().toString();
  }

  /** The decoder the factory's candidates settle on for this audio, or null (UNKNOWN AUDIO FORMAT). */
  private static AudioDecoder choose(URLAudioProvider p, DecoderFactory factory) {
    for (AudioDecoder d; (d = factory.getNextDecoder()) != null; ) if (p.setDecoder(d)) return d;
    return null;
  }

  /** All the mu-law a provider puts into its stream. */
  private static byte[] drain(URLAudioProvider p, AudioIOStream s) throws Exception {
    new Thread(p).start();
    java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
    byte[] b = new byte[800];
    for (int n; (n = s.read(b, 0, 800)) >= 0; ) all.write(b, 0, n);
    return all.toByteArray();
  }

  @Test
  public void audioFormatChoice() throws Exception {
    DecoderFactory factory = new DecoderFactory();
    // .au mu-law with an 8-byte annotation: the data after the header's data offset, padded with silence
    byte[] au = H263AppletTest.au(1, 1000);
    byte[] withNote = new byte[au.length + 8];
    System.arraycopy(au, 0, withNote, 0, 24);
    withNote[7] = 32;
    for (int i = 0; i < 1000; i++) withNote[32 + i] = (byte) i;
    AudioIOStream s = new AudioIOStream(new AVSynchronizer());
    URLAudioProvider p = new URLAudioProvider(s, file(withNote));
    assertTrue(choose(p, factory) instanceof AuDecoder);
    byte[] out = drain(p, s);
    assertEquals(1600, out.length);
    for (int i = 0; i < 1600; i++) assertEquals(i < 1000 ? (byte) i : (byte) 0xff, out[i]);

    // 16-bit .au, 16 kHz .au, stereo .au and text: no decoder; reset() offers them again
    byte[] rate = au.clone(), stereo = au.clone();
    rate[18] = 0x3e; rate[19] = (byte) 0x80;
    stereo[23] = 2;
    for (byte[] bad : new byte[][] {H263AppletTest.au(3, 1000), rate, stereo, new byte[1000]}) {
      factory.reset();
      assertNull(choose(new URLAudioProvider(new AudioIOStream(new AVSynchronizer()), file(bad)), factory));
    }

    // raw GSM 06.10: decoded to mu-law, the 440 Hz tone comes back (44 rising zero crossings in 0.1 s)
    factory.reset();
    s = new AudioIOStream(new AVSynchronizer());
    p = new URLAudioProvider(s, new File("002_part/src/test/clips/tone.gsm").toURI().toURL().toString());
    assertTrue(choose(p, factory) instanceof GsmAudioDecoder);
    out = drain(p, s);
    assertEquals("25 frames: three chunks of ten, the last padded", 3 * 1600, out.length);
    int rising = 0, prev = 0;
    for (int i = 800; i < 1600; i++) {
      int u = ~out[i] & 0xff, t = (((u & 0x0f) << 3) + 0x84) << ((u & 0x70) >> 4), v = (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
      if (prev < 0 && v >= 0) rising++;
      prev = v;
    }
    assertTrue("rising zero crossings " + rising, Math.abs(rising - 44) <= 2);
  }

  @Test
  public void audioStreamKeepsOrderBlocksTheWriterPast128KAndEndsWhenDrained() throws Exception {
    AudioIOStream s = new AudioIOStream(new AVSynchronizer());
    AtomicInteger written = new AtomicInteger();
    Thread writer = new Thread(() -> {
      for (int i = 0; i < 200; i++) {
        byte[] b = new byte[1000];
        Arrays.fill(b, (byte) i);
        s.write(b, 1000);
        written.incrementAndGet();
      }
      s.setEOF();
    });
    writer.start();
    Thread.sleep(300);
    assertTrue("writer waits for the reader", writer.isAlive() && written.get() < 140);
    byte[] b = new byte[800];
    int total = 0;
    for (int n; (n = s.read(b, 0, 800)) >= 0; total += n)
      for (int i = 0; i < n; i++) assertEquals((byte) ((total + i) / 1000), b[i]);
    assertEquals(200000, total);
    assertEquals(-1, s.read(b, 0, 800));
    writer.join(1000);
    assertFalse(writer.isAlive());
  }

  @Test
  public void theEndOfStreamOrShutdownReleasesEveryWaiter() throws Exception {
    // audio: a thread waiting for the end of stream and the blocked reader both wake at EOF
    AudioIOStream s = new AudioIOStream(new AVSynchronizer());
    Thread end = new Thread(s::waitForEOS), reader = new Thread(() -> {
      try { s.read(); } catch (java.io.IOException e) { }
    });
    end.start();
    Thread.sleep(100);
    reader.start();
    Thread.sleep(100);
    s.setEOF();
    end.join(1000);
    reader.join(1000);
    assertFalse(end.isAlive() || reader.isAlive());

    // video: the player thread waiting for the next frame ends at the end of stream, or without a
    // frame at shutdown
    AVSynchronizer clock = new AVSynchronizer();
    clock.addTime(60000);
    List<Throwable> thrown = new ArrayList<Throwable>();
    for (boolean frame : new boolean[] {true, false}) {
      VideoPlayer p = new VideoPlayer(new Display(), 10.0, clock);
      if (frame) {
        p.initialize(2, 2, new java.awt.image.DirectColorModel(24, 0xff, 0xff00, 0xff0000), new int[4], 0, 2);
        p.dataReady();
      }
      Thread t = new Thread(p);
      t.setUncaughtExceptionHandler((th, e) -> thrown.add(e));
      t.start();
      Thread.sleep(200);
      if (frame) p.eof(); else p.shutdown();
      t.join(1000);
      assertFalse(t.isAlive());
    }
    assertEquals("[]", thrown.toString());
  }

  /** Runs waitTill(ms) on a thread and returns it. */
  private static Thread waiter(Synchronizer clock, long ms) throws Exception {
    Thread t = new Thread(() -> clock.waitTill(ms));
    t.start();
    Thread.sleep(100);
    return t;
  }

  @Test
  public void videoWaitsForTheAudioReadAndStopsWithTheSilence() throws Exception {
    AVSynchronizer clock = new AVSynchronizer();
    AudioIOStream s = new AudioIOStream(clock);
    StreamController c = new StreamController(s);
    byte[] chunk = new byte[800];
    for (int i = 0; i < 4; i++) s.write(chunk, 800);
    Thread frame = waiter(clock, 300);
    c.read(chunk, 0, 800);
    c.read(chunk, 0, 800);
    Thread.sleep(100);
    assertTrue("200 ms of audio read: the frame due at 300 waits", frame.isAlive());
    c.shut();
    c.read(chunk, 0, 800);
    Thread.sleep(100);
    assertTrue("silence while shut adds no time", frame.isAlive());
    assertEquals((byte) 0xff, chunk[0]);
    c.open();
    c.read(chunk, 0, 800);
    frame.join(1000);
    assertFalse(frame.isAlive());

    // Rewind: the old stream's waiter is released and the clock starts again at 0
    Thread old = waiter(clock, 5000);
    clock.reset();
    old.join(1000);
    assertFalse(old.isAlive());
    Thread first = waiter(clock, 100);
    assertTrue(first.isAlive());
    c.read(chunk, 0, 800);
    first.join(1000);
    assertFalse(first.isAlive());

    // exit: every waiter is released for good; eof() ends the audio
    clock.shutdown();
    Thread after = waiter(clock, 5000);
    after.join(1000);
    assertFalse(after.isAlive());
    c.eof();
    assertEquals(-1, c.read(chunk, 0, 800));
  }

  /** Reads a whole stream as one decoding thread would: [width, height, trd..., red(1)/blue(0)...]. */
  private static List<Integer> decode(boolean stopAfterFirst, URLVideoProvider next) throws Exception {
    List<Integer> seen = new ArrayList<Integer>();
    Thread t = new Thread(() -> {
      getbts.initbits();
      tmndec.options();
      boolean first = true;
      while (gethdr.getheader() != 0) {
        if (first) {
          tmndec.initdecoder();
          dither.init_display();
          seen.add(globals.horizontal_size);
          seen.add(globals.vertical_size);
          first = false;
        }
        getpic.getpicture(new int[1]);
        int px = getbts.state.get().pix[176 * 72 + 88];
        seen.add(globals.trd * 10 + ((px & 0xff) > 200 && (px >> 16 & 0xff) < 60 ? 1 : 0));
        if (stopAfterFirst && next != null) {
          // a Rewind now: the old stream is shut down and a new one is current
          globals.provider.shutdown();
          globals.provider = next;
          new Thread(next).start();
        }
      }
    });
    t.start();
    t.join(5000);
    return seen;
  }

  @Test
  public void picturesAreSplitReadAndDecodedPerDecodingThread() throws Exception {
    String clip = new File("002_part/src/test/clips/redblue.263").toURI().toURL().toString();
    globals.provider = new URLVideoProvider(524288, clip);
    new Thread(globals.provider).start();
    // 10 pictures, TR 0, 2, 5, 8 ...: trd 0, 2, then 3; five red pictures, then five blue
    assertArrayEquals(new Integer[] {176, 144, 1, 21, 31, 31, 31, 30, 30, 30, 30, 30}, decode(false, null).toArray());

    // the old decoding thread takes no picture of the stream opened by the Rewind; a new thread takes them all
    globals.provider = new URLVideoProvider(524288, clip);
    new Thread(globals.provider).start();
    URLVideoProvider fresh = new URLVideoProvider(524288, clip);
    assertEquals(3, decode(true, fresh).size());
    assertEquals(12, decode(false, null).size());
  }
}
