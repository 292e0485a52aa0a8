/*
 * Robolectric tests that drive MainUI as a user would. They tap the category grid and list rows,
 * long-press rows to download or set a ringtone, and use the player controls and back key. Each
 * test starts from an empty external-storage folder, a shadow player that reports 65-second media
 * for every source but one, and a fresh activity. Downloads come from a local RingtoneServer that
 * is reached as the HTTP proxy. Work on other threads is awaited by idling the main looper in a
 * polling loop, and every MediaPlayer created is recorded, so the newest is always last.
 */
package com.zaldevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zaldevex.constant.constant;
import com.zaldevex.utils.Utils;
import com.zaldevex.widget.Button_Widget;

import example.ringtones.RingtoneServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainUITest {
	/** One external-storage folder for the whole run, as constant.locdir is fixed at class load. */
	static final File SDCARD = new File("target/sdcard").getAbsoluteFile();
	/**
	 * Mirrors the folder name in constant.locdir; the download test checks that the two agree.
	 */
	static final File DOWNLOADS = new File(SDCARD, "YouChengZaldeVex");
	/**
	 * The address the app streams rows from. The shadow player opens nothing, so this value is
	 * only compared against player sources and shared text.
	 */
	static final String STREAM = "http://www.ringhost.example/YouChengZaldeVex/";
	ActivityController<MainUI> controller;
	MainUI ui;
	/**
	 * Filled in creation order by the create listener set in start, so the last entry is the
	 * newest player.
	 */
	List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void start() throws Exception {
		// Clears whatever an earlier test left behind; mkdirs then recreates the root empty. This
		// needs an rm command on the host.
		new ProcessBuilder("rm", "-rf", SDCARD.getPath()).start().waitFor();
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
		// The host's player knows every source but updated3.mp3, which it can't open.
		DataSource missing = DataSource.toDataSource(STREAM + "updated3.mp3");
		// Returning null marks a source that can't be opened. Every other source reports 65000 ms,
		// which the tests expect to show as 1:05 and as the seek bar's maximum.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> source.equals(missing) ? null : new MediaInfo(65000, 0));
		// The listener is registered before the activity is built, so players created during setup
		// are counted too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Robolectric.buildActivity(MainUI.class).setup();
		ui = controller.get();
		// Drains tasks posted during setup, so each test begins from a settled screen.
		idle();
	}

	static void idle() {
		// With Robolectric's paused looper, posted tasks run only when the looper is idled, so the
		// helpers below idle after every UI action.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while tasks run on their own threads. */
	static void waitUntil(BooleanSupplier condition) throws Exception {
		// Gives up after 500 rounds of 20 ms, about ten seconds, and then fails through the
		// assert.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static String toastAfter(Runnable action) throws Exception {
		// Counting first means that only a toast shown after the action can end the wait.
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitUntil(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	void tapCategory(int type) {
		GridView grid = ui.findViewById(R.id.buttons);
		// The grid's child at type - 1 is that type's button, because ButtonAdapter builds the
		// buttons in order. Both the position and the id are type - 1.
		grid.performItemClick(grid.getChildAt(type - 1), type - 1, type - 1);
		idle();
	}

	ListView list() {
		return ui.findViewById(R.id.showlist);
	}

	List<String> titles() {
		List<String> titles = new ArrayList<>();
		// Reads only the rows that exist as child views, so rows scrolled off screen would be
		// missed.
		for (int i = 0; i < list().getChildCount(); i++) {
			titles.add(text(list().getChildAt(i), R.id.contentid));
		}
		return titles;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	void tapRow(int position) {
		list().performItemClick(list().getChildAt(position), position, position);
		idle();
	}

	void longPressRow(int position) {
		// Calls the long-click listener directly, passing the row view and using the position as
		// the id.
		list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(position),
				position, position);
		idle();
	}

	static AlertDialog latestDialog() {
		// The cast assumes the newest dialog is an AlertDialog; any other kind throws
		// ClassCastException.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(AlertDialog dialog, int which) {
		// getButton gives null until the dialog has been shown, so this works only on dialogs the
		// app has opened.
		dialog.getButton(which).performClick();
		idle();
	}

	static File write(File file, String text) throws Exception {
		// Missing folders are created first; writeString then replaces any earlier content.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	/** The player that the action starts, once it plays. */
	MediaPlayer playAfter(Runnable action) throws Exception {
		int created = players.size();
		action.run();
		// The wait needs both a newer player and that player playing, so a player that was created
		// but never started doesn't count.
		waitUntil(() -> players.size() > created && players.get(players.size() - 1).isPlaying());
		return players.get(players.size() - 1);
	}

	static File playedFile(MediaPlayer player) {
		// Takes the path part of the source URI, so this only makes sense for local files.
		return new File(shadowOf(player).getSourceUri().getPath());
	}

	@Test
	public void startShowsCategoriesAndUpdatedList() {
		GridView grid = ui.findViewById(R.id.buttons);
		Set<Integer> images = new HashSet<>();
		for (int i = 0; i < 9; i++) {
			Button_Widget button = (Button_Widget) grid.getChildAt(i);
			assertEquals(Integer.valueOf(i + 1), button.getType());
			ImageView image = button.findViewById(R.id.buttonitemm);
			// The set proves the nine images differ: a repeated drawable would leave fewer than 9
			// ids.
			images.add(shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		assertEquals(9, images.size());
		assertEquals(List.of("晨曦", "雨夜", "新年快乐"), titles());
		// A row that hasn't been downloaded is labeled to invite a long press.
		assertEquals("长按下载", text(list().getChildAt(0), R.id.isload));
	}

	@Test
	public void browseShowsTappedCategory() {
		tapCategory(4);
		assertEquals(List.of("华尔兹", "圆舞曲", "小夜曲"), titles());
	}

	@Test
	public void myRingtonesListsDownloadedMp3Files() throws Exception {
		tapCategory(2);
		// Nothing has been written yet, so the list is empty.
		assertEquals(List.of(), titles());
		write(new File(DOWNLOADS, "a.mp3"), "a");
		write(new File(DOWNLOADS, "b.mp3"), "b");
		write(new File(DOWNLOADS, "notes.txt"), "c");
		// Tapping again rereads the folder. The .txt file is left out, and the order isn't fixed,
		// hence the set.
		tapCategory(2);
		assertEquals(Set.of("a.mp3", "b.mp3"), new HashSet<>(titles()));
	}

	HttpServer serve(File folder) throws Exception {
		HttpServer server = RingtoneServer.start(folder, 0);
		// Routing every HTTP request through the server as a proxy lets the app's fixed host name
		// reach it. These properties stay set for later tests in the same JVM.
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	@Test
	public void longPressDownloadsRingtonesAndAsksBeforeDownloadingAgain() throws Exception {
		File served = new File("target/served").getAbsoluteFile();
		// The 20000-byte file is compared byte for byte below, so a copy written only in part
		// fails the test.
		File first = write(new File(served, "updated1.mp3"), "x".repeat(20000));
		write(new File(served, "updated2.mp3"), "second");
		HttpServer server = serve(served);
		try {
			assertEquals("下载铃声成功", toastAfter(() -> longPressRow(0)));
			// A finished download leaves its progress title at 100%.
			assertEquals("下载铃音:100%", shadowOf(latestDialog()).getTitle());
			assertArrayEquals(Files.readAllBytes(first.toPath()),
					Files.readAllBytes(new File(DOWNLOADS, "晨曦.mp3").toPath()));
			assertEquals("下载铃声成功", toastAfter(() -> longPressRow(1)));
			// locdir must lie inside SDCARD and end in a slash, or the files checked here would be
			// written elsewhere.
			assertEquals(constant.locdir, DOWNLOADS.getPath() + "/");
			assertEquals("second", Files.readString(new File(DOWNLOADS, "雨夜.mp3").toPath()));

			// Changing the served file and long-pressing a row that has already been downloaded
			// asks before fetching; confirming replaces the local copy.
			write(first, "newer");
			longPressRow(0);
			assertEquals("确定重新下载晨曦吗？", shadowOf(latestDialog()).getTitle());
			assertEquals("下载铃声成功",
					toastAfter(() -> click(latestDialog(), DialogInterface.BUTTON_POSITIVE)));
			assertEquals("newer", Files.readString(new File(DOWNLOADS, "晨曦.mp3").toPath()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void downloadOfAMissingOrUnsizedFileFails() throws Exception {
		HttpServer server = serve(new File("target/served-none"));
		try {
			// The served folder doesn't exist, so the server answers 404, and no partial file may
			// remain.
			assertEquals("下载铃声失败", toastAfter(() -> longPressRow(2)));
			assertFalse(new File(DOWNLOADS, "新年快乐.mp3").exists());
			// An answer without a length (chunked) writes nothing, so it fails too.
			server.createContext("/files/", exchange -> {
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write("x".getBytes());
				exchange.close();
			});
			// The /files/ context is more specific than /, so from now on it answers those
			// requests.
			assertEquals("下载铃声失败", toastAfter(() -> longPressRow(2)));
			assertFalse(new File(DOWNLOADS, "新年快乐.mp3").exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void tappingRowsPlaysStreamsDownloadsAndLocalFiles() throws Exception {
		MediaPlayer streamed = playAfter(() -> tapRow(0));
		// Rows of the updated list stream from STREAM plus the file's name on the server.
		assertEquals(Uri.parse(STREAM + "updated1.mp3"), shadowOf(streamed).getSourceUri());
		assertEquals("1:05", ((TextView) ui.findViewById(R.id.totaltime)).getText());
		assertEquals(65000, ((SeekBar) ui.findViewById(R.id.progress)).getMax());
		// The shadow player moves with the looper clock, and the label shows whole seconds, so 2.5
		// s reads 0:02.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals("0:02", ((TextView) ui.findViewById(R.id.currenttime)).getText());

		File copy = write(new File(DOWNLOADS, "雨夜.mp3"), "x");
		MediaPlayer downloaded = playAfter(() -> tapRow(1));
		// Starting another track releases the previous player, which puts it in state END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(streamed).getState());
		// Once a local copy exists, the row plays that file instead of the stream.
		assertEquals(copy, playedFile(downloaded));

		tapCategory(2);
		// Category 2 lists the same file and plays it from the download folder.
		assertEquals(copy, playedFile(playAfter(() -> tapRow(0))));

		// A source that can't be opened is tried twice each time, and the label says so.
		tapCategory(1);
		for (int attempt = 0; attempt < 2; attempt++) {
			int created = players.size();
			tapRow(2);
			TextView percent = ui.findViewById(R.id.percentTextView);
			waitUntil(() -> percent.getText().toString().equals("对不起，无法获取网络资源！"));
			// The label is cleared so that the next round can pass only on a fresh message.
			assertEquals(2, players.size() - created);
			percent.setText("");
		}
	}

	@Test
	public void controlsPauseSeekLoopAndShare() throws Exception {
		// Playing row 1 first means two tracks have been played before the pause checks.
		playAfter(() -> tapRow(1));
		MediaPlayer player = playAfter(() -> tapRow(0));
		View pause = ui.findViewById(R.id.pause);
		pause.performClick();
		assertFalse(player.isPlaying());
		// The pause button's background drawable follows the play state.
		assertEquals(R.drawable.zanting, shadowOf(pause.getBackground()).getCreatedFromResId());
		// While paused the time blinks once a second, however many tracks were played.
		View time = ui.findViewById(R.id.currenttime);
		int shown = time.getVisibility();
		// One simulated second must flip the time's visibility.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotEquals(shown, time.getVisibility());
		pause.performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.bofang, shadowOf(pause.getBackground()).getCreatedFromResId());

		SeekBar progress = ui.findViewById(R.id.progress);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP }) {
			// A press at x = 1, then a move and a release at mid-width, drags the thumb to about
			// half of 65000, which is above the 20000 checked below.
			float x = action == MotionEvent.ACTION_DOWN ? 1 : progress.getWidth() / 2f;
			progress.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), action, x, progress.getHeight() / 2f, 0));
		}
		idle();
		assertTrue(progress.getProgress() > 20000);
		// Releasing the thumb seeks the player to the seek bar's position.
		assertEquals(progress.getProgress(), player.getCurrentPosition());

		ui.findViewById(R.id.next).performClick();
		// The next button turns looping on rather than changing track.
		assertTrue(player.isLooping());

		ui.findViewById(R.id.prev).performClick();
		// prev opens a chooser that wraps a share intent carrying the playing stream's address.
		Intent chooser = shadowOf(ui).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(STREAM + "updated1.mp3", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	void pressBack() {
		// Both the down and the up event are sent, so a handler on either edge sees the key.
		ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void backKeyStopsPlaybackAndAsksBeforeExit() throws Exception {
		MediaPlayer player = playAfter(() -> tapRow(0));
		pressBack();
		// Back releases the player before the exit dialog appears.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(ui.getString(R.string.true_calce), shadowOf(latestDialog()).getTitle());
		// The negative button keeps the activity. Pressing back again reopens the dialog, and the
		// positive button finishes the activity.
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ui.isFinishing());
		pressBack();
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(ui.isFinishing());
		// Once the screen is gone, nothing stays queued for it.
		controller.pause().stop().destroy();
		idle();
		// getNextScheduledTaskTime gives Duration.ZERO when nothing is queued.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void longPressOnMyRingtoneSetsItAsRingtone() throws Exception {
		// With 100 blocks free and available, the test expects the space check to pass; with 40,
		// below, it expects it to fail.
		ShadowStatFs.registerStats(SDCARD, 100, 100, 100);
		write(new File(DOWNLOADS, "a.mp3"), "first");
		write(new File(DOWNLOADS, "b.mp3"), "second");
		tapCategory(2);
		ShadowContentResolver resolver = shadowOf(ui.getContentResolver());
		for (int i = 0; i < 2; i++) {
			String name = titles().get(i);
			longPressRow(i);
			assertEquals("确定将<" + name + ">设置为手机铃声么？", shadowOf(latestDialog()).getTitle());
			click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
			// The copy's name is the lower-case MD5 hex of the listed file name, followed by .mp3.
			File copy = new File(SDCARD, "media/audio/ringtones/"
					+ Utils.getMD5Str(name).toLowerCase() + ".mp3");
			assertArrayEquals(Files.readAllBytes(new File(DOWNLOADS, name).toPath()),
					Files.readAllBytes(copy.toPath()));
			ContentValues values = resolver.getInsertStatements().get(i).getContentValues();
			assertEquals(copy.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
			assertTrue(values.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
			Uri inserted = resolver.getInsertStatements().get(i).getUri();
			// Each insert gets the next id, 1 then 2, and the default ringtone must point at that
			// row.
			assertEquals(ContentUris.withAppendedId(inserted, i + 1),
					RingtoneManager.getActualDefaultRingtoneUri(ui, RingtoneManager.TYPE_RINGTONE));
			assertEquals("已将" + name + "设置为手机铃声", ShadowToast.getTextOfLatestToast());
		}

		// With less than 200 KB free nothing is copied.
		ShadowStatFs.registerStats(SDCARD, 100, 40, 40);
		// With the earlier copies moved away, the ringtones folder must be recreated but left
		// empty.
		new File(SDCARD, "media").renameTo(new File(SDCARD, "old-media"));
		longPressRow(0);
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("对不起，剩余空间不足！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(SDCARD, "media/audio/ringtones").list().length);
	}
}
