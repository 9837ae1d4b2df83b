/*
 * Tests H263Applet end to end as the launcher opens it. Each test writes a document base into a
 * temporary folder and opens one or two participants with the isolate parameter. Player windows
 * are found by class name and class loader, and their private state, decode counter and pixels are
 * read by reflection, so each check reads the right participant's copy of the classes. Actions are
 * dispatched on the event thread, and results are polled by until().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mellatix.tango.Launcher;
import mellatix.tango.Session;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs, through the applet as the launcher opens it, on a tiny clip: 10 QCIF pictures at 10 fps,
 * red for half a second, then blue, with 1.5 s of mu-law .au audio written here.
 */
public class H263AppletTest {
  /**
   * Each test gets a fresh folder, which JUnit deletes afterwards, so files rewritten by one test
   * do not leak into the next.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Frame[] frames = new Frame[0];
  private String clip;

  /** The document base: the clip with its audio, video.cfg and a site map of rows rows. */
  private File base(String defaultURL, int rows) throws Exception {
    File b = tmp.getRoot();
    Files.copy(new File("002_part/src/test/clips/redblue.263").toPath(), new File(b, "clip.263").toPath());
    // 12000 one-byte samples at 8000 Hz give 1.5 s of audio, longer than the 1 s that ten pictures
    // at 10 fps take.
    Files.write(new File(b, "clip.263.aud").toPath(), au(1, 12000));
    clip = new File(b, "clip.263").toURI().toURL().toString();
    StringBuilder cfg = new StringBuilder();
    for (String tag : new String[] {"play", "stop", "reset", "doc", "dir", "open"})
      cfg.append(tag).append(' ').append(new File("002_part/web/img/" + tag + ".gif").toURI()).append('\n');
    cfg.append("siteMap sitemap.txt\ndefaultURL ").append(defaultURL).append('\n');
    Files.write(new File(b, "video.cfg").toPath(), cfg.toString().getBytes());
    StringBuilder map = new StringBuilder("index.html|Clips|root\n");
    // Each row starts with '-' and has three fields split by '|'. The browse test expects the
    // third field to appear in the navigator's status line, as "row 14" does.
    for (int i = 0; i < rows; i++) map.append("-clip.263|Red and blue ").append(i).append("|row ").append(i).append('\n');
    Files.write(new File(b, "sitemap.txt").toPath(), map.toString().getBytes());
    return b;
  }

  /** A Sun .au header (encoding, 8000 Hz, mono) and n bytes of mu-law silence. */
  static byte[] au(int encoding, int n) {
    byte[] a = new byte[24 + n];
    // The six big-endian header words are: magic, a data offset of 24, the data size, the
    // encoding, the rate and the channel count.
    int[] h = {0x2e736e64, 24, n, encoding, 8000, 1};
    // i / 4 picks the word and the shift picks its byte, most significant first. For example, i =
    // 5 takes word 1, which is 24, shifted right by 16, giving 0.
    for (int i = 0; i < 24; i++) a[i] = (byte) (h[i / 4] >> (24 - 8 * (i % 4)));
    // 0xff is mu-law silence.
    for (int i = 24; i < a.length; i++) a[i] = (byte) 0xff;
    return a;
  }

