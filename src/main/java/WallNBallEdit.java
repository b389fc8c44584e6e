/*
 * Builds a Processing editor for a 32 by 32 LED arena. The user paints 3 by 2 bricks and wall
 * pieces into it, switches bats and border gaps on and off, and saves or loads the layout as
 * comma-separated text. frameBuffer holds one brick id per LED, and a click on the matrix writes
 * the selected id into one whole 3 by 2 block. draw() repaints the buffer on every frame, then the
 * bats, then a preview of the selected piece under the mouse. The side-panel widgets are inner
 * classes that draw with the sketch's shared colours and font and flip the shared bat and border
 * flags. Export and load run through Processing's file dialogs: diskOperationPending holds back
 * matrix editing until the callback ends, and fileLoaded asks the next unblocked frame for a full
 * repaint.
 */
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.SwingUtilities;

import processing.core.PApplet;
import processing.core.PFont;

/**
 * The sketch class itself; every other type is an inner class, so each one can call the drawing
 * methods and read the sketch's colour, font and flag fields directly.
 */
public class WallNBallEdit extends PApplet {

//
// interface definitions
//
interface Selectable {
  int x=0;
  int y=0;
  int w=0;
  int h=0;
  boolean selected=false;
  void repaint();
  void select();
  void unselect();
  boolean mouseOver(int x, int y);
  void setToolGroup(ToolGroup g);
}

/**
 * Contract for the palette tools that exclude each other: select() tells the ToolGroup, which
 * clears the rest, and setToolGroup() both links the tool to its group and registers it there.
 */
interface SelectionTool {
  /**
   * Fields in an interface are implicitly public static final, so these are shared constants fixed
   * at zero; ElementSelector declares its own private x, y, w, h and selected that hide them.
   */
  int x=0;
  int y=0;
  int w=0;
  int h=0;
  boolean selected=false;
  void repaint();
  void select();
  void unselect();
  boolean mouseOver(int x, int y);
  void setToolGroup(ToolGroup g);
}

/**
 * Holds the palette tools in registration order, so that choosing one tool takes the selection
 * away from all the others.
 */
class ToolGroup {
  Vector<SelectionTool> group=new Vector<SelectionTool>();
  public void register (SelectionTool e) {
    group.add(e);
  }
  public Vector<SelectionTool> getTools() {
    return group;
  }
  /**
   * Unselects and repaints every registered tool other than e, leaving e as the single selected
   * tool; e is expected to have set its own selected flag before this is called.
   */
  public void toggle(SelectionTool e) {
    for (SelectionTool t : group) {
      // This sits inside the loop, so the chosen tool is redrawn once for each registered tool.
      e.repaint();
      // Tools are compared by reference, so only the exact instance passed in keeps its selection.
      if (t!=e) {
        t.unselect();
        t.repaint();
      }
    }
  }
}

// class definitions
public class ElementSelector implements SelectionTool {
  /**
   * One of the brick or wall ids; it picks the swatch colour and the dot pattern that repaint()
   * draws.
   */
  private int type;
  private int x;
  private int y;
  private int w;
  private int h;
  public boolean selected;
  /**
   * Set only through setToolGroup(); select() calls into it, so setToolGroup() must run before the
   * first select().
   */
  private ToolGroup group;

  /**
   * Bounds are inclusive on both edges, so a box at x=940 with w=75 accepts mouse x from 940 to
   * 1015; a hit also repaints the swatch.
   */
  public boolean mouseOver(int mx, int my) {
    if (mx>=x && mx<=x+w && my>=y && my<=y+h) {
      repaint();
      return true;
    } else return false;
  }
  /**
   * w and h are kept only for hit testing, because repaint() always draws a fixed 75 by 50 box at
   * x, y.
   */
  public ElementSelector (int type, int a, int b, int c, int d) {
    x=a;
    y=b;
    w=c;
    h=d;
    this.type=type;
    selected=false;
    this.repaint();
  }

  /**
   * Draws in two layers: an unselected swatch gets a framed box with six dots in the piece's
   * colour, and a selected swatch gets only a red outline; after that, wall types lay their solid
   * dots on top in both states.
   */
  public void repaint() {
    // darkGrey stays as the dot colour only when type matches none of the cases below.
    int c=darkGrey;
    strokeWeight(2);
    if (!selected) {
      switch (type) {
      case RED_BRICK:
        c=red;
        break;
      case GREEN_BRICK:
        c=green;
        break;
      case BLUE_BRICK:
        c=blue;
        break;
      case YELLOW_BRICK:
        c=yellow;
        break;
      case VIOLET_BRICK:
        c=violet;
        break;
      case ORANGE_BRICK:
        c=orange;
        break;
      case SOLID_BRICK:
        c=solid;
        break;

      case EMPTY_BRICK:
        c=empty;
        break;
        
      // Wall swatches start with all six dots in the empty colour, so the solid pattern drawn
      // after this block marks the wall cells.
      case HORIZ_WALL_LOW:
        c=empty;
        break;
      case HORIZ_WALL_HIGH:
        c=empty;
        break;
      case VERT_WALL:
        c=empty;
        break;
      case CORNER_NW:
        c=empty;
        break;
      case CORNER_NE:
        c=empty;
        break;
      case CORNER_SW:
        c=empty;
        break;
      case CORNER_SE:
        c=empty;
        break;
      }

      fill(2);
      stroke(contourCol);
      strokeWeight(2);
      // Six dots at column offsets 12, 37 and 62 and row offsets 12 and 37 mirror the 3 by 2 LEDs
      // that one brick covers on the matrix.
      rect(x, y, 75, 50);

      noStroke();
      fill(c);
      ellipse(x+12, y+12, 12, 12);
      ellipse(x+37, y+12, 12, 12);
      ellipse(x+62, y+12, 12, 12);
      ellipse(x+12, y+37, 12, 12);
      ellipse(x+37, y+37, 12, 12);
      ellipse(x+62, y+37, 12, 12);
    } else {
      // With noFill the rectangle draws only its outline, so the dots painted while the swatch was
      // unselected stay visible under the red frame.
      noFill();
      stroke(red);
      rect(x, y, 75, 50);
      noStroke();
    }

    fill(solid);

    // Each wall pattern matches the solid cells that drawBrick paints on the matrix; for example
    // VERT_WALL fills only the middle column (offset 37) in both rows.
    switch (type) {

      // draw different wall segment styles
      //
    case HORIZ_WALL_LOW:
      ellipse(x+12, y+37, 12, 12);
      ellipse(x+37, y+37, 12, 12);
      ellipse(x+62, y+37, 12, 12);
      break;
    case HORIZ_WALL_HIGH:
      ellipse(x+12, y+12, 12, 12);
      ellipse(x+37, y+12, 12, 12);
      ellipse(x+62, y+12, 12, 12);
      break;
    case VERT_WALL:
      ellipse(x+37, y+12, 12, 12);
      ellipse(x+37, y+37, 12, 12);
      break;
    case CORNER_NW:
      ellipse(x+37, y+12, 12, 12);
      ellipse(x+62, y+12, 12, 12);
      ellipse(x+37, y+37, 12, 12);
      break;
    case CORNER_NE:
      ellipse(x+12, y+12, 12, 12);
      ellipse(x+37, y+12, 12, 12);
      ellipse(x+37, y+37, 12, 12);
      break;
    case CORNER_SW:
      ellipse(x+37, y+12, 12, 12);
      ellipse(x+37, y+37, 12, 12);
      ellipse(x+62, y+37, 12, 12);
      break;
    case CORNER_SE:
      ellipse(x+37, y+12, 12, 12);
      ellipse(x+37, y+37, 12, 12);
      ellipse(x+12, y+37, 12, 12);
      break;
    }
  }

  /**
   * selected is set before toggle() so the group recognises this tool and unselects only the
   * others.
   */
  public void select() {
    selected=true;
    group.toggle(this);
    this.repaint();
  }
  /**
   * Called by ToolGroup.toggle() when another tool is chosen; the repaint puts back the coloured
   * dots.
   */
  public void unselect() {
    selected=false;
    this.repaint();
  }
  @Override
    public void setToolGroup(ToolGroup g) {
    // Keeps the group for select() and adds this tool to it, so a later select() on any tool can
    // clear this one.
    group=g;
    g.register(this);
  }
}

/**
 * Toggle button tied to one of the four bat flags; its pressed state is drawn as a dark box and is
 * meant to mirror that flag.
 */
public class BatSelectButton {
  private int x;
  private int y;
  private int w;
  private int h;
  private int type;
  private String text;
  /**
   * Private, yet mousePressed() and inputFileSelected() in the enclosing sketch assign it
   * directly, which Java allows for an inner class's private members.
   */
  private boolean pressed;
  public boolean hasFocus;

