import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.MouseEvent;

// drives the running editor as a user does: mouse events at the coordinates of setup() and draw(),
// and the file chooser's callbacks
public class WallNBallEditTest {

  /**
   * All tests share this one running sketch, so its state carries from test to test; tests that
   * need a known arena call clear() first.
   */
  static WallNBallEdit s;

  @BeforeClass
  public static void start() throws Exception {
    s=new WallNBallEdit();
    PApplet.runSketch(new String[] {"WallNBallEdit"}, s);
    // Waits until setup() has run and some frames are drawn before any test reads the sketch's
    // fields or pixels.
    frames(3);
  }

  static void frames(int n) throws Exception {
    int end=s.frameCount+n;
    // Waits at most 500 × 20 ms, about 10 s, so a stalled sketch fails the assertion instead of
    // hanging the test run.
    for (int t=0; t<500 && s.frameCount<end; t++) Thread.sleep(20);
    assertTrue("the sketch draws frames", s.frameCount>=end);
  }

  static void mouse(int action, int x, int y) throws Exception {
    s.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PApplet.LEFT, 1));
    // Two frames pass before the next event, so the sketch handles each event in order.
    frames(2);
  }

  // move there, let draw() see the mouse, then press and release
  static void click(int x, int y) throws Exception {
    mouse(MouseEvent.MOVE, x, y);
    mouse(MouseEvent.PRESS, x, y);
    mouse(MouseEvent.RELEASE, x, y);
  }

  static void clear() throws Exception {
    click(1000, 585);
  }

  // a disk operation ends, even when its file cannot be used
  static void endsDiskOperation(Runnable operation) {
    // Sets the flag as the Export or Load button would, so the assertion shows that the callback
    // itself cleared it.
    s.diskOperationPending=true;
    // Exceptions from an unusable file are ignored here; only the cleared flag is checked.
    try {
      operation.run();
    } catch (RuntimeException e) {
    }
    assertFalse(s.diskOperationPending);
  }

  static int[][] copy(int[][] a) {
    int[][] c=new int[a.length][];
    // Each row is cloned because a clone of the outer array alone would share rows with
    // frameBuffer and follow its later changes.
    for (int i=0; i<a.length; i++) c[i]=a[i].clone();
    return c;
  }

  @Test
  public void starts() {
    assertEquals(1371, s.width);
    assertEquals(970, s.height);
    assertNotNull(s.f);
    assertNotNull(s.cornerSE);
    assertNotNull(s.rightGap);
    assertNotNull(s.loadButton);
  }

  @Test
  public void picksAndPlacesAPiece() throws Exception {
    click(977, 125); // green brick
    assertTrue(s.greenBrick.selected);
    assertEquals(s.red, s.get(940, 125));
    assertEquals(s.green_brick, s.selectedBrick);

    click(186, 185); // LED 5, 5 lies in the cell 4..6, 5..6
    for (int x=4; x<7; x++) {
      for (int y=5; y<7; y++) assertEquals(s.green_brick, s.frameBuffer[x][y]);
    }
    assertEquals(s.empty_brick, s.frameBuffer[7][5]);
    assertEquals(s.empty_brick, s.frameBuffer[4][7]);
  }

  @Test
  public void togglesBatsAndKeepsOneActive() throws Exception {
    clear();
    click(1240, 65); // upper bat on
    assertTrue(s.upperBatActive);
    click(1240, 125); // lower bat off
    assertFalse(s.lowerBatActive);
    click(1240, 65); // upper bat off: no bat left, the lower one comes back
    assertFalse(s.upperBatActive);
    assertTrue(s.lowerBatActive);
  }

  @Test
  public void opensAndClosesBorders() throws Exception {
    clear();
    click(1240, 485); // right border
    assertFalse(s.rightBorder);
    assertTrue(s.rightGap.pressed);
    assertEquals(s.empty_brick, s.frameBuffer[31][5]);
    click(1240, 485);
    assertTrue(s.rightBorder);
    assertEquals(s.solid_brick, s.frameBuffer[31][5]);
  }

  @Test
  public void clearsTheArena() throws Exception {
    click(977, 125);
    click(186, 185);
    click(1240, 65); // upper bat on
    click(1240, 425); // left border open
    clear();
    for (int x=1; x<31; x++) {
      for (int y=1; y<31; y++) assertEquals(s.empty_brick, s.frameBuffer[x][y]);
    }
    assertTrue(s.upperBorder && s.lowerBorder && s.leftBorder && s.rightBorder);
    assertTrue(s.lowerBatActive);
    assertFalse(s.upperBatActive || s.leftBatActive || s.rightBatActive);
    assertNotEquals("Upper Bat drawn unpressed", s.black, s.get(1330, 65));
    assertEquals("Lower Bat drawn pressed", s.black, s.get(1330, 125));
  }

  @Test
  public void exportsTheArena() throws Exception {
    clear();
    click(977, 65); // red brick into the first cell
    click(60, 60);
    click(1240, 485); // right border open

    File file=File.createTempFile("arena", ".txt");
    s.outputFileSelected(file);
    String text=new String(Files.readAllBytes(file.toPath()));
    String[] lines=text.split("\r\n");
    assertEquals("2, 0, 0, 0, 0, 0, 0, 0, 0, 0, ", lines[0]);
    for (int i=1; i<15; i++) assertEquals("0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ", lines[i]);
    assertTrue(lines[15].startsWith("0, 1, 0, 0, // "));
    assertTrue(lines[16].startsWith("0, 0, 0, 1, // "));
    assertEquals(text.trim(), ((String) Toolkit.getDefaultToolkit().getSystemClipboard()
      .getData(DataFlavor.stringFlavor)).trim());

    // a cancelled chooser or a file that cannot be written ends the disk operation that the Export button started
    endsDiskOperation(() -> s.outputFileSelected(null));
    // A directory cannot be written as a file.
    endsDiskOperation(() -> s.outputFileSelected(file.getParentFile()));
  }

  @Test
  public void loadsAnExportedArena() throws Exception {
    clear();
    click(1077, 65); // high wall into the last cell of the last row
    click(850, 830);
    click(1240, 185); // left bat on
    click(1240, 485); // right border open
    File file=File.createTempFile("arena", ".txt");
    s.outputFileSelected(file);
    // Saved before clear() so the loaded arena can be compared with the exported one.
    int[][] saved=copy(s.frameBuffer);
    clear();

    s.inputFileSelected(file);
    // Lets draw() repaint the buttons from the loaded state before pixels are read.
    frames(2);
    assertArrayEquals(saved, s.frameBuffer);
    assertEquals(s.horiz_wall_high, s.frameBuffer[30][30]);
    assertTrue(s.leftBatActive && s.lowerBatActive);
    assertFalse(s.rightBorder);
    assertEquals("Right Border drawn pressed", s.black, s.get(1330, 485));

    // a cancelled chooser or a missing file leaves the arena as it was; an empty file ends the disk operation
    s.inputFileSelected(null);
    s.inputFileSelected(new File(file.getPath()+".missing"));
    File empty=File.createTempFile("arena", ".txt");
    endsDiskOperation(() -> s.inputFileSelected(empty));
    assertArrayEquals(saved, s.frameBuffer);
    assertTrue(s.leftBatActive && s.lowerBatActive && !s.rightBorder);
  }
}