  private H263Applet open(int participants, String defaultURL, int rows) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    params.put("isolate", "true");
    frames = Launcher.open("H263Applet", participants, base(defaultURL, rows), params);
    return (H263Applet) frames[0].getComponent(0);
  }

  @After
  public void close() throws Exception {
    // Goes over every frame, not just frames, so late joiners and player windows are stopped,
    // destroyed and disposed too.
    for (Frame f : Frame.getFrames())
      if (f.isDisplayable() && f.getComponentCount() > 0 && f.getComponent(0) instanceof Applet) {
        ((Applet) f.getComponent(0)).stop();
        ((Applet) f.getComponent(0)).destroy();
      }
    for (Frame f : Frame.getFrames()) f.dispose();
  }

  static void until(String what, BooleanSupplier condition) throws Exception {
    // Checks the condition every 20 ms and fails with the given description once 6 s have passed.
    for (long end = System.currentTimeMillis() + 6000; !condition.getAsBoolean(); Thread.sleep(20))
      if (System.currentTimeMillis() > end) fail(what);
  }

  static void onEDT(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
  }

  static void enter(H263Applet a, String url) throws Exception {
    TextField field = (TextField) a.getComponent(0);
    onEDT(() -> {
      field.setText(url);
      // The URL field is the applet's first component. It gets the action event that pressing
      // Enter in it would fire.
      field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, url));
    });
  }

  /** The open player window of a participant's applet (each participant has its own classes). */
  static Frame player(Component applet) {
    for (Frame f : Frame.getFrames())
      if (f.isDisplayable() && f.getClass().getName().equals("H263Player") && f.getClass().getClassLoader() == applet.getClass().getClassLoader())
        return f;
    return null;
  }

  /** A participant joining the session later, as the launcher seats one, with its own classes. */
  static Applet join(Frame inSession, String name) throws Exception {
    Applet first = (Applet) inSession.getComponent(0);
    // Reaches the launcher's private pieces by reflection and follows its order: a stub, seating
    // in the session, a frame, init, start, then started.
    Method of = Session.class.getDeclaredMethod("of", Applet.class), own = Launcher.class.getDeclaredMethod("ownLoader", Class.class);
    Constructor<?> stub = Class.forName("mellatix.tango.Launcher$Stub").getDeclaredConstructor(Applet.class, URL.class, Map.class);
    of.setAccessible(true);
    own.setAccessible(true);
    stub.setAccessible(true);
    Applet a = (Applet) Class.forName("H263Applet", true, (ClassLoader) own.invoke(null, H263Applet.class)).getDeclaredConstructor().newInstance();
    a.setStub((AppletStub) stub.newInstance(a, first.getDocumentBase(), new HashMap<String, String>()));
    ((Session) of.invoke(null, first)).seat(a, name);
    Frame f = new Frame(name);
    f.add("Center", a);
    f.setVisible(true);
    a.init();
    a.start();
    ((Session) of.invoke(null, first)).started(a);
    return a;
  }

  static Object get(Frame p, String className, String field) {
    try {
      Field f = p.getClass().getClassLoader().loadClass(className).getDeclaredField(field);
      f.setAccessible(true);
      // Passes p only for an instance field declared by p's own class. Static fields are read with
      // null, so "state" reads from p and "tr_framenum" reads from globals.
      return f.get(f.getDeclaringClass() == p.getClass() && !java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? p : null);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  static int state(Frame p) { return (Integer) get(p, "H263Player", "state"); }

  /**
   * tr_framenum[0] serves as the count of pictures decoded so far.
   */
  static int decoded(Frame p) { return ((int[]) get(p, "globals", "tr_framenum"))[0]; }

  /** Whether the player's current picture is mostly red (true) or blue (false); pixels are 0xbbggrr. */
  static boolean red(Frame p) {
    // Row 72, column 88 is the centre of the 176 by 144 picture.
    int px = ((int[]) get(p, "globals", "pix"))[176 * 72 + 88];
    // Exactly one of the red (low byte) and blue (high byte) channels may be above 200.
    assertTrue("red or blue: " + Integer.toHexString(px), (px & 0xff) > 200 ^ (px >> 16 & 0xff) > 200);
    return (px & 0xff) > 200;
  }

  /** Play, Stop or Rewind (0, 1, 2) of a player. */
  static Component button(Frame p, int i) {
    // Component 0 of the control panel is not a button, so Play, Stop and Rewind sit at indices 1
    // to 3.
    return ((Container) p.getComponent(1)).getComponent(1 + i);
  }

  static void click(Component c) throws Exception {
    // A single MOUSE_CLICKED at (3, 3) is the event IconButton turns into its action.
    onEDT(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 3, 3, 1, false)));
  }

  @Test
  public void enteredURLOpensThePlayerAtTheClipSizeWithItsFirstPicture() throws Exception {
    H263Applet a = open(1, "none", 1);
    enter(a, clip);
    until("player window with the first picture", () -> player(a) != null && decoded(player(a)) >= 1
        && ((Display) player(a).getComponent(0)).currentImage != null);
    Frame p = player(a);
    // The window is the 176 by 144 picture plus 6 pixels across and 70 down.
    until("window at the clip's size", () -> p.getWidth() == 176 + 6 && p.getHeight() == 144 + 70);
    assertTrue(red(p));
    assertEquals(Player.READY, state(p));
  }

  @Test
  public void playStopPlayRewindPlayFollowTheAudioClock() throws Exception {
    H263Applet a = open(1, "none", 1);
    enter(a, clip);
    until("player", () -> player(a) != null && decoded(player(a)) >= 1);
    Frame p = player(a);
    long start = System.currentTimeMillis();
    click(button(p, 0));
    until("playing", () -> decoded(p) >= 6);
    // the decoder runs one picture ahead; picture 4 is due after more than 500 ms of audio
    assertTrue(System.currentTimeMillis() - start >= 350);
    click(button(p, 1));
    assertEquals(Player.STOPPED, state(p));
    // Waits 200 ms so any picture in flight finishes, then checks that the count does not move
    // over a further 500 ms.
    Thread.sleep(200);
    int n = decoded(p);
    Thread.sleep(500);
    assertEquals("paused", n, decoded(p));
    click(button(p, 0));
    // The first five pictures are red (half a second at 10 fps), so picture 7 or later must be
    // blue.
    until("resumed to the blue pictures", () -> decoded(p) >= 7 && !red(p));
    click(button(p, 1));
    click(button(p, 2));
    assertEquals(Player.READY, state(p));
    // After Rewind the count starts again. It is allowed to be 2 because the decoder runs one
    // picture ahead.
    until("back at the first pictures", () -> decoded(p) >= 1 && decoded(p) <= 2 && red(p));
    click(button(p, 0));
    // The count must reach all ten pictures, the last of which is blue.
    until("played to the end again", () -> decoded(p) == 10 && !red(p));
  }

  @Test
  public void browseOpensTheSiteMapAndARowsClipPlays() throws Exception {
    H263Applet a = open(1, "none", 15);
    Button browse = (Button) a.getComponent(1);
    onEDT(() -> browse.dispatchEvent(new ActionEvent(browse, ActionEvent.ACTION_PERFORMED, "browse")));
    until("navigator loaded", () -> {
      for (Frame f : Frame.getFrames())
        if (f instanceof Navigator && f.isShowing() && ((Navigator) f).status.getText().equals("Loaded.")) return true;
      return false;
    });
    Navigator nav = null;
    for (Frame f : Frame.getFrames()) if (f instanceof Navigator) nav = (Navigator) f;
    Button close = nav.cancel; // the Close button taking the focus leaves the navigator open
    onEDT(() -> close.dispatchEvent(new FocusEvent(close, FocusEvent.FOCUS_GAINED)));
    assertTrue(nav.isVisible());
    Page page = nav.page;
    until("icons loaded", () -> page.open.getWidth(null) > 0);
    // (16, 6) is on the root row's icon, a single press.
    press(page, 16, 6, 1);  // the root's icon opens the tree
    until("tree open", () -> page.root.open);
    // 15 rows are taller than the view but not than two views: the list scrolls
    Scrollbar bar = nav.bar;
    // The scroll range is the tree's height plus 3, less the page height.
    assertEquals(page.root.getHeight() + 3 - page.getHeight(), bar.getMaximum() - bar.getVisibleAmount());
    assertTrue(bar.getMaximum() - bar.getVisibleAmount() > 0);
    onEDT(() -> bar.setValue(bar.getMaximum()));  // scrolled to the bottom, the last row shows and can be picked
    // Half a text row above the bottom edge of the scrolled page is the last of the 15 rows, row
    // 14.
    press(page, 20, page.getHeight() - page.textH / 2, 1);
    assertEquals("row 14", nav.status.getText());
    onEDT(() -> bar.setValue(0));
    // The middle of the row after the root, which is row 0, whose URL is the clip.
    int y = 2 + page.textH + page.textH / 2;
    press(page, 20, y, 1);
    assertEquals(clip, page.currentURL().toString());
    // A click count of 2 opens the row's clip and hides the navigator.
    press(page, 20, y, 2);
    until("row's clip plays", () -> player(a) != null && decoded(player(a)) >= 1);
    assertFalse(nav.isVisible());
    click(button(player(a), 0));
    until("playing", () -> decoded(player(a)) >= 3);
  }

  static void press(Component c, int x, int y, int clicks) throws Exception {
    onEDT(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, clicks, false)));
  }

  @Test
  public void theOtherParticipantLoadsAndFollowsAndBecomesMaster() throws Exception {
    // user2 joins after the master has loaded the default clip: it gets ADDRESS
    H263Applet a = open(2, "clip.263", 1);
    Component other = frames[1].getComponent(0);
    until("both players", () -> player(a) != null && player(other) != null && decoded(player(other)) >= 1);
    Frame m = player(a), o = player(other);
    click(button(o, 0));
    Thread.sleep(200);
    // Play on a participant that is not the master leaves it READY.
    assertEquals("a participant's buttons do nothing", Player.READY, state(o));
    click(button(m, 0));
    until("follows Play", () -> state(o) == Player.PLAYING && decoded(o) >= 3);
    click(button(m, 1));
    until("follows Stop", () -> state(o) == Player.STOPPED);
    click(button(m, 2));
    until("follows Rewind", () -> state(o) == Player.READY && decoded(o) >= 1 && decoded(o) <= 2 && red(o));
    assertFalse(button(o, 0).isEnabled());
    click(button(m, 0));
    until("playing", () -> state(o) == Player.PLAYING);
    // one more joins while the clip plays: it gets ADDRESS, then PLAY
    Applet late = join(frames[0], "user3");
    until("late joiner loads and plays", () -> player(late) != null && state(player(late)) == Player.PLAYING && decoded(player(late)) >= 3);
    click(button(m, 1));
    until("stopped", () -> state(o) == Player.STOPPED);
    // Closing the master's frame leaves user2 in charge. Its player buttons and the applet's
    // component 1 must then become enabled.
    onEDT(() -> frames[0].dispatchEvent(new WindowEvent(frames[0], WindowEvent.WINDOW_CLOSING)));
    until("new master's buttons live", () -> button(o, 0).isEnabled() && ((Container) frames[1].getComponent(0)).getComponent(1).isEnabled());
    click(button(o, 0));
    until("new master plays", () -> state(o) == Player.PLAYING);
  }

  @Test
  public void badURLOrUnknownAudioShowsAMessageAndTheAppletGoesOn() throws Exception {
    H263Applet a = open(1, "none", 1);
    // A URL with no file behind it must bring up an error window.
    enter(a, clip.replace("clip.263", "missing.263"));
    until("error window", () -> {
      for (Frame f : Frame.getFrames()) if (f instanceof ErrorWindow && f.isShowing()) return true;
      return false;
    });
    // Neither decoder accepts this audio. AuDecoder needs encoding 1, and for GSM the first byte
    // 0x2e masked with 0xf0 gives 0x20, not 0xd0.
    Files.write(new File(tmp.getRoot(), "clip.263.aud").toPath(), au(3, 12000));  // 16-bit linear
    PrintStream out = System.out;
    ByteArrayOutputStream seen = new ByteArrayOutputStream();
    // System.out is captured to catch the message and is restored in finally even if until()
    // fails.
    System.setOut(new PrintStream(seen, true));
    try {
      enter(a, clip);
      until("unknown audio format", () -> seen.toString().contains("UNKNOWN AUDIO FORMAT"));
    } finally {
      System.setOut(out);
    }
    // Encoding 1 is restored so the last load succeeds, showing the applet still works after both
    // failures.
    Files.write(new File(tmp.getRoot(), "clip.263.aud").toPath(), au(1, 12000));
    enter(a, clip);
    until("a good clip still plays", () -> player(a) != null && state(player(a)) == Player.READY && decoded(player(a)) >= 1);
  }
}