  /**
   * A hit sets hasFocus and repaints; nothing in this class clears hasFocus again.
   */
  public boolean mouseOver(int mx, int my) {
    if (mx>=x && mx<=x+w && my>=y && my<=y+h) {
      hasFocus=true;
      this.repaint();
      return true;
    } else return false;
  }

  /**
   * usesBat sets the starting pressed look from the current bat flag; a type outside the four bat
   * ids leaves text null.
   */
  public BatSelectButton (int type, int a, int b, int c, int d, boolean usesBat) {
    x=a;
    y=b;
    w=c;
    h=d;
    pressed=usesBat;
    this.type=type;

    if (type==UPPER_BAT) {
      text="Upper Bat";
    } else if (type==LOWER_BAT) {
      text="Lower Bat";
    } else if (type==LEFT_BAT) {
      text="Left Bat";
    } else if (type==RIGHT_BAT) {
      text="Right Bat";
    }

    hasFocus=false;
    this.repaint();
    redraw();
  } 

  /**
   * Flips both the button and its bat flag, so the two stay in step only if they agreed before the
   * call. drawBats() paints the bats that are still active, and a bat that was switched off is
   * covered by the next frame's drawFrameBuffer().
   */
  public void toggle() {
    pressed=!pressed;
    this.repaint();
    if (type==UPPER_BAT) {
      upperBatActive=!upperBatActive;
    } else if (type==LOWER_BAT) {
      lowerBatActive=!lowerBatActive;
    } else if (type==LEFT_BAT) {
      leftBatActive=!leftBatActive;
    } else if (type==RIGHT_BAT) {
      rightBatActive=!rightBatActive;
    }
    drawBats();
    redraw();
  }

  /**
   * The font is loaded lazily because setup() builds these buttons before it loads f itself.
   */
  public void repaint() {
    if (f==null) {
      f=loadFont("ArialMT-30.vlw");
    }
    textFont(f, 30);
    // The same text is drawn in both states at (x+10, y+35), which centres it roughly on a
    // 50-pixel-high button; only the box and text colours change.
    if (pressed) {
      stroke(0);
      strokeWeight(2);
      fill(black);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(7);
      text(text, x+10, y+35);
    } else {
      stroke(contourCol);
      fill(7);
      strokeWeight(2);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(0);
      text(text, x+10, y+35);
    }
  }
}


/**
 * Toggle button for one arena border. pressed means the border is open (a gap), the inverse of the
 * matching *Border flag.
 */
public class GapSelectButton {
  private int x;
  private int y;
  private int w;
  private int h;
  private int type;
  private String text;
  public boolean pressed;
  public boolean hasFocus;

  public boolean mouseOver(int mx, int my) {
    if (mx>=x && mx<=x+w && my>=y && my<=y+h) {
      hasFocus=true;
      this.repaint();
      return true;
    } else {
      return false;
    }
  }
  public GapSelectButton (int type, int a, int b, int c, int d, boolean isOpen) {
    x=a;
    y=b;
    w=c;
    h=d;
    this.type=type;

    if (type==UPPER_GAP) {
      text="Upper Border";
    } else if (type==LOWER_GAP) {
      text="Lower Border";
    } else if (type==LEFT_GAP) {
      text="Left Border";
    } else if (type==RIGHT_GAP) {
      text="Right Border";
    }

    hasFocus=false;
    // isOpen is passed in as the negated border flag, so an open border starts out pressed.
    pressed=isOpen;
    this.repaint();
    redraw();
  }

  /**
   * Flips the button and the inverse border flag together. drawArenaBorder() then rewrites that
   * border's cells in frameBuffer and repaints them, since drawFrameBuffer() does not cover the
   * outer rows and columns.
   */
  public void toggle() {
    pressed=!pressed;
    this.repaint();
    if (type==UPPER_GAP) {
      upperBorder=!upperBorder;
    } else if (type==LOWER_GAP) {
      lowerBorder=!lowerBorder;
    } else if (type==LEFT_GAP) {
      leftBorder=!leftBorder;
    } else if (type==RIGHT_GAP) {
      rightBorder=!rightBorder;
    }

    drawArenaBorder();
    redraw();
  }

  public void repaint() {
    if (f==null) {
      f=loadFont("ArialMT-30.vlw");
    }
    textFont(f, 30);
    if (pressed) {
      stroke(0);
      strokeWeight(2);
      fill(black);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(7);
      text(text, x+10, y+35);
    } else {
      stroke(contourCol);
      fill(7);
      strokeWeight(2);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(0);
      text(text, x+10, y+35);
    }
  }
}

/**
 * Momentary button that starts an export; mousePressed() sets pressed to show the dark look for
 * one repaint.
 */
public class ExportButton {
  private int x;
  private int y;
  private int w;
  private int h;
  public boolean pressed;
  public boolean hasFocus;

  public boolean mouseOver(int mx, int my) {
    if (mx>=x && mx<=x+w && my>=y && my<=y+h) {
      hasFocus=true;
      this.repaint();
      return true;
    } else return false;
  }

  public ExportButton (int a, int b, int c, int d ) {
    x=a;
    y=b;
    w=c;
    h=d;
    hasFocus=false;
    pressed=false;

    this.repaint();
  }

  /**
   * The dark pressed look is drawn once and pressed is cleared straight away, so the next repaint
   * shows the normal look.
   */
  public void repaint() {
    if (f==null) {
      f=loadFont("ArialMT-30.vlw");
    }
    textFont(f, 30);
    if (pressed) {
      stroke(7);
      strokeWeight(2);
      fill(black);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(7);
      text("Export", x+10, y+35);
      pressed=false;
    } else {
      stroke(contourCol);
      fill(7);
      strokeWeight(2);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(contourCol);
      text("Export", x+10, y+35);
    }
  }
}

/**
 * Momentary button that resets the arena; it behaves like ExportButton, with a different label.
 */
public class ClearButton {
  private int x;
  private int y;
  private int w;
  private int h;
  public boolean pressed;
  public boolean hasFocus;

  public boolean mouseOver(int mx, int my) {
    if (mx>=x && mx<=x+w && my>=y && my<=y+h) {
      hasFocus=true;
      this.repaint();
      return true;
    } else return false;
  }

  public ClearButton (int a, int b, int c, int d) {
    x=a;
    y=b;
    w=c;
    h=d;
    hasFocus=false;
    pressed=false;

    this.repaint();
  }

  public void repaint() {
    if (f==null) {
      f=loadFont("ArialMT-30.vlw");
    }
    textFont(f, 30);
    if (pressed) {
      stroke(7);
      strokeWeight(2);
      fill(black);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(7);
      text("Clear Arena", x+10, y+35);
      pressed=false;
    } else {
      stroke(contourCol);
      fill(7);
      strokeWeight(2);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(contourCol);
      text("Clear Arena", x+10, y+35);
    }
  }
}

/**
 * Momentary button that starts loading a layout from a file.
 */
public class LoadButton {
  private int x;
  private int y;
  private int w;
  private int h;
  public boolean pressed;
  public boolean hasFocus;

  public boolean mouseOver(int mx, int my) {
    if (mx>=x && mx<=x+w && my>=y && my<=y+h) {
      hasFocus=true;
      this.repaint();
      return true;
    } else return false;
  }

  public LoadButton (int a, int b, int c, int d) {
    x=a;
    y=b;
    w=c;
    h=d;
    pressed=false;

    this.repaint();
  }

