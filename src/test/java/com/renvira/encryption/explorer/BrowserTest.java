/*
 * Robolectric tests that drive FileManagerActivity over a temporary folder holding a text file, a
 * subfolder and a hidden file. AsyncTask work is routed to a paused executor, so a task started
 * from a menu waits until finishTask runs it and then idles the main looper to deliver its
 * results. The helpers find a row by the entry's index in fileItems, long-press it and pick a menu
 * item. broadcasts counts the encryption broadcasts sent. Each test checks the list, the files on
 * disk and the toasts after a browse, encrypt, decrypt, cancel, delete, rename or open-with step.
 */
package com.renvira.encryption.explorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.kk.ui.FileItem;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class BrowserTest extends AppTest {
	/**
	 * Keeps tasks queued until finishTask, so a test can inspect the progress dialog while a task
	 * is still pending.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private File dir;
	private FileManagerActivity browser;

	@Before
	public void openBrowserOnTemporaryFolder() throws Exception {
		// Installed before the activity opens, so any task it starts goes to the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		dir = tmp.newFolder("files");
		Files.write(new File(dir, "note.txt").toPath(), "hello".getBytes());
		new File(dir, "docs").mkdir();
		Files.write(new File(dir, "docs/inner.txt").toPath(), "inner".getBytes());
		// A dot-named file; no listing asserted below includes it.
		new File(dir, ".hidden").createNewFile();
		browser = open(dir);
	}

	private static FileManagerActivity open(File folder) {
		// The browser reads its start folder from the "extra data" extra.
		Intent intent = new Intent().putExtra("extra data", folder.getAbsolutePath());
		return Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		// Names come out in fileItems order, with the current-directory row first.
		for (FileItem item : browser.fileItems) {
			names.add(item.getName());
		}
		return names;
	}

	/** Long-presses the row of the named entry, then picks an item of the menu it offers. */
	private void choose(String name, int menuItem) {
		shadowOf(browserMenu(name)).clickOnItem(menuItem);
	}

	private AlertDialog browserMenu(String name) {
		// Idling first lets the list lay out its rows; getChildAt then takes the entry's index in
		// fileItems as its row position.
		idle();
		browser.getListView().getChildAt(names().indexOf(name)).performLongClick();
		return dialog();
	}

	private long broadcasts() {
		// Counts only broadcasts with this action; MainActivityTest shows the main screen
		// relisting when it receives one.
		return shadowOf(browser).getBroadcastIntents().stream()
				.filter(intent -> "com.kk.xx.encryption_or_decryption".equals(intent.getAction())).count();
	}

	private void finishTask() {
		// Runs the queued task, then idles so its main-thread completion (toast, dismissing the
		// dialog, relisting) takes effect.
		background.runAll();
		idle();
	}

	@Test
	public void browsesFoldersAndRefreshes() throws Exception {
		assertEquals(dir.getAbsolutePath(), browser.getTitle().toString());
		// Made after the activity opened, so a.sec is listed only because clicking row 0, the
		// current-directory row, relists the folder.
		new File(dir, "a.sec").createNewFile();
		shadowOf(browser.getListView()).performItemClick(0);
		assertEquals(List.of(string(R.string.current_dir), "a.sec", "docs", "note.txt"), names());
		int[] icons = { R.drawable.refresh, R.drawable.sec, R.drawable.folder, R.drawable.text };
		for (int i = 0; i < icons.length; i++) {
			// Each row's icon is matched by the drawable resource it was created from.
			assertEquals(icons[i], shadowOf(browser.fileItems.get(i).getIcon()).getCreatedFromResId());
		}

		// Row 2 is docs: after the current-directory row and a.sec.
		shadowOf(browser.getListView()).performItemClick(2);
		assertEquals(new File(dir, "docs"), browser.currentDir);
		assertEquals(List.of(string(R.string.current_dir), "inner.txt"), names());

		browser.onBackPressed();
		assertEquals(dir, browser.currentDir);
		assertFalse(browser.isFinishing());
		// Without the extra the browser starts at /mnt, and back there finishes the activity
		// instead of going up a level.
		FileManagerActivity atMnt = Robolectric.setupActivity(FileManagerActivity.class);
		assertEquals("/mnt", atMnt.currentDir.getAbsolutePath());
		atMnt.onBackPressed();
		assertTrue(atMnt.isFinishing());

		FileItem hidden = new FileItem(".a", null, null), other = new FileItem(".b", null, null);
		// compareTo must be antisymmetric for two hidden names: if one order gives 1, the other
		// must give -1.
		assertEquals(-Integer.signum(hidden.compareTo(other)), Integer.signum(other.compareTo(hidden)));
	}

	@Test
	public void unlistableFolderShowsPermissionDenyAndGoesUp() {
		// A folder that claims to be a directory yet lists as null; the browser toasts and stays
		// in dir.
		browser.navigateTo(new File(dir, "locked") {
			@Override
			public boolean isDirectory() {
				return true;
			}

			@Override
			public File[] listFiles() {
				return null;
			}
		});
		assertEquals(string(R.string.strPermissionDeny), toast());
		assertEquals(dir, browser.currentDir);
	}

	@Test
	public void encryptsAndDecryptsFilesAndFolders() throws Exception {
		// Item 0 on a plain file encrypts; the progress dialog is up because the task is still
		// queued.
		choose("note.txt", 0);
		assertTrue(browser.progressDialog.isShowing());
		assertEquals(string(R.string.encodeing), shadowOf(browser.progressDialog).getTitle().toString());
		finishTask();
		assertEquals(string(R.string.encode_success), toast());
		assertFalse(browser.progressDialog.isShowing());
		// The original is replaced by its name plus .sec, and one broadcast is sent for the
		// finished task.
		assertFalse(new File(dir, "note.txt").exists());
		assertTrue(names().contains("note.txt.sec"));
		assertEquals(1, broadcasts());

		// A folder is encrypted as a whole into docs.sec and the folder itself disappears.
		choose("docs", 0);
		finishTask();
		assertFalse(new File(dir, "docs").exists());
		assertEquals(List.of(string(R.string.current_dir), "docs.sec", "note.txt.sec"), names());

		for (String archive : new String[] { "note.txt.sec", "docs.sec" }) {
			// For a .sec entry, menu item 0 becomes decrypt.
			assertEquals(string(R.string.menu_dencryption), shadowOf(browserMenu(archive)).getItems()[0].toString());
			shadowOf(dialog()).clickOnItem(0);
			finishTask();
			assertEquals(string(R.string.decode_success), toast());
		}
		assertEquals(List.of(string(R.string.current_dir), "docs", "note.txt"), names());
		assertEquals("hello", new String(Files.readAllBytes(new File(dir, "note.txt").toPath())));
		assertEquals("inner", new String(Files.readAllBytes(new File(dir, "docs/inner.txt").toPath())));
		// Four finished tasks, two encryptions and two decryptions, give four broadcasts.
		assertEquals(4, broadcasts());
	}

	@Test
	public void wrongPasswordLeavesTheArchive() throws Exception {
		choose("note.txt", 0);
		finishTask();
		// Decrypting with a different password fails and leaves only the archive; the expected
		// order lists it ahead of the folder.
		AppFileUtil.setPassword("another");
		choose("note.txt.sec", 0);
		finishTask();
		assertEquals(string(R.string.decode_error), toast());
		assertEquals(List.of(string(R.string.current_dir), "note.txt.sec", "docs"), names());
	}

	@Test
	public void cancelStopsTheTaskAndRemovesPartialOutput() throws Exception {
		choose("note.txt", 0);
		// An output file as the task would have started it; cancelling must delete it.
		File partial = new File(dir, "note.txt.sec");
		partial.createNewFile();
		// The progress dialog's positive button cancels the running task.
		browser.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(browser.currentTask.isCancelled());
		assertFalse(partial.exists());
		assertFalse(browser.progressDialog.isShowing());
		assertFalse(browser.handler.hasCallbacks(browser.refreshRunnable));
		// Running the cancelled task afterwards must not recreate the output or remove the
		// original.
		finishTask();
		assertTrue(new File(dir, "note.txt").exists());
		assertFalse(partial.exists());

		new File(dir, "note").createNewFile();
		// This archive name holds .sec twice; a name cut at the first .sec would be note, and
		// cancelling must leave that file alone.
		new File(dir, "note.sec.txt.sec").createNewFile();
		browser.navigateTo(dir);
		choose("note.sec.txt.sec", 0);
		browser.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(new File(dir, "note").exists());
	}

	@Test
	public void readOnlyFolderAndLargeEntriesAreCheckedFirst() throws Exception {
		// A file in a read-only location is refused with a toast before any progress dialog opens.
		browser.encryptFile(new File("/proc/version"));
		assertEquals(string(R.string.sdcard_readonly), toast());
		assertFalse(browser.progressDialog.isShowing());

		try (RandomAccessFile large = new RandomAccessFile(new File(dir, "large.bin"), "rw")) {
			// A sparse 51 MiB file (53,477,376 bytes) brings up the too-large dialog first; only
			// confirming it starts the task.
			large.setLength(51L * 1024 * 1024);
		}
		browser.navigateTo(dir);
		choose("large.bin", 0);
		assertEquals(string(R.string.file_too_large_title), shadowOf(dialog()).getTitle().toString());
		assertFalse(browser.progressDialog.isShowing());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(browser.progressDialog.isShowing());
	}

	@Test
	public void deletesInTheBackground() throws Exception {
		// Item 1 deletes; the toast arrives from outside the paused executor, so waitForToast
		// polls for it.
		choose("docs", 1);
		waitForToast();
		assertEquals(string(R.string.del_success), toast());
		assertFalse(new File(dir, "docs").exists());
		assertEquals(List.of(string(R.string.current_dir), "note.txt"), names());

		// The menu is opened while the file exists, then the file is removed before delete is
		// picked, so the delete fails.
		browserMenu("note.txt");
		new File(dir, "note.txt").delete();
		shadowOf(dialog()).clickOnItem(1);
		waitForToast();
		assertEquals(string(R.string.del_failed), toast());
	}

	private static void waitForToast() throws InterruptedException {
		// Resetting first keeps an earlier toast from counting; polling gives up after 500 tries
		// of 10 ms, about 5 seconds.
		ShadowToast.reset();
		for (int i = 0; i < 500 && toast() == null; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void renameKeepsTheExtension() {
		// Item 2 renames; the field shows the name without its extension, and the .txt is put back
		// on the new name.
		choose("note.txt", 2);
		EditText name = (EditText) shadowOf(dialog()).getView();
		assertEquals("note", name.getText().toString());
		name.setText("memo");
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(new File(dir, "memo.txt").exists());
		assertTrue(names().contains("memo.txt"));

		choose("memo.txt", 2);
		((EditText) shadowOf(dialog()).getView()).setText("");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(string(R.string.rename_failed), toast());
		assertTrue(new File(dir, "memo.txt").exists());
	}

	@Test
	public void openWithSendsAViewIntentOfTheChosenType() {
		// A folder's menu has three items; a file's has a fourth, open with.
		assertEquals(3, shadowOf(browserMenu("docs")).getItems().length);
		choose("note.txt", 3);
		assertArrayEquals(new CharSequence[] { "Text", "Audio", "Video", "Image" }, shadowOf(dialog()).getItems());
		shadowOf(dialog()).clickOnItem(2);
		Intent intent = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("video/*", intent.getType());
		assertEquals(Uri.fromFile(new File(dir, "note.txt")), intent.getData());
	}
}
