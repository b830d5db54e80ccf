/*
 * Drives the sudoku screens under Robolectric through real intents, touch events and key events
 * rather than calling handlers directly. Helpers seed SharedPreferences so that a chosen grid
 * becomes a level's current puzzle, open MainActivity with a "jibie" extra, and turn a (column,
 * row) cell into a touch point on a 9-by-13 split of the board view. After each action the main
 * looper is idled so posted work runs, and idling for some seconds moves the clock that drives the
 * timer. State is read back from MyView and its Game, with private fields read through reflection.
 * The last tests call Game's rule methods directly on grids loaded by grid().
 */
package ralratec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.ralratec.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The jobs, run as the app joins them: StartActivity's intent, MyView's touches, the Back key. */
@RunWith(RobolectricTestRunner.class)
public class SudokuTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Replaced by every open(), so a test that reopens a level reads the new screen.
	 */
	private MainActivity activity;
	private MyView view;

	/** A right grid of the tests' own: row r is 1..9 shifted by r*3+r/3. */
	private static String solved() {
		StringBuilder s = new StringBuilder();
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 9; c++) {
				// The shifts for rows 0 to 8 are 0,3,6,10,13,16,20,23,26, which are
				// 0,3,6,1,4,7,2,5,8 mod 9. Each column therefore sees nine different shifts, and
				// rows within a band differ by 3, so every column and box is valid. For example,
				// row 3 starts (10+0)%9+1 = 2.
				s.append((r * 3 + r / 3 + c) % 9 + 1);
			}
		}
		return s.toString();
	}

	/** The right grid with its first cells emptied: row 0 starts 1,2,3,... and each hole takes one digit. */
	private static String puzzle(int holes) {
		// holes must be 0 to 9, or substring throws. puzzle(3) starts "000456789", so cells (0,0),
		// (1,0) and (2,0) are empty and their answers are 1, 2 and 3.
		return "000000000".substring(0, holes) + solved().substring(holes);
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private void idle() {
		// Runs the tasks already due on the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the clock run, so the timer ticks once a second. */
	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Opens a level as StartActivity does. */
	private MainActivity open(int jibie) {
		Intent intent = new Intent(app, MainActivity.class).putExtra("jibie", jibie);
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// getShuzi and tap take the column first; getShuzi(2,0) matches the third character of the
		// puzzle string.
		view = activity.myview1;
		return activity;
	}

	/** Stores puzzle(holes) as level 0's added puzzle, after the built-in ones, and opens it. */
	private void play(int holes) {
		// Puzzles added to level 0 live in "timu0" under "chuji" plus their number, counted by
		// "total".
		prefs("timu0").edit().putInt("total", 1).putString("chuji1", puzzle(holes)).commit();
		int builtIn = app.getResources().getStringArray(R.array.data_chuji).length;
		// Added puzzles are numbered after the built-in ones, so setting "guangka" to builtIn + 1
		// opens the added one. Later tests expect that to be puzzle 4, saved under keys such as
		// "chuji4".
		prefs("chuji").edit().putInt("guangka", builtIn + 1).commit();
		open(0);
	}

	/** Presses and releases cell (col,row): rows 0-8 board, 9 number keys, 10 buttons. */
	private void tap(int col, int row) {
		// Touches the centre of the cell. For a 900 by 1300 view, tap(8,10) lands at x = 850, y =
		// 1050.
		press(view, (col + 0.5f) * view.getWidth() / 9, (row + 0.5f) * view.getHeight() / 13);
		idle();
	}

	private void click(int button) {
		// Fails if no AlertDialog has been shown yet.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private static void press(View target, float x, float y) {
		// Down and up at the same point with zero times and no meta state, so the target sees a
		// single tap.
		target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void draw() {
		// Only runs onDraw to check that it does not throw; createBitmap needs a non-zero width
		// and height, so the view must be laid out first.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void startButtonsOpenTheLevelsAndHelp() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		int[] ids = {R.id.but_chuji, R.id.but_zhongji, R.id.but_gaoji, R.id.but_dashiji, R.id.but_default};
		// Each button's index is the "jibie" it must send, so but_default sends 4.
		for (int jibie = 0; jibie < ids.length; jibie++) {
			press(start.findViewById(ids[jibie]), 1, 1);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent from its own press.
			Intent next = shadowOf(start).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(jibie, next.getIntExtra("jibie", -1));
		}
		press(start.findViewById(R.id.but_help), 1, 1);
		Intent help = shadowOf(start).getNextStartedActivity();
		assertEquals(Help.class.getName(), help.getComponent().getClassName());

		Help screen = Robolectric.buildActivity(Help.class, help).setup().get();
		TextView text = screen.findViewById(R.id.textUse);
		assertEquals(screen.getString(R.string.jieshao1), text.getText().toString());
		assertTrue(text.isShown());
	}

	@Test
	public void levelShowsItsFirstPuzzleAndCountsTime() {
		// No preferences are stored, so level 1 opens on its first built-in puzzle.
		open(1);
		String first = app.getResources().getStringArray(R.array.data_zhongji)[0];
		assertEquals(first, view.game.getDatastr());
		assertEquals(first.charAt(2) - '0', view.game.getShuzi(2, 0));
		// The text in brackets is the current puzzle over the number of puzzles.
		assertEquals("中级(1/3)", view.xinxi);
		assertEquals("未完成", view.game.zhuangTai);
		idle(3);
		assertTrue(view.timeTotal >= 3);
		assertTrue(activity.getTitle().toString().startsWith("中级:第1关--用时：0分"));
		draw();
	}

	@Test
	public void numberKeysPlaceEraseAndCount() {
		// Key column c selects digit c+1, and numberOftimes[d] counts the placed copies of digit
		// d+1.
		play(3);
		tap(0, 9);
		assertEquals(1, view.game.numberChecked);
		tap(0, 0);
		assertEquals(1, view.game.getShuzi(0, 0));
		// Digit 1 was already given eight times, so filling (0,0) makes nine.
		assertEquals(9, view.game.numberOftimes[0]);
		tap(0, 9);
		// Pressing the selected key again clears the selection.
		assertEquals(0, view.game.numberChecked);
		// Button 8 arms erasing: (0,0) empties, while given cell (3,0) keeps its 4.
		tap(8, 10);
		tap(0, 0);
		assertEquals(0, view.game.getShuzi(0, 0));
		assertEquals(8, view.game.numberOftimes[0]);
		tap(3, 0);
		assertEquals(4, view.game.getShuzi(3, 0));
		draw();
	}

	@Test
	public void refusesADigitTheRowHolds() {
		play(3);
		tap(3, 9);
		// Row 0 already holds 4 at column 3, so the move is refused and the count stays at 9.
		tap(0, 0);
		assertEquals(0, view.game.getShuzi(0, 0));
		assertEquals(9, view.game.numberOftimes[3]);
	}

	@Test
	public void dialogModeEntersClearsAndCancels() {
		play(3);
		tap(6, 10);
		// Button 6 asks for a mode; the negative button turns on dialog mode and the positive one
		// turns it off.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("弹窗模式", ReflectionHelpers.getField(view, "tishi"));
		tap(1, 0);
		NumberDialog dialog = (NumberDialog) ShadowDialog.getLatestDialog();
		// Column 1 holds 1 at row 8, so the dialog hides key 1, while 2 is still free.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.but1).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.but2).getVisibility());
		dialog.findViewById(R.id.but2).performClick();
		assertEquals(2, view.game.getShuzi(1, 0));
		assertFalse(dialog.isShowing());

		tap(2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.but_kong).performClick();
		assertEquals(0, view.game.getShuzi(2, 0));
		tap(2, 0);
		dialog = (NumberDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.but_quxiao).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, view.game.getShuzi(2, 0));

		tap(6, 10);
		click(DialogInterface.BUTTON_POSITIVE);
		tap(2, 9);
		tap(2, 0);
		assertEquals(3, view.game.getShuzi(2, 0));
	}

	@Test
	public void undoRevertsOneChangeAtATime() {
		// Undo removes the 2 placed at (1,0) first, then the 1 at (0,0), and lowers each count.
		play(3);
		tap(0, 9);
		tap(0, 0);
		tap(1, 9);
		tap(1, 0);
		tap(7, 10);
		assertEquals(0, view.game.getShuzi(1, 0));
		assertEquals(1, view.game.getShuzi(0, 0));
		assertEquals(8, view.game.numberOftimes[1]);
		tap(7, 10);
		assertEquals(0, view.game.getShuzi(0, 0));
		assertEquals(8, view.game.numberOftimes[0]);
	}

	@Test
	public void hintsShowAndHide() {
		play(3);
		tap(5, 10);
		assertTrue(ReflectionHelpers.<Boolean>getField(view, "numberTishi"));
		// Row 0 holds 4 to 9 and column 0 holds 2 and 3, so only 1 is left for (0,0).
		assertEquals("1", view.game.getMayUseNumber(0, 0));
		draw();
		tap(5, 10);
		assertFalse(ReflectionHelpers.<Boolean>getField(view, "numberTishi"));
	}

	@Test
	public void resetRestoresTheGivenGridAndTime() {
		play(3);
		tap(0, 9);
		tap(0, 0);
		idle(5);
		// Button 4 restores the given grid and zeroes the timer; five more seconds stay within 6
		// rather than the 10 a kept timer would reach.
		tap(4, 10);
		assertEquals(0, view.game.getShuzi(0, 0));
		idle(5);
		assertTrue(view.timeTotal <= 6);
	}

	@Test
	public void arrowsWrapAndKeepProgress() {
		play(3);
		tap(0, 9);
		tap(0, 0);
		// Button 3 moves forward from puzzle 4 and wraps to 1, saving the left grid under
		// "chuji4"; button 0 wraps back and reloads that save.
		tap(3, 10);
		assertEquals(1, view.currentGuang);
		assertEquals("初级(1/4)", view.xinxi);
		assertEquals('1', prefs("okjilu").getString("chuji4", "").charAt(0));
		tap(0, 10);
		assertEquals(4, view.currentGuang);
		assertEquals(1, view.game.getShuzi(0, 0));
	}

	@Test
	public void solvingEndsThePuzzleAndKeepsTheBestTime() {
		// Only (0,0) is empty, so placing 1 completes the grid and the dialog shows the record in
		// minutes.
		play(1);
		idle(10);
		tap(0, 9);
		tap(0, 0);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(done.isShowing());
		assertTrue(shadowOf(done).getMessage().toString().contains("你的记录：0分"));
		assertEquals("已完成", view.game.zhuangTai);
		assertEquals("已完成", prefs("okjilu").getString("chuji4zhuangtai", ""));
		long first = prefs("okjilu").getLong("chuji4time", 0);
		assertTrue(first >= 10);
		click(DialogInterface.BUTTON_POSITIVE);

		// a faster replay is kept; slower ones, even one faster than the last, are not
		replay(0);
		long faster = prefs("okjilu").getLong("chuji4time", 0);
		assertTrue(faster < first);
		replay(20);
		replay(10);
		assertEquals(faster, prefs("okjilu").getLong("chuji4time", 0));
	}

	private void replay(int seconds) {
		// Each replay resets, waits, then finishes the puzzle again; the best time is kept only
		// when the new one is lower.
		tap(4, 10);
		idle(seconds);
		tap(0, 9);
		tap(0, 0);
	}

	@Test
	public void backKeySavesAndTheLevelResumes() {
		play(3);
		tap(0, 9);
		tap(0, 0);
		idle(5);
		long time = view.timeTotal;
		// Back down and up finish the activity, saving the grid and time; reopening level 0
		// resumes puzzle 4 with them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());

		open(0);
		assertEquals(4, view.currentGuang);
		assertEquals(1, view.game.getShuzi(0, 0));
		assertEquals(time, view.oldTimeTotal);
	}

	@Test
	public void addedPuzzleIsListedAfterTheBuiltInOnes() {
		open(4);
		assertEquals("数独游戏--添加题目", activity.getTitle().toString());
		// Places 5 at (0,0) and 9 at (8,8); after the following button presses and the
		// confirmation, the asserts below find the grid as level 1's fourth puzzle.
		tap(4, 9);
		tap(0, 0);
		tap(8, 9);
		tap(8, 8);
		tap(2, 10);
		tap(2, 10);
		tap(1, 10);
		tap(3, 10);
		click(DialogInterface.BUTTON_POSITIVE);
		draw();

		open(1);
		assertEquals("中级(1/4)", view.xinxi);
		// The grid is stored row by row as 81 characters, so (8,8) is the last character.
		assertEquals("5" + "0".repeat(79) + "9", view.dataStringArray[3]);
	}

	// Game's rules, on grids of the tests' own

	private Game grid(String data) {
		open(0);
		view.game.setDatastr(data);
		// Emptied so that no earlier save's string stays in the game.
		view.game.datastrRead = "";
		view.game.dataChushi();
		return view.game;
	}

	@Test
	public void usedDigitsComeFromRowColumnAndBox() {
		char[] cells = "0".repeat(81).toCharArray();
		cells[8] = '5';       // row 0
		// 8 is row 0, column 8; 72 is row 8, column 0; 10 is row 1, column 1 in box 0; 40 is the
		// centre cell.
		cells[8 * 9] = '6';   // column 0
		cells[10] = '7';      // box 0
		cells[40] = '9';      // elsewhere
		Game game = grid(new String(cells));
		// Digits come out in row, column, box order, and the free digits in getMayUseNumber
		// ascend.
		assertEquals("[5, 6, 7]", Arrays.toString(game.jisuanUsedData(0, 0)));
		assertEquals("123489", game.getMayUseNumber(0, 0));
		// (1,1) shares no row, column or box with another filled cell, so apart from its own 7
		// nothing is listed.
		assertEquals("[]", Arrays.toString(game.jisuanUsedData(1, 1)));
	}

	@Test
	public void gameOverOnlyOnAFullRightGrid() {
		String right = solved();
		assertTrue(grid(right).gameOver());
		// Swapping the first two cells keeps row 0 whole, but column 0 then holds 2 twice, at rows
		// 0 and 3.
		assertFalse(grid(right.substring(1, 2) + right.charAt(0) + right.substring(2)).gameOver());
		assertFalse(grid(puzzle(1)).gameOver());
	}

	@Test
	public void changesAreCountedAgainstTheGivensOrTheSave() {
		Game game = grid(puzzle(2));
		assertFalse(game.dataChangTrue());
		assertTrue(game.addNumber(0, 0, 1));
		assertTrue(game.dataChangTrue());

		// Saves level 0, puzzle 1, time 77; readData loads the grid, status and time, and that
		// save becomes the baseline for dataChangTrue.
		game.saveData(0, 1, 77);
		game.readData(0, 1);
		assertEquals("1" + puzzle(2).substring(1), game.datastrRead);
		assertEquals("未完成", game.zhuangTai);
		assertEquals(77, view.timeTotal);
		assertFalse(game.dataChangTrue());
		assertTrue(game.addNumber(1, 0, 2));
		assertTrue(game.dataChangTrue());
	}

	@Test
	public void addedPuzzlesAreNumberedFromOne() {
		Game game = grid(puzzle(2));
		// Saving the same grid twice stores two entries, numbered 1 and 2.
		game.saveTimu(2);
		game.saveTimu(2);
		SharedPreferences timu = prefs("timu2");
		assertEquals(2, timu.getInt("total", 0));
		assertEquals(puzzle(2), timu.getString("gaoji1", ""));
		assertEquals(puzzle(2), timu.getString("gaoji2", ""));
	}
}