  public void repaint() {
    // f is not loaded here; when setup() builds this button, the ClearButton and ExportButton
    // constructors have already run and loaded the font.
    textFont(f, 30);
    if (pressed) {
      stroke(7);
      strokeWeight(2);
      fill(black);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(7);
      text("Load", x+10, y+35);
      pressed=false;
    } else {
      stroke(contourCol);
      fill(7);
      strokeWeight(2);
      rect(x, y, w, h);
      strokeWeight(1);
      fill(contourCol);
      text("Load", x+10, y+35);
    }
  }
}

/**
 * Lower-case brick and wall ids, stored in frameBuffer and selectedBrick. They carry the same
 * numbers as the upper-case set below, so ids written with one set match the other in switch
 * statements.
 */
final int red_brick    =0;
final int green_brick  =1;
final int blue_brick   =2;
final int yellow_brick =3;
final int violet_brick =4;
final int orange_brick =5;
final int solid_brick  =6;
final int empty_brick  =7;

final int horiz_wall_low  =8;
final int horiz_wall_high =9;
final int vert_wall       =10;
final int corner_nw       =11;
final int corner_ne       =12;
final int corner_sw       =13;
final int corner_se       =14;

/**
 * Bat and gap ids reuse the values 0 to 3 but are compared only inside their own button classes.
 */
final int UPPER_BAT=0;
final int LOWER_BAT=1;
final int LEFT_BAT=2;
final int RIGHT_BAT=3;

final int UPPER_GAP=0;
final int LOWER_GAP=1;
final int LEFT_GAP=2;
final int RIGHT_GAP=3;

final int RED_BRICK=0;
final int GREEN_BRICK=1;
final int BLUE_BRICK=2;
final int YELLOW_BRICK=3;
final int VIOLET_BRICK=4;
final int ORANGE_BRICK=5;
final int SOLID_BRICK=6;
final int EMPTY_BRICK=7;
//
final int HORIZ_WALL_LOW=8;
final int HORIZ_WALL_HIGH=9;
final int VERT_WALL=10;
final int CORNER_NW=11;
final int CORNER_NE=12;
final int CORNER_SW=13;
final int CORNER_SE=14;

/**
 * 4096+768 gives 4864, which lies inside the 4929-entry indexColor table.
 */
final int ledOffIndex=(4096+768); // index of the off state in the color table

/**
 * A true border flag draws a solid wall; the matching GapSelectButton shows the opposite state as
 * pressed.
 */
boolean upperBorder=true; // true= wall, false= gap
boolean lowerBorder=true;
boolean leftBorder=true;
boolean rightBorder=true;

/**
 * By default only the lower bat is active, the same configuration that Clear Arena restores.
 */
boolean upperBatActive=false; // false= inactive, true= active
boolean lowerBatActive=true;
boolean leftBatActive=false;
boolean rightBatActive=false;

/**
 * Latch that makes draw() repaint the buffer once when the mouse leaves the matrix, and not again
 * on every later frame outside it.
 */
boolean leftLEDMatrixPanel=false;


/**
 * Id of the piece that clicks place. It starts at 0 (red_brick) before any palette tool has been
 * clicked.
 */
int selectedBrick;

ToolGroup toolGroup=new ToolGroup();
ElementSelector redBrick;
ElementSelector greenBrick;
ElementSelector blueBrick;
ElementSelector violetBrick;
ElementSelector yellowBrick;
ElementSelector orangeBrick;
ElementSelector solidBrick;
ElementSelector emptyBrick;
ElementSelector horizWallHigh;
ElementSelector horizWallLow;
ElementSelector vertWall;
ElementSelector cornerNW;
ElementSelector cornerNE;
ElementSelector cornerSW;
ElementSelector cornerSE;

ExportButton exportButton;
ClearButton clearButton;
LoadButton loadButton;
BatSelectButton upperBatActiveSel;
BatSelectButton lowerBatActiveSel;
BatSelectButton leftBatActiveSel;
BatSelectButton rightBatActiveSel;

GapSelectButton upperGap;
GapSelectButton lowerGap;
GapSelectButton leftGap;
GapSelectButton rightGap;


/**
 * Sized so that both ledOffIndex (4864) and indexColor1 (255) are valid indexes.
 */
public int[] indexColor = new int[4929]; // indexColorTable
public PFont f;
public int currentLED_x, currentLED_y, formerLED_x, formerLED_y;
/**
 * Indexed [x][y], with x as the column. A brick covers columns i..i+2 and rows j..j+1 starting at
 * i = 1, 4, ..., 28 and j = 1, 3, ..., 29; rows and columns 0 and 31 hold the border.
 */
public int [][] frameBuffer = new int[32][32]; // current state of LED matrix, one brick id per LED
public int foregroundCol, backgroundCol, contourCol, batColor;
public int black, white;
public int grey, darkGrey;
public int red, green, blue, violet, yellow, orange, solid;
public int empty;

//
public boolean useColor1 = true;
public boolean useColor2 = false;
/**
 * Dot size in pixels; LED centres lie 27 pixels apart, starting at pixel 50.
 */
public int dotDiameter = 13;

//
public int indexColor1 = 255;   // foregroundCol aka useColor1
public int indexColor2 = ledOffIndex;    // backgroundCol aka useColor2

// flag indicating a disk i/o operation was triggered and is not yet finished
public boolean diskOperationPending=false;
public boolean dragging;
// set when the arena needs a full repaint after a disk operation
public boolean fileLoaded=false;

//-----------------------------------------------------------------
// setup   ...                                                   //
//-----------------------------------------------------------------
public void setup() {

  // Every colour channel now runs from 0 to 16, so color(13, 2, 2) below is mostly red and
  // batColor's 16 is full red.
  colorMode(RGB, 16, 16, 16); 

  background(6);
  frameRate(50);

  // define globally accessible colors
  red=color(13, 2, 2);
  green=color(2, 13, 2);
  blue=color(2, 2, 13);
  violet=color(13, 2, 13);
  yellow=color(13, 13, 2);
  orange=color(13, 7, 2);
  solid=color(10, 10, 13);
  white=color(15, 15, 15);
  black=color(0, 0, 0);
  grey=color(9, 9, 9);
  darkGrey=color(6, 6, 6);

  contourCol=color(0, 0, 0);
  empty=color(0, 0, 0);

  batColor=color(16, 8, 8);      

  // The buffer must be filled with empty ids before anything reads it, because drawArenaBorder()
  // and draw() later paint straight from it.
  clearLEDmePlayFrameBuffer();         

  drawEmptyMatrix();

  foregroundCol=indexColor[indexColor1];
  backgroundCol=indexColor[indexColor2];
 
  // Brick swatches go in the column at x=940 and wall swatches at x=1040, with rows 60 pixels
  // apart; each swatch registers with the shared toolGroup so selection stays exclusive.
  redBrick=new ElementSelector(RED_BRICK, 940, 40, 75, 50);
  redBrick.setToolGroup(toolGroup);

  greenBrick=new ElementSelector(GREEN_BRICK, 940, 100, 75, 50);
  greenBrick.setToolGroup(toolGroup);

  violetBrick=new ElementSelector(VIOLET_BRICK, 940, 160, 75, 50);
  violetBrick.setToolGroup(toolGroup);

  blueBrick=new ElementSelector(BLUE_BRICK, 940, 220, 75, 50);
  blueBrick.setToolGroup(toolGroup);

  yellowBrick=new ElementSelector(YELLOW_BRICK, 940, 280, 75, 50);
  yellowBrick.setToolGroup(toolGroup);

  orangeBrick=new ElementSelector(ORANGE_BRICK, 940, 340, 75, 50);
  orangeBrick.setToolGroup(toolGroup);
  
  emptyBrick=new ElementSelector(EMPTY_BRICK, 940, 460, 75, 50);
  emptyBrick.setToolGroup(toolGroup);

  horizWallHigh=new ElementSelector(HORIZ_WALL_HIGH, 1040, 40, 75, 50);
  horizWallHigh.setToolGroup(toolGroup);

  horizWallLow=new ElementSelector(HORIZ_WALL_LOW, 1040, 100, 75, 50);
  horizWallLow.setToolGroup(toolGroup);

  vertWall=new ElementSelector(VERT_WALL, 1040, 160, 75, 50);
  vertWall.setToolGroup(toolGroup);

  cornerNW=new ElementSelector(CORNER_NW, 1040, 220, 75, 50);
  cornerNW.setToolGroup(toolGroup);

  cornerNE=new ElementSelector(CORNER_NE, 1040, 280, 75, 50);
  cornerNE.setToolGroup(toolGroup);

  cornerSW=new ElementSelector(CORNER_SW, 1040, 340, 75, 50);
  cornerSW.setToolGroup(toolGroup);

  cornerSE=new ElementSelector(CORNER_SE, 1040, 400, 75, 50);
  cornerSE.setToolGroup(toolGroup);

  solidBrick=new ElementSelector(SOLID_BRICK, 1040, 460, 75, 50);
  solidBrick.setToolGroup(toolGroup);

  // Each bat button is given the current flag, so its pressed look starts out matching the bat
  // state.
  upperBatActiveSel=new BatSelectButton(UPPER_BAT, 1140, 40, 200, 50, upperBatActive);
  lowerBatActiveSel=new BatSelectButton(LOWER_BAT, 1140, 100, 200, 50, lowerBatActive);
  leftBatActiveSel=new BatSelectButton(LEFT_BAT, 1140, 160, 200, 50, leftBatActive);
  rightBatActiveSel=new BatSelectButton(RIGHT_BAT, 1140, 220, 200, 50, rightBatActive);

  drawBats();

  // a pressed gap button means the border is open
  upperGap=new GapSelectButton(UPPER_GAP, 1140, 280, 200, 50, !upperBorder);
  lowerGap=new GapSelectButton(LOWER_GAP, 1140, 340, 200, 50, !lowerBorder);
  leftGap=new GapSelectButton(LEFT_GAP, 1140, 400, 200, 50, !leftBorder);
  rightGap=new GapSelectButton(RIGHT_GAP, 1140, 460, 200, 50, !rightBorder);

  // Writes the border cells of frameBuffer for the current flags and paints them; the border is
  // not drawn anywhere else during setup.
  drawArenaBorder();

  // Built before the export and load buttons, so its repaint loads the font that
  // LoadButton.repaint() needs.
  clearButton=new ClearButton(940, 560, 175, 50);
  exportButton=new ExportButton(940, 620, 105, 50);
  loadButton=new LoadButton(940+115, 620, 85, 50);

  // f was already loaded by the button constructors above; this makes it the active text font at
  // size 30.
  f=loadFont("ArialMT-30.vlw");
  if (f==null) f=loadFont("ArialMT-30.vlw");
  textFont(f, 30); 

  // 32 lies just outside the 0..31 grid and stands for "no LED under the mouse yet".
  formerLED_x=32;    
  formerLED_y=32; 
  currentLED_x=32;    
  currentLED_y=32;
}

//-----------------------------------------------------------------
// draw   ...                                                    //
//-----------------------------------------------------------------
public void draw() {

  // Redrawing the whole buffer first wipes out the previous frame's cursor preview and any bat
  // that was switched off; the active bats are then painted on top.
  drawFrameBuffer();   
  drawBats();

  if (!diskOperationPending) {

    // Matrix hit area in pixels; editing is skipped while a disk operation is pending.
    if ((mouseX>36) && (mouseX<865) && (mouseY>36) && (mouseY<845)) { 

      // mouse is over LED matrix area -----------------------------------------------

      leftLEDMatrixPanel=false;

      // scale the mousePos to match LED panel grid
      currentLED_x=(mouseX-40)/27; // LED grid with 1 blankLine
      // Maps the pixel to an LED index with integer division, for example mouseY=100 gives
      // (100-40)/27 = 2; for a mouse position just past the left or top edge, Java truncates small
      // negative results to 0.
      currentLED_y=(mouseY-40)/27; // LED grid with 1 blankLine

      formerLED_x=currentLED_x;
      formerLED_y=currentLED_y;

      // handle mouse cursor movement ...
      // scale cursorPos to align with center of sprite
      if ( ( (currentLED_x+2)%3==0) && ( (currentLED_y+1)%2==0) 
        || ( (currentLED_x+2)%3==1) && ( (currentLED_y+1)%2==0) 
        || ( (currentLED_x+2)%3==2) && ( (currentLED_y+1)%2==0) 
        || ( (currentLED_x+2)%3==0) && ( (currentLED_y+1)%2==1) 
        || ( (currentLED_x+2)%3==1) && ( (currentLED_y+1)%2==1) 
        || ( (currentLED_x+2)%3==2) && ( (currentLED_y+1)%2==1)) {

        // scale cursorPos to align with center of sprite
        int grid_x=1+( (currentLED_x-1)/3)*3;// gridline at the left edge of sprite
        // Snaps to the top-left cell of the 3 by 2 block, for example currentLED_x=8 gives
        // 1+(7/3)*3 = 7 (columns 7 to 9) and currentLED_y=4 gives 1+(3/2)*2 = 3 (rows 3 and 4).
        int grid_y=1+( (currentLED_y-1)/2)*2;

        // The preview is drawn straight onto the canvas and never written to frameBuffer, so the
        // next frame's drawFrameBuffer() erases it.
        drawMouseCursor(grid_x,grid_y);
      } 
      
    } else {

      // mouse is NOT over LED matrix area --------------------------

      if (!leftLEDMatrixPanel) {

        // restore contents of current sprite
        drawFrameBuffer();
        // Set after the single repaint so frames that follow outside the matrix do not repeat it.
        leftLEDMatrixPanel=true;
      }
    }
  } else {
    
    // a disk operation is still running: show a wait message
    fill(0);
    // The status strip at y=920 holds the wait message for as long as the flag is set.
    textFont(f, 30);
    fill(darkGrey);
    noStroke();
    rect(36+3, 920, 900, 40);     
    
    fill(black);     
    text("Please wait - disk operation pending...", 40, 920+30);
    // Returning here holds back the fileLoaded repaint below until the callback has cleared
    // diskOperationPending.
    return;
  }

  if (fileLoaded) {
    // Cleared first so that the full repaint runs just once after each export or load.
    fileLoaded=false;

    // Order matters: the empty matrix wipes the canvas, the buffer repaints the bricks, and
    // drawArenaBorder() puts the border cells back, which drawFrameBuffer() never touches.
    drawEmptyMatrix();
    drawFrameBuffer();
    drawArenaBorder();

    leftBatActiveSel.repaint();
    rightBatActiveSel.repaint();
    upperBatActiveSel.repaint();
    lowerBatActiveSel.repaint();

    upperGap.repaint();
    lowerGap.repaint();
    leftGap.repaint();
    rightGap.repaint();

    // Covers the wait message in the status strip.
    fill(darkGrey);
    noStroke();
    rect(36+3, 920, 900, 40);     
  }
}


/**
 * Steps through the top-left corner of every 3 by 2 block: i = 1, 4, ..., 31 and j = 1, 3, ...,
 * 31. restoreBrick() drops the corners at 31, which leaves 10 columns by 15 rows, or 150 blocks.
 */
public void drawFrameBuffer() {

  noStroke();

  for (int i=1; i<32; i+=3) {   

    for (int j=1; j<32; j+=2) {

      restoreBrick(i, j);
    }
  }
} // drawFrameBuffer

/**
 * Each active bat is four dots along cells 13 to 16 of row 1, row 30, column 1 or column 30; for
 * example cell 13 lands at pixel 50+13*27 = 401. Bats are painted only and are never stored in
 * frameBuffer.
 */
public void drawBats() {

  if (upperBatActive) {

    fill(batColor);
    int y=1;

    for (int x=13; x<17; x++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    }
  }

  if (lowerBatActive) {

    fill(batColor);
    int y=30;

    for (int x=13; x<17; x++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    }
  }

  if (leftBatActive) {

    fill(batColor);
    int x=1;

    for (int y=13; y<17; y++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    }
  }

  if (rightBatActive) {

    fill(batColor);
    int x=30;

    for (int y=13; y<17; y++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    }
  }
}



/**
 * For each side, paints row 0, row 31, column 0 or column 31 as solid or empty and writes the
 * matching id into frameBuffer. The left and right sides run last, so they decide the four corner
 * cells; for example an open left border leaves (0,0) empty even when the top is closed.
 */
public void drawArenaBorder() {

  // upperBorder
  
  if (upperBorder) {

    fill(solid);
    int y=0;

    for (int x=0; x<32; x++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
      frameBuffer[x][y]=solid_brick;
    }
  } else {

    fill(empty);
    int y=0;

    for (int x=1; x<32; x++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
      frameBuffer[x][y]=empty_brick;
    }
  }

  // lowerBorder

  if (lowerBorder) {

    fill(solid);
    int y=31;

    for (int x=0; x<32; x++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
      frameBuffer[x][y]=solid_brick;
    }
  } else {

    fill(empty);
    int y=31;

    for (int x=0; x<32; x++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
      frameBuffer[x][y]=empty_brick;
    }
  }
  
  // leftBorder

  if (leftBorder) {

    fill(solid);
    int x=0;

    for (int y=0; y<32; y++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
      frameBuffer[x][y]=solid_brick;
    }
  } else {

    fill(empty);
    int x=0;

    for (int y=0; y<32; y++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
      frameBuffer[x][y]=empty_brick;
    }
  }
  
  // rightBorder

  if (rightBorder) {

    fill(solid);
    int x=31;

    for (int y=0; y<32; y++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
      frameBuffer[x][y]=solid_brick;
    }
  } else {

    fill(empty);
    int x=31;

    for (int y=0; y<32; y++) {

      ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
      frameBuffer[x][y]=empty_brick;
    }
  }
}

/**
 * Fills an 884-pixel square behind the matrix, then draws 32 by 32 dots; the offsets run from 0 to
 * 837 in steps of 27, because 8*27*4 = 864 stops the loop after the 32nd value.
 */
public void drawEmptyMatrix() {

  // display LED matrix with frame
  noStroke();
  strokeWeight(1);
  fill(1);
  rect(33-6, 33-6, 884, 884);
  fill(indexColor[ledOffIndex]);

  // clear LED matrix panel
  for (int x=0; x<8*27*4; x+=27) { // LED spacing is 27

    for (int y=0; y<8*27*4; y+=27) {

      ellipse(50+x, (50)+y, dotDiameter, dotDiameter);
    }
  }
}

/**
 * Resets all 1024 cells, border cells included, so drawArenaBorder() must run afterwards to
 * restore walls on any closed side.
 */
public void clearLEDmePlayFrameBuffer() {

  for (int x=0; x<32; x++) {

    for (int y=0; y<32; y++) {

      frameBuffer[x][y]=empty_brick;
    }
  }
}

/**
 * Draws a single LED at cell (x, y) in a shade chosen by the cell's place inside its 3 by 2 block;
 * cells outside 1..30 are skipped, since those rows and columns belong to the border.
 */
public void restoreLED(int x, int y) {

  if ( (x<1) || (y<1) || (x>30) || (y>30) ) {

    // do not draw frameBuffer that are not required in a clipped display

  } else {

    // draw a basic colored brick at position x, y
    // it is assumed that the matching frame buffer is already set to something that requires display
    // NOTE: you need to have set frameBuffer in the upper layers or it will not display properly

    int col1=0;
    // Shades stay 0 for any id without a case, such as empty_brick.
    int col2=0;
    int col3=0;
    int col4=0;
    int col5=0;
    int col6=0;

    // Reads this cell's own id rather than the block's top-left cell, so all six cells of a block
    // must hold the same id to look like one brick.
    int brick=frameBuffer[x][y];

    // set color shading according to brick color
    switch (brick) {

    // Each coloured brick fades over six steps, from 13 down to 8 in its main channels; col1 goes
    // to the block's top-left cell.
    case red_brick:

      col1=color(13, 2, 2);
      col2=color(12, 2, 2);
      col3=color(11, 2, 2);
      //
      col4=color(10, 2, 2);
      col5=color(9, 2, 2);
      col6=color(8, 2, 2);
      break;

    case green_brick:

      col1=color(2, 13, 2);
      col2=color(2, 12, 2);
      col3=color(2, 11, 2);
      //
      col4=color(2, 10, 2);
      col5=color(2, 9, 2);
      col6=color(2, 8, 2);
      break;

    case blue_brick:

      col1=color(2, 2, 13);
      col2=color(2, 2, 12);
      col3=color(2, 2, 11);
      //
      col4=color(2, 2, 10);
      col5=color(2, 2, 9);
      col6=color(2, 2, 8);
      break;

    case yellow_brick:

      col1=color(13, 13, 2);
      col2=color(12, 12, 2);
      col3=color(11, 11, 2);
      //
      col4=color(10, 10, 2);
      col5=color(9, 9, 2);
      col6=color(8, 8, 2);
      break;

    case violet_brick:

      col1=color(13, 2, 13);
      col2=color(12, 2, 12);
      col3=color(11, 2, 11);
      //
      col4=color(10, 2, 10);
      col5=color(9, 2, 9);
      col6=color(8, 2, 8);
      break;

    case orange_brick:

      col1=color(13, 7, 2);
      col2=color(12, 7, 2);
      col3=color(11, 7, 2);
      //
      col4=color(10, 7, 2);
      col5=color(9, 7, 2);
      col6=color(8, 7, 2);
      break;

    // Solid bricks use one flat colour in all six positions.
    case solid_brick:

      col1=solid;
      col2=solid;
      col3=solid;
      //
      col4=solid;
      col5=solid;
      col6=solid;
    }

    // Wall ids fall outside this test, so this method draws nothing for them; restoreBrick()
    // handles walls through drawBrick().
    if ( (brick==red_brick) || (brick==green_brick) || (brick==blue_brick) || (brick==yellow_brick) 
      || (brick==orange_brick) || (brick==violet_brick) || (brick==empty_brick) || (brick==solid_brick) ) {

      // display core ball bricks; positions matching no case keep the previous fill
      if ( ( (x+2)%3==0) && ( (y+1)%2==0) ) fill(col1); 
      else if ( ( (x+2)%3==1) && ( (y+1)%2==0) ) fill(col2); 
      else if ( ( (x+3)%3==2) && ( (y+1)%2==0) ) fill(col3); 
      else if ( ( (x+3)%3==0) && ( (y+1)%2==1) ) fill(col4); 
      else if ( ( (x+3)%3==1) && ( (y+1)%2==1) ) fill(col5); 
      else if ( ( (x+3)%3==2) && ( (y+1)%2==1) ) fill(col6); 
      //
      ellipse(50+(x*27), (50)+y*27, dotDiameter, dotDiameter);
    } 
  }
}

// draw a Processing wall piece with fixed parameters
// NOTE: you need to have set frameBuffer in the upper layers or it will not display properly
public void restoreBrick(int x, int y) {

  // Only a top-left corner from 1 to 30 is drawn. Plain bricks are drawn LED by LED with their
  // shading, and wall ids are drawn as their fixed dot pattern.
  if ( (x<1) || (y<1) || (x>30) || (y>30) ) {

    // do not draw frameBuffer that are not required in a clipped display

  } else {

    // draw a basic colored brick at position x, y
    // it is assumed that the matching frame buffer is already set to something that requires display
    // NOTE: you need to have set frameBuffer in the upper layers or it will not display properly

    int brick=frameBuffer[x][y];

    // For plain bricks the six LEDs are drawn one by one with restoreLED(), which reads each
    // cell's own id again.
    if ( (brick==red_brick) || (brick==green_brick) || (brick==blue_brick) || (brick==yellow_brick) 
      || (brick==orange_brick) || (brick==violet_brick) || (brick==empty_brick) || (brick==solid_brick) ) {

      // display core ball bricks
      restoreLED(x, y+0); 
      restoreLED(x+1, y+0); 
      restoreLED(x+2, y+0);
      //
      restoreLED(x, y+1); 
      restoreLED(x+1, y+1); 
      restoreLED(x+2, y+1);
    } else {

      // display walls
      switch (brick) {

      case horiz_wall_low:

        drawBrick(x, y, horiz_wall_low);
        break;

      case horiz_wall_high:

        drawBrick(x, y, horiz_wall_high);
        break;

      case vert_wall:

        drawBrick(x, y, vert_wall);
        break;

      case corner_nw:

        drawBrick(x, y, corner_nw);
        break;

      case corner_ne:

        drawBrick(x, y, corner_ne);
        break;

      case corner_sw:

        drawBrick(x, y, corner_sw);
        break;

      case corner_se:

        drawBrick(x, y, corner_se);
        break;
      }
    }
  }
}

// draw a Processing wall piece with fixed parameters
// NOTE: you need to have set frameBuffer in the upper layers or it will not display properly
public void drawBrick(int x, int y, int brick) {

  // Draws all six dots of a wall piece at the block whose top-left cell is (x, y), three or more
  // in solid and the rest in empty. For example corner_nw fills the top-middle, bottom-middle and
  // top-right cells, which gives an L-shape. frameBuffer is not read.
  switch (brick) {

  case horiz_wall_low:

    fill(empty);
    ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);

    fill(solid);
    ellipse(50+(x+0)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    break;

  case horiz_wall_high:

    fill(solid);
    ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);

    fill(empty);
    ellipse(50+(x+0)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    break;

  // vert_wall is solid only in the middle column, x+1, in both rows.
  case vert_wall:

    fill(solid);
    ellipse(50+(x+1)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);

    fill(empty);
    ellipse(50+(x+2)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);

    ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+0)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    break;

  case corner_nw:

    fill(solid);
    ellipse(50+(x+1)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);

    fill(empty);
    ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+0)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    break;

