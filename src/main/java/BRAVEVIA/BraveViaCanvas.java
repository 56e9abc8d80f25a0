/*
 * Runs the game loop as a state machine over screens: each tick, update builds, runs, hands over
 * to the action loop or tears down the current Screen, and render draws according to the same
 * screenState. The id a screen returns picks which Screen subclass advanceScreen builds next, and
 * 99 saves and quits. Key presses, releases and soft commands become Screen.keyAction through
 * keyTable, and processInput ages that action once per tick after the screen has read it. All
 * state is static and shared with Screen, and init must run before the first tick.
 */
package BRAVEVIA;

import com.ulysseo.mad.GameEngine;
import com.ulysseo.mad.Resources;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class BraveViaCanvas extends GameEngine
  implements CommandListener
{
  private static Screen screen;
  private static int screenId;
  /**
   * 0 builds the screen for screenId, 1 keeps calling its update, 2 runs its onAction loop and
   * paint, 3 releases it; render draws only in 1 and 2.
   */
  static int screenState;
  public static int mode;
  public static int frameCount;
  public static int speed;
  public static int[] flags = new int[] { 0, 0, 0, 0 };
  public static byte[] xPositions = new byte[] { 0, 0, 0, 0 };
  public static int[] scales = new int[] { 0, 0, 0, 0 };
  public static int[] angles = new int[] { 0, 0, 0 };
  public static int[] offsets = new int[] { 0, 0, 0 };
  public static int[] tints = new int[] { 0, 0, 0, 0 };
  public static byte[] levels = new byte[] { 0, 0, 0 };
  public static boolean paused;
  public static boolean inMenu;
  public static byte hintLevel;
  public static boolean running = true;
  public static byte[] timers = new byte[] { 0, 0, 0, 0 };
  public static byte cursor;
  public static byte difficulty;
  public static int sceneTime;
  public static int seq;
  public static byte soundOn;
  public static int activity;
  public static int lastEvent;
  static Command backCommand;
  static Command okCommand;
  // bit 0: back command shown, bit 1: ok command shown
  static int wantedCmdMask;
  /**
   * Starts at 0 like wantedCmdMask, so no soft command is added until a bit is first set.
   */
  static int lastCmdMask;
  public static ItsBraveVia midlet;

  public final void init()
  {
    Screen.init(getCanvasWidth(), getCanvasHeight(), this);
    // Starting in state 0 with id 0 makes the first tick build a SplashScreen.
    screenState = 0;
    screenId = 0;
    xPositions[0] = 1;
    xPositions[1] = 16;
    xPositions[2] = 36;
    xPositions[3] = 56;
    speed = 1;
    flags[0] = 1;
    flags[1] = 1;
    flags[2] = 1;
    flags[3] = 1;
    scales[0] = 1;
    scales[1] = 1;
    scales[2] = 1;
    scales[3] = 1;
    angles[0] = 180;
    angles[1] = 180;
    angles[2] = 180;
    offsets[0] = 0;
    offsets[1] = 0;
    offsets[2] = 0;
    tints[0] = 0;
    tints[1] = 0;
    tints[2] = 0;
    tints[3] = 0;
    levels[0] = 0;
    levels[1] = 0;
    levels[2] = 0;
    paused = false;
    inMenu = false;
    cursor = 0;
    difficulty = 2;
    timers[0] = 0;
    timers[1] = 0;
    timers[2] = 0;
    timers[3] = 0;
    soundOn = 1;
    activity = 0;
    // The commands are created here but not added; updateCommands adds each one the first time its
    // bit differs from lastCmdMask.
    okCommand = new Command(Resources.getString(7), Command.OK, 0);
    backCommand = new Command(Resources.getString(8), Command.BACK, 0);
    canvas.setCommandListener(this);
    wantedCmdMask = 0;
  }

  static final void updateCommands()
  {
    // Only a command whose bit changed is swapped, so an unchanged soft key keeps its label.
    if (wantedCmdMask != lastCmdMask) {
      if ((wantedCmdMask & 0x1) != (lastCmdMask & 0x1)) {
        if (backCommand != null) {
          canvas.removeCommand(backCommand);
        }if ((wantedCmdMask & 0x1) == 1)
          backCommand = new Command(Resources.getString(8), Command.BACK, 0);
        else {
          // A cleared bit swaps in a blank-labelled command of the same type instead of removing
          // it, so pressing it still reaches commandAction.
          backCommand = new Command(" ", Command.BACK, 0);
        }
        canvas.addCommand(backCommand);
      }
      if ((wantedCmdMask & 0x2) != (lastCmdMask & 0x2)) {
        if (okCommand != null) {
          canvas.removeCommand(okCommand);
        }if ((wantedCmdMask & 0x2) == 2)
          okCommand = new Command(Resources.getString(7), Command.OK, 0);
        else {
          okCommand = new Command(" ", Command.OK, 0);
        }
        canvas.addCommand(okCommand);
      }
    }
    lastCmdMask = wantedCmdMask;
  }

  private final void advanceScreen() {
    if (screenState == 0) {
      switch (screenId)
      {
      case 0:
        screen = new SplashScreen();
        break;
      case 1:
        screen = new MenuScreen();
        break;
      case 2:
      case 3:
      case 4:
        // Ids 2, 3 and 4 share one class, told apart by the id passed in.
        screen = new StatsPanel(screenId);
        break;
      case 6:
        screen = new OptionsScreen(6);
        break;
      case 8:
        screen = new PagedScreen(8);
        break;
      case 9:
        screen = new PagedScreen(9);
        break;
      case 10:
        screen = new PagedScreen(10);
        break;
      case 11:
        screen = new OptionsScreen(11);
        break;
      case 12:
        screen = new OptionsScreen(12);
        break;
      case 13:
        screen = new OptionsScreen(13);
        break;
      case 14:
        screen = new OptionsScreen(14);
        break;
      case 15:
        screen = new StoryScreen();
        break;
      case 5:
      case 16:
      case 17:
      case 18:
      case 21:
        screen = new MenuScreen();
        break;
      case 19:
        screen = new MessageScreen(19);
        break;
      case 20:
        screen = new MessageScreen(20);
        break;
      case 99:
        // screen still holds the screen that returned 99, whose images were already released, and
        // saveRecords reads and writes through it.
        saveRecords();
        midlet.quit();
        return;
      default:
        screen = new MessageScreen(7);
      }

      // This runs only when a new screen was built, so a running screen keeps its selection.
      screen.setSelection(screenId);
    }

    // -2 keeps the screen running, -1 hands it over to the action loop, anything else is the next screen id
    int result = screen.update();
    switch (result)
    {
    default:
      screenId = result;

      // For example, a screen returning 6 releases its images and sets state 0, so the next tick
      // builds OptionsScreen(6).
      finishScreen();
      break;
    case -1:
      screenState = 2;
      screenId = -1;
      Screen.resetSelection();
      break;
    case -2:
      screenState = 1;
    }
  }

  private static final void finishScreen()
  {
    screen.releaseImages();
    screenState = 0;
  }

  public final void update()
  {
    // While inMenu is true, music is stopped on every tick, not only once in show.
    if (inMenu) {
      MusicPlayer.stopAndClose();
    }
    Screen.screenWidth = getCanvasWidth();
    Screen.screenHeight = getCanvasHeight();
    switch (screenState) {
    case 0:
    case 1:
      advanceScreen();
      break;
    case 3:
      finishScreen();
      break;
    case 2:
      // Screen.state chooses what comes next: -1 keeps looping here, while any other id moves to
      // state 3, the next tick releases the images, and the tick after builds that screen.
      screen.onAction();
      screenId = Screen.state;
      if (screenId == -1) break;
      screenState = 3;
    }

    // This runs after the screen has read Screen.keyAction, so a press that is cleared here is
    // still seen for one tick.
    processInput();
    Screen.cursor += 1;
  }

  public final void render(Graphics g)
  {
    // States 0 and 3 draw nothing, and soft commands are refreshed only while a screen is in state
    // 1.
    switch (screenState) {
    case 1:
      Screen.drawCursor(g);
      updateCommands();
      break;
    case 2:
      screen.paint(g);
    }
  }

  public final void onKeyPressed(int unicode, int keycode)
  {
    int key = 0;
    try {
      // getGameAction throws IllegalArgumentException for a code that is not a valid key, and
      // returns 0 when there is no game action; either way the raw code is used.
      key = canvas.getGameAction(unicode);
    }
    catch (Exception ignored) {
    }
    if (key == 0) {
      key = unicode;
    }
    // keyTable holds pairs of (key, action)
    Screen.keyAction = -1;
    // First match wins; entry i is at keyTable[2i] with its action at keyTable[2i+1], and no match
    // leaves -1.
    for (int i = 0; i < Screen.keyCount; i++)
      if (key == Screen.keyTable[(i << 1)]) {
        Screen.keyAction = Screen.keyTable[((i << 1) + 1)];
        break;
      }
    // soft commands arrive as key -1 with the command type
    if ((unicode == -1) && 
      (keycode == Command.OK)) {
      Screen.keyAction = 9;
    }
    if ((unicode == -1) && 
      (keycode == Command.BACK)) {
      Screen.keyAction = 10;
    }
    // Each press starts with fresh release and repeat counters, and heldAction keeps its action
    // for repeats until release.
    Screen.keyRelease = 0;
    Screen.repeatTicks = 0;
    Screen.keyRepeat = 0;
    Screen.heldAction = Screen.keyAction;
  }

  public final void onKeyReleased(int unicode, int keycode)
  {
    // keyRelease is 3 once a tick has passed since the press, so the action is dropped at once.
    // Otherwise processInput clears it after the screen has had one tick to see it.
    if (Screen.keyRelease == 3)
      Screen.keyAction = -1;
    else {
      Screen.keyRelease = 1;
    }
    Screen.repeatTicks = 0;
    Screen.keyRepeat = 0;
    Screen.heldAction = -1;
  }

  public static final void processInput()
  {
    // With keyRepeat at 2, the first tick reports no action and later ticks repeat the held one
    // from heldAction.
    if (Screen.keyRepeat == 2) {
      if (Screen.repeatTicks < 1)
        Screen.keyAction = -1;
      else {
        // With keyRepeat at 2, a press of action A is seen by the screen as A, then -1 on the next
        // tick, then A on every tick after until release.
        Screen.keyAction = Screen.heldAction;
      }

      Screen.repeatTicks += 1;
    }

    if (Screen.keyRelease == 1) {
      Screen.keyAction = -1;
    }

    // Setting 3 marks that a tick has passed since the press, which onKeyReleased checks.
    Screen.keyRelease = 3;
  }

  public static final Screen getScreen()
  {
    return screen;
  }

  public static final void saveRecords()
  {
    byte[] data = new byte[300];
    getScreen().loadSave(data);
    // The last of the 300 bytes is set to 2 between loading and saving; the other bytes pass
    // through as loadSave left them.
    data[299] = 2;
    getScreen().saveSave(data);
  }

  public BraveViaCanvas(ItsBraveVia midlet)
  {
    super(midlet, 39, 39);
    BraveViaCanvas.midlet = midlet;
    // Resources are loaded here, before start calls init, which reads strings 7 and 8 for the
    // command labels.
    Resources.load(0);
  }

  public final void start()
  {
    init();
    // init runs first so the canvas's first tick finds screenState 0 and screenId 0.
    canvas.start(70, 1);
  }

  public final void stop()
  {
    canvas.stop();
  }

  public final void handlePointerDrag(int x, int y)
  {
    // A drag gives a position, not a key code, and no screen reads the pointer.
  }

  public final void handlePointerRelease(int x, int y)
  {
    // The coordinates go in as unicode and keycode; onKeyReleased ignores both and only clears the
    // key state.
    onKeyReleased(x, y);
  }

  public final void hide()
  {
    activity = 1;
    inMenu = false;
    // Music plays only when both soundOn and Screen.musicOn are 1.
    if ((soundOn == 1) && 
      (Screen.musicOn == 1))
      MusicPlayer.play(35, true);
  }

  public final void show()
  {
    activity = 1;
    inMenu = true;
    MusicPlayer.stopAndClose();
  }

  public final void commandAction(Command c, Displayable d)
  {
    try
    {
      // Only OK and BACK are forwarded, as unicode -1 with the type as keycode, which onKeyPressed
      // turns into actions 9 and 10; any exception is dropped.
      int type = c.getCommandType();
      if (type == Command.OK) {
        onKeyPressed(-1, Command.OK);
      }
      if (type == Command.BACK)
        onKeyPressed(-1, Command.BACK);
    }
    catch (Exception e)
    {
    }
  }

  public final int getCanvasWidth()
  {
    return canvas.getWidth();
  }

  public final int getCanvasHeight()
  {
    return canvas.getHeight();
  }
}