  case corner_ne:

    fill(solid);
    ellipse(50+(x+1)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);

    fill(empty);
    ellipse(50+(x+2)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+0)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    break;

  case corner_sw:

    fill(solid);
    ellipse(50+(x+1)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);

    fill(empty);
    ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+0)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    break;

  case corner_se:

    fill(solid);
    ellipse(50+(x+1)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+0)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);

    fill(empty);
    ellipse(50+(x+2)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    break;
  }
}

// draw a mouse-move cursor
// NOTE: you need to have set frameBuffer in the upper layers or it will not display properly
public void drawMouseCursor(int x, int y) {

  // Preview of the selected piece at block (x, y). Plain bricks use one flat colour here, without
  // restoreLED()'s shading, and walls reuse drawBrick().
  int brickColor=0;

  if (
    (selectedBrick==red_brick) || 
    (selectedBrick==green_brick) || 
    (selectedBrick==blue_brick) || 
    (selectedBrick==violet_brick) || 
    (selectedBrick==yellow_brick) || 
    (selectedBrick==orange_brick) || 
    (selectedBrick==empty_brick) || 
    (selectedBrick==solid_brick) 
    ) {

    // empty_brick gives the empty colour, so hovering with the empty tool shows the block blanked
    // out.
    switch (selectedBrick) {

    case red_brick:

      brickColor=red;
      break;

    case green_brick:

      brickColor=green;
      break;

    case blue_brick:

      brickColor=blue;
      break;

    case yellow_brick:

      brickColor=yellow;
      break;

    case violet_brick:

      brickColor=violet;
      break;

    case orange_brick:

      brickColor=orange;
      break;

    case solid_brick:

      brickColor=solid;
      break;

    case empty_brick:

      brickColor=empty;
      break;
    }
    // display core ball bricks
    fill(brickColor);
    ellipse(50+(x+0)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+0)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+0)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+1)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
    ellipse(50+(x+2)*27, (50)+(y+1)*27, dotDiameter, dotDiameter);
  } else {

    // display walls
    switch (selectedBrick) {

    case horiz_wall_low:

      drawBrick(x, y, horiz_wall_low);
      break;

    case horiz_wall_high:

      drawBrick(x, y, horiz_wall_high);
      break;

    case vert_wall:

      drawBrick(x, y, vert_wall);
      break;

    case corner_nw:

      drawBrick(x, y, corner_nw);
      break;

    case corner_ne:

      drawBrick(x, y, corner_ne);
      break;

    case corner_sw:

      drawBrick(x, y, corner_sw);
      break;

    case corner_se:

      drawBrick(x, y, corner_se);
      break;
    }
  }
}

//-----------------------------------------------------------------
// mouseMoved Function                                           //
//-----------------------------------------------------------------
public void mouseMoved() {

  // Clears the status strip when the mouse is over the matrix, unless a disk operation is still
  // showing its wait message.
  if ( (mouseX>36) && (mouseX<845) && (mouseY>36) && (mouseY<845) ) {

    // mouse is over LED matrix area

    if (!diskOperationPending) {

      fill(darkGrey);
      noStroke();
      rect(36+3, 920, 900, 40);     
    }
  }

  // correct loose ends of editor menu -------
  if (exportButton!=null) {

    // mouseOver() sets hasFocus and repaints when it hits, so this branch runs only on the first
    // move off a button that had focus, and there resets the button to its normal look.
    if ((!exportButton.mouseOver(mouseX, mouseY)) && (exportButton.hasFocus)) {

      exportButton.hasFocus=false;
      exportButton.pressed=false;
      exportButton.repaint();
    }
  }

  if (clearButton!=null) {

    if ((!clearButton.mouseOver(mouseX, mouseY)) && (clearButton.hasFocus)) {

      clearButton.hasFocus=false;
      clearButton.pressed=false;
      clearButton.repaint();
    }
  }

  if (loadButton!=null) {

    if ((!loadButton.mouseOver(mouseX, mouseY)) && (loadButton.hasFocus)) {

      loadButton.hasFocus=false;
      loadButton.pressed=false;
      loadButton.repaint();
    }
  }
}

//-----------------------------------------------------------------
// mousePressed Functions                                        //
//-----------------------------------------------------------------
public void mousePressed() {

  // A click inside the matrix places a piece; a click elsewhere is checked against every
  // side-panel widget in turn.
  if ( (mouseX>36) && (mouseX<865) && (mouseY>36) && (mouseY<845) ) {

    // mousePressed event in the LED panel:
    // place the selected brick at the grid cell under the cursor

    if (mouseButton==LEFT) {

      // scale cursorPos to align with center of sprite
      if ( ( (currentLED_x+2)%3==0) && ( (currentLED_y+1)%2==0) 
        || ( (currentLED_x+2)%3==1) && ( (currentLED_y+1)%2==0) 
        || ( (currentLED_x+2)%3==2) && ( (currentLED_y+1)%2==0) 
        || ( (currentLED_x+2)%3==0) && ( (currentLED_y+1)%2==1) 
        || ( (currentLED_x+2)%3==1) && ( (currentLED_y+1)%2==1) 
        || ( (currentLED_x+2)%3==2) && ( (currentLED_y+1)%2==1)) {

        // scale cursorPos to align with center of sprite
        int grid_x=1+( (currentLED_x-1)/3)*3;// gridline at the left edge of sprite
        // Uses currentLED_x and currentLED_y as computed by the latest draw() call, not mouseX and
        // mouseY as they are during this press.
        int grid_y=1+( (currentLED_y-1)/2)*2;    

        noStroke();

        // All six cells of the block receive the selected id, in the same layout that
        // writeFrameBuffer() uses; the new piece shows up on the next frame.
        frameBuffer[grid_x+0][grid_y+0]=selectedBrick;
        frameBuffer[grid_x+1][grid_y+0]=selectedBrick;
        frameBuffer[grid_x+2][grid_y+0]=selectedBrick;
        frameBuffer[grid_x+0][grid_y+1]=selectedBrick;
        frameBuffer[grid_x+1][grid_y+1]=selectedBrick;
        frameBuffer[grid_x+2][grid_y+1]=selectedBrick;
      }
    }
  } else {

    // tool selection mouse click
    if ((redBrick!=null) && redBrick.mouseOver(mouseX, mouseY) )    {

      // select() clears the other palette tools through the group; the separate id assignment is
      // what later clicks on the matrix actually read.
      redBrick.select();           
      selectedBrick=red_brick;
    }

    if ((greenBrick!=null) && greenBrick.mouseOver(mouseX, mouseY) )    {

      greenBrick.select();            
      selectedBrick=green_brick;
    }

    if ((blueBrick!=null) && blueBrick.mouseOver(mouseX, mouseY) )      {

      blueBrick.select();           
      selectedBrick=blue_brick;
    }

    if ((yellowBrick!=null) && yellowBrick.mouseOver(mouseX, mouseY) )  {

      yellowBrick.select();           
      selectedBrick=yellow_brick;
    }

    if ((violetBrick!=null) && violetBrick.mouseOver(mouseX, mouseY) )  {

      violetBrick.select();           
      selectedBrick=violet_brick;
    }

    if ((orangeBrick!=null) && orangeBrick.mouseOver(mouseX, mouseY) )  {

      orangeBrick.select();           
      selectedBrick=orange_brick;
    }

    if ((solidBrick!=null) && solidBrick.mouseOver(mouseX, mouseY) )    {

      solidBrick.select();            
      selectedBrick=solid_brick;
    }

    if ((emptyBrick!=null) && emptyBrick.mouseOver(mouseX, mouseY) )    {

      emptyBrick.select();            
      selectedBrick=empty_brick;
    }

    // walls
    if ((horizWallLow!=null) && horizWallLow.mouseOver(mouseX, mouseY) )                  {

      horizWallLow.select();            
      selectedBrick=horiz_wall_low;
    }

    if ((horizWallHigh!=null) && horizWallHigh.mouseOver(mouseX, mouseY) )                {

      horizWallHigh.select();            
      selectedBrick=horiz_wall_high;
    }

    if ((vertWall!=null) && vertWall.mouseOver(mouseX, mouseY) )                          {

      vertWall.select();            
      selectedBrick=vert_wall;
    }

    if ((cornerNW!=null) && cornerNW.mouseOver(mouseX, mouseY) )                          {

      cornerNW.select();            
      selectedBrick=corner_nw;
    }

    if ((cornerNE!=null) && cornerNE.mouseOver(mouseX, mouseY) )                          {

      cornerNE.select();            
      selectedBrick=corner_ne;
    }

    if ((cornerSW!=null) && cornerSW.mouseOver(mouseX, mouseY) )                          {

      cornerSW.select();            
      selectedBrick=corner_sw;
    }

    if ((cornerSE!=null) && cornerSE.mouseOver(mouseX, mouseY) )                          {

      cornerSE.select();            
      selectedBrick=corner_se;
    }

    // export button ---------------------------
    if ((exportButton!=null) && exportButton.mouseOver(mouseX, mouseY) ) {

      // Shows the dark pressed look at once; ExportButton.repaint() clears pressed again after
      // drawing it.
      exportButton.pressed=true;
      // force display redraw()
      exportButton.repaint();

      // open the file requester on the Swing thread
      diskOperationPending=true;

      // The dialog is requested on the Swing thread. Processing then calls outputFileSelected by
      // name, and that callback is responsible for clearing diskOperationPending.
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {

          selectOutput("Select output file:", "outputFileSelected");
        }
      }
      ); // end of invokeLater
    
      // Makes the first frame after the pending flag drops repaint the matrix, bats and buttons in
      // full.
      fileLoaded=true;
    }

    // clear button ----------------------------
    if ((clearButton!=null) && clearButton.mouseOver(mouseX, mouseY) ) {

      // Resets the arena to its defaults: every cell empty, all four borders closed, and only the
      // lower bat active, with each button's look set to match.
      clearButton.pressed=true;
      clearButton.repaint(); // forces display redraw()

      // clear frame buffer
      drawEmptyMatrix();
      clearLEDmePlayFrameBuffer();

      upperBorder=true; 
      lowerBorder=true;
      leftBorder=true;
      rightBorder=true;

      upperGap.pressed=false;
      upperGap.repaint();
      lowerGap.pressed=false;
      lowerGap.repaint();
      leftGap.pressed=false;
      leftGap.repaint();
      rightGap.pressed=false;
      rightGap.repaint();

      upperBatActive=false;
      upperBatActiveSel.pressed=false;
      upperBatActiveSel.repaint();
      lowerBatActive=true;
      lowerBatActiveSel.pressed=true;
      lowerBatActiveSel.repaint();
      leftBatActive=false;
      leftBatActiveSel.pressed=false;
      leftBatActiveSel.repaint();
      rightBatActive=false;
      rightBatActiveSel.pressed=false;
      rightBatActiveSel.repaint();

      // Has to run after clearLEDmePlayFrameBuffer(), which also emptied the border cells that
      // this rewrites as solid.
      drawArenaBorder();
      drawBats();
    }

    // bat and border toggle buttons ------------------
    if ((upperBatActiveSel!=null) && upperBatActiveSel.mouseOver(mouseX, mouseY) ) {        
      // Each toggle also flips the matching global flag and redraws the bats or border right away.
      upperBatActiveSel.toggle();
    }

    if ((lowerBatActiveSel!=null) && lowerBatActiveSel.mouseOver(mouseX, mouseY) ) {        
      lowerBatActiveSel.toggle();
    }

    if ((leftBatActiveSel!=null) && leftBatActiveSel.mouseOver(mouseX, mouseY) ) {        
      leftBatActiveSel.toggle();
    }

    if ((rightBatActiveSel!=null) && rightBatActiveSel.mouseOver(mouseX, mouseY) ) {        
      rightBatActiveSel.toggle();
    }

    if ((upperGap!=null) && upperGap.mouseOver(mouseX, mouseY) ) {        
      upperGap.toggle();
    }

    if ((lowerGap!=null) && lowerGap.mouseOver(mouseX, mouseY) ) {        
      lowerGap.toggle();
    }

    if ((leftGap!=null) && leftGap.mouseOver(mouseX, mouseY) ) {        
      leftGap.toggle();
    }

    if ((rightGap!=null) && rightGap.mouseOver(mouseX, mouseY) ) {        
      rightGap.toggle();
    }

    // Looks at the buttons' pressed states after the toggles above, so switching off the last
    // active bat is undone within the same click.
    if (!upperBatActiveSel.pressed 
      && !lowerBatActiveSel.pressed 
      && !leftBatActiveSel.pressed 
      && !rightBatActiveSel.pressed ) {

      // at least one bat needs to be active
      // enforce using the lowerBat
      lowerBatActive=true;
      lowerBatActiveSel.pressed=true;
      upperBatActive=false;
      upperBatActiveSel.pressed=false;
      rightBatActiveSel.pressed=false;
      rightBatActiveSel.pressed=false;

      lowerBatActiveSel.repaint();
      upperBatActiveSel.repaint();
      leftBatActiveSel.repaint();
      rightBatActiveSel.repaint();

      drawFrameBuffer();
      drawBats();
    }

    // load button ----------------------------
    if ((loadButton!=null) && loadButton.mouseOver(mouseX, mouseY) ) {

      // Same pattern as export: dark look now, dialog on the Swing thread, and inputFileSelected
      // as the callback that clears diskOperationPending.
      loadButton.pressed=true;
      loadButton.repaint(); // forces display redraw()

      // open the file requester on the Swing thread
      diskOperationPending=true;

      SwingUtilities.invokeLater(new Runnable() {

        public void run() {

          selectInput("Select a file to load:", "inputFileSelected");
        }
      }
      ); // end of invokeLater 

      fileLoaded=true;
    }
  } // mouse press pointer is positioned in area without matrix editor
}

//-----------------------------------------------------------------
// mousePressedRelease Functions                                 //
//-----------------------------------------------------------------
public void mouseReleased() {

  if ( (mouseX>36) && (mouseX<845) && (mouseY>36) ) {
  }

  // export button ------------------------------
  if ( (exportButton!=null) && exportButton.mouseOver(mouseX, mouseY) && exportButton.pressed) {

    // Resets the export button when the release lands on it, and queues its repaint on the Swing
    // thread.
    exportButton.hasFocus=false;
    exportButton.pressed=false;
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {

        exportButton.repaint();
      }
    }
    ); // end of invokeLater 
  }

  // clear button -----------------------------
  if ( (clearButton!=null) && !clearButton.mouseOver(mouseX, mouseY) && clearButton.pressed) {

    // Runs only when the release lands outside the clear button while it is still marked pressed.
    clearButton.hasFocus=false;
    clearButton.pressed=false;
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {

        clearButton.repaint();
      }
    }
    ); // end of invokeLater 
  }

  // load button -----------------------------
  if ( (loadButton!=null) && !loadButton.mouseOver(mouseX, mouseY) && loadButton.pressed) {

    // Runs only when the release lands outside the load button while it is still marked pressed.
    loadButton.hasFocus=false;
    loadButton.pressed=false;
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {

        loadButton.repaint();
      }
    }
    ); // end of invokeLater 
  }
}

//-----------------------------------------------------------------
// function exportData(File path)                                //
//-----------------------------------------------------------------
public void exportData(File path) {

  // Export Data (Save to File)
  // Out of the current frameBuffer, generate a comma-separated string of brick ids
  // followed by the bat and border configuration

  String dataMatrix="";

  // Holds the code of the latest cell, and it is appended after every cell.
  String val="";

  // Reads just the top-left cell of each block. For every row j = 1, 3, ..., 29 it visits i = 1,
  // 4, ..., 28 and starts a new line after i == 28, which gives 15 lines of 10 codes each, every
  // code followed by ", ".
  for (int j=1; j<30; j+=2) {                             // j=1 aligns with the 1st line, 30 aligns with last line

    for (int i=1; i<29; i+=3) {                           // i=1..28 align with the 10 merged cells in the row

      // The file codes differ from the internal ids, for example red_brick (0) is written as 2 and
      // empty as 0; inputFileSelected() maps the same codes back.
      switch (frameBuffer[i][j]) {

      case red_brick: 
        val="2";
        break;

      case green_brick: 
        val="3";
        break;

      case blue_brick: 
        val="4";
        break;

      case yellow_brick: 
        val="6";
        break;

      case violet_brick: 
        val="5";
        break;

      case orange_brick: 
        val="8";
        break;

      case solid_brick: 
        val="7";
        break;

      case empty_brick: 
        val="0";
        break;

      case horiz_wall_low: 
        val="15";
        break;

      case horiz_wall_high: 
        val="9";
        break;

      case vert_wall: 
        val="10";
        break;

      case corner_nw: 
        val="11";
        break;

      case corner_ne: 
        val="12";
        break;

      case corner_sw: 
        val="14";
        break;

      case corner_se: 
        val="13";
        break;        
      }

      // save val to a String
      dataMatrix=dataMatrix+val+", ";

      // new line
      if (i==28) dataMatrix=dataMatrix+"\r\n";
    }
  }

  // export bat configuration
  if (upperBatActive) dataMatrix=dataMatrix+"1, ";
  else dataMatrix=dataMatrix+"0, ";

  // Bat line: 1 means active and 0 inactive, in the order upper, lower, left, right.
  if (lowerBatActive) dataMatrix=dataMatrix+"1, ";
  else dataMatrix=dataMatrix+"0, ";

  if (leftBatActive) dataMatrix=dataMatrix+"1, ";
  else dataMatrix=dataMatrix+"0, ";

  if (rightBatActive) dataMatrix=dataMatrix+"1, ";
  else dataMatrix=dataMatrix+"0,";
  // A trailing note is added to the bat line; the loader reads only the first four tokens of it.
  dataMatrix=dataMatrix+" // Upper, lower, left, right bat is 1-active/0 - inactive";
  // carriage return, line feed
  dataMatrix=dataMatrix+"\r\n";

  // export border configuration
  if (upperBorder) dataMatrix=dataMatrix+"0, ";
  else dataMatrix=dataMatrix+"1, ";

  // Border codes are the inverse of the flags: a closed border (flag true) is written as 0 and an
  // open one as 1.
  if (lowerBorder) dataMatrix=dataMatrix+"0, ";
  else dataMatrix=dataMatrix+"1, ";

  if (leftBorder) dataMatrix=dataMatrix+"0, ";
  else dataMatrix=dataMatrix+"1, ";

  if (rightBorder) dataMatrix=dataMatrix+"0, ";
  else dataMatrix=dataMatrix+"1,";
  dataMatrix=dataMatrix+" // Upper, lower, left, right border is 0-closed/1-open";
  // carriage return, line feed
  dataMatrix=dataMatrix+"\r\n\n";

  // print the generated Data Matrix to the console for debug output
  System.out.print("\n"+dataMatrix);

  // Writes the text to the chosen file and puts the same text on the system clipboard; finally
  // clears the pending flag even if a step throws.
  try {
    PrintWriter output = createWriter(path);
    output.println(dataMatrix);
    output.flush();
    output.close();

    // copy data to clipboard
    StringSelection data = new StringSelection(dataMatrix);
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    clipboard.setContents(data, data);
  } finally {

    // signal done and clear disk op pending flag, also when the file could not be written
    diskOperationPending=false;
  }
}

//-----------------------------------------------------------------
// function outputFileSelected(File selection)                   //
//-----------------------------------------------------------------
public void outputFileSelected(File selection) {

  // selection is null when the dialog is cancelled. exportData() is never reached then, so the
  // pending flag has to be cleared here.
  if (selection == null) {
    println("File requester was closed, or user hit cancel.");
    diskOperationPending=false;
  } else {
    exportData(selection); // Save to File
  }
}

//-----------------------------------------------------------------
// function inputFileSelected(File selection)                    //
//-----------------------------------------------------------------
public void inputFileSelected(File selection) {

  // Line index of the bat row (15) and then the border row (16).
  int row;                            

  try {
  if (selection == null) {
    println("File requester was either closed, or the user hit cancel.");
  } else if (selection.exists()) {

    println("Try to load Arena data from file " + selection.getAbsolutePath()); 

    // Each element is one line of the file, without its line ending.
    String lines[] = loadStrings(selection);

    println("There are " + lines.length + " lines in the file");

    // check, whether this file contains comma-separated number lines:
    //  15 lines of 10 brick ids each,
    //  then int, int, int, int for upper bat, lower bat, left bat, right bat active,
    //  then int, int, int, int for upper border, lower border, left border, right border open

    int index=0;
    String m[];
    do {

      // look for a line of comma-separated numbers
      m=match(lines[index], "(\\d+,)+");

      // A file whose lines all fail the pattern ends the loop with index equal to lines.length and
      // m still null.
      index++;
    } 
    while ( (m==null) && (index<lines.length) );

    if (m!=null) {

      System.out.print("\nFile contains lines of the required format.");

      // give at least a try to reconstruct all data from this file

      // here we assume that the delimiter is a single comma.
      // this must be consistent in exportData()
      //
      int brickID;

      // read in matrix data: 15 rows of 10 bricks
      for (int i=0; i<15; i++) {

        // Split the String on delimiter ","
        String[] tokens = splitTokens(lines[i], ",");

        // Line i, token j becomes the block whose top-left cell is (1+j*3, 1+i*2); for example
        // i=0, j=2 fills cells 7 to 9 of rows 1 and 2. A short line or a non-numeric token throws,
        // and the finally block still clears the pending flag.
        for (int j=0; j<10; j++) {

          // Convert the String to an int
          brickID = Integer.parseInt(trim(tokens[j]));

          switch (brickID) {

          // Codes 0 and 1 both load as an empty block, and codes with no case leave the block as
          // it was.
          case 0:

            writeFrameBuffer(1+j*3, 1+i*2, empty_brick);
            break;

          case 1:

            writeFrameBuffer(1+j*3, 1+i*2, empty_brick);
            break;

          case 2:  

            writeFrameBuffer(1+j*3, 1+i*2, red_brick);
            break;

          case 3:  

            writeFrameBuffer(1+j*3, 1+i*2, green_brick);
            break;

          case 4:  

            writeFrameBuffer(1+j*3, 1+i*2, blue_brick);
            break;

          case 5:  

            writeFrameBuffer(1+j*3, 1+i*2, violet_brick);
            break;

          case 6:   

            writeFrameBuffer(1+j*3, 1+i*2, yellow_brick);
            break;

          case 7:   

            writeFrameBuffer(1+j*3, 1+i*2, solid_brick);
            break;

          case 8:  

            writeFrameBuffer(1+j*3, 1+i*2, orange_brick);
            break;

          case 9:  

            writeFrameBuffer(1+j*3, 1+i*2, horiz_wall_high);
            break;

          case 10:  

            writeFrameBuffer(1+j*3, 1+i*2, vert_wall);
            break;

          case 11:  

            writeFrameBuffer(1+j*3, 1+i*2, corner_nw);
            break;

          case 12:  

            writeFrameBuffer(1+j*3, 1+i*2, corner_ne);
            break;

          case 13:  

            writeFrameBuffer(1+j*3, 1+i*2, corner_se);
            break;

          case 14:  

            writeFrameBuffer(1+j*3, 1+i*2, corner_sw);
            break;

          case 15:  

            writeFrameBuffer(1+j*3, 1+i*2, horiz_wall_low);
            break;
          }
        }
      }



      // update the bat configuration
      row=15;     

      // Split the next line string on delimiter ","
      String[] tokens = splitTokens(lines[row], ",");

      // Convert the String to an int
      if (Integer.parseInt(trim(tokens[0]))==0) {    

        upperBatActive=false;
        upperBatActiveSel.pressed=false;
      } else { 
        upperBatActive=true;
        upperBatActiveSel.pressed=true;
      }

      if (Integer.parseInt(trim(tokens[1]))==0) {

        lowerBatActive=false;
        lowerBatActiveSel.pressed=false;
      } else {
        lowerBatActive=true;
        lowerBatActiveSel.pressed=true;
      }

      if (Integer.parseInt(trim(tokens[2]))==0) {

        leftBatActive=false;
        leftBatActiveSel.pressed=false;
      } else {
        leftBatActive=true;
        leftBatActiveSel.pressed=true;
      }

      if (Integer.parseInt(trim(tokens[3]))==0) {

        rightBatActive=false;
        rightBatActiveSel.pressed=false;
      } else {
        rightBatActive=true;
        rightBatActiveSel.pressed=true;
      }

      // update the border configuration
      row=16;
      // Split the next line string on delimiter ","
      tokens = splitTokens(lines[row], ",");

      // Convert the String to an int
      if (Integer.parseInt(trim(tokens[0]))==1) {
        upperBorder=false;

        upperGap.pressed=true;
      } else {
        upperBorder=true;
        upperGap.pressed=false;
      }

      if (Integer.parseInt(trim(tokens[1]))==1) {
        lowerBorder=false;
        lowerGap.pressed=true;
      } else {
        lowerBorder=true;
        lowerGap.pressed=false;
      }

      if (Integer.parseInt(trim(tokens[2]))==1) {
        leftBorder=false;
        leftGap.pressed=true;
      } else {
        leftBorder=true;
        leftGap.pressed=false;
      }

      if (Integer.parseInt(trim(tokens[3]))==1) {
        rightBorder=false;
        rightGap.pressed=true;
      } else {
        rightBorder=true;
        rightGap.pressed=false;
      }

      // repaint buttons and arena border
      SwingUtilities.invokeLater(new Runnable() {

        // The buttons and border are repainted later on the Swing thread, while fileLoaded also
        // triggers a full repaint in draw() once the pending flag is cleared.
        public void run() {

          upperBatActiveSel.repaint();
          lowerBatActiveSel.repaint();
          leftBatActiveSel.repaint();
          rightBatActiveSel.repaint();

          upperGap.repaint();
          lowerGap.repaint();
          leftGap.repaint();
          rightGap.repaint();

          drawArenaBorder();
        }
      }
      ); // end of invokeLater 

      // The flag is set for the success path as well, so the layout just loaded is drawn in full.
      fileLoaded=true;

      redraw();
    }
  } else println("The file does not exist.");
  } finally {

    // signal done and clear disk op pending flag, also when the file could not be read
    diskOperationPending=false;
  }
}

//-----------------------------------------------------------------
// function writeFrameBuffer(int i, int j, int brickID)          //
//-----------------------------------------------------------------

public void writeFrameBuffer(int i, int j, int brickID) {

  // Fills the 3 by 2 block whose top-left cell is (i, j), so i must be at most 29 and j at most
  // 30; the loader passes i up to 28 and j up to 29.
  frameBuffer[i+0][j+0]=brickID;
  frameBuffer[i+1][j+0]=brickID;
  frameBuffer[i+2][j+0]=brickID;
  frameBuffer[i+0][j+1]=brickID;
  frameBuffer[i+1][j+1]=brickID;
  frameBuffer[i+2][j+1]=brickID;
}

public void settings() {
  // 1371 by 970 pixels holds the matrix, both palette columns, the buttons ending near x=1340, and
  // the status strip from y=920 to 960.
  size(1371, 970);
  noSmooth();
}

public static void main(String[] passedArgs) {
  // The sketch's class name comes first so PApplet.main can create it; any command-line arguments
  // are appended after it.
  String[] appletArgs = {"WallNBallEdit"};
  if (passedArgs != null) {
    PApplet.main(concat(appletArgs, passedArgs));
  } else {
    PApplet.main(appletArgs);
  }
}
}
