/*
 * Robolectric tests of MainActivity, which scans for folders holding .sec files, shows remembered
 * folders from HistoryDb while the scan runs, and replaces that history with what the scan finds.
 * Each test gets a uniquely named folder under /mnt containing a.sec, removed afterwards. The
 * tests cover opening a folder to list its .sec files, opening the browser from a long-press menu,
 * relisting on the encryption broadcast, and the buttons and menu.
 */
package com.renvira.encryption.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.kk.scan.HistoryDb;
import com.kk.ui.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainActivityTest extends AppTest {
	private File folder;

	@Before
	public void makeFolderUnderMnt() throws Exception {
		// nanoTime keeps the name unique, so folders from other runs do not collide.
		folder = new File("/mnt/securitytest" + System.nanoTime());
		assertTrue(folder.mkdirs());
		assertTrue(new File(folder, "a.sec").createNewFile());
	}

	@After
	public void removeFolder() {
		AppFileUtil.deleteRecursively(folder);
	}

	private static File shownFile(MainActivity activity, int position) {
		return ((FileItem) activity.adapter.getItem(position)).getFile();
	}

	private static MainActivity startScanned() {
		// A direct executor makes the scan finish during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void scanShowsHistoryThenFoldersHoldingSecFiles() {
		File remembered = tmp.getRoot();
		// The history is seeded with the temporary folder, which holds no .sec file.
		HistoryDb.getInstance(RuntimeEnvironment.getApplication()).replaceAll(new ArrayList(Arrays.asList(remembered)));
		PausedExecutorService scan = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(scan);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// With the scan still queued, the progress layout shows and the empty layout stays hidden.
		assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
		assertEquals(View.INVISIBLE, activity.emptyLayout.getVisibility());

		scan.runAll();
		// Running a single main-thread task delivers the history list alone, before the scan
		// result replaces it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(remembered, shownFile(activity, 0));
		idle();
		// After the scan only the folder found remains, the progress layout hides, a toast reports
		// the end of the scan, and the history now holds just that path.
		assertEquals(1, activity.adapter.getCount());
		assertEquals(folder, shownFile(activity, 0));
		assertEquals(View.INVISIBLE, activity.progressLayout.getVisibility());
		assertEquals(string(R.string.msg_scan_finish), toast());
		assertEquals(Arrays.asList(folder.getPath()), HistoryDb.getInstance(activity).getPaths());

		// An empty result brings up the empty layout.
		activity.onFilesUpdated(new ArrayList());
		idle();
		assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());

		// A new scan through the same scanner shows the folder again.
		activity.fileScanner.startScan();
		scan.runAll();
		idle();
		assertEquals(folder, shownFile(activity, 0));
	}

	@Test
	public void instanceBroughtToFrontFinishesAndIsDestroyed() {
		Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// A launch flagged as brought to front finishes itself; destroying it right after create
		// checks that teardown copes with that.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).create().destroy().get();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void folderListsItsSecFilesAndOpensTheBrowser() throws Exception {
		MainActivity activity = startScanned();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Clicking a folder lists its .sec files and puts the folder's path in the title.
		shadowOf(list).performItemClick(0);
		assertEquals(folder.getAbsolutePath(), activity.getTitle().toString());
		assertEquals(new File(folder, "a.sec"), shownFile(activity, 0));

		idle();
		list.getChildAt(0).performLongClick();
		// In a listed file's menu, item 0 opens the browser with the folder's path in the extra.
		assertEquals(string(R.string.menu_open_encryption_browser), shadowOf(dialog()).getAdapter().getItem(0).toString());
		shadowOf(dialog()).clickOnItem(0);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(FileManagerActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(folder.getAbsolutePath(), browser.getStringExtra("extra data"));

		assertTrue(new File(folder, "b.sec").createNewFile());
		// a.sec is gone when its menu item is picked, so opening fails with a toast, starts
		// nothing and relists, which shows b.sec.
		new File(folder, "a.sec").delete();
		idle();
		list.getChildAt(0).performLongClick();
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(string(R.string.open_encryption_browser_error), toast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(new File(folder, "b.sec"), shownFile(activity, 0));

		// Back from a folder's listing returns to the folder list and the app title instead of
		// finishing.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(folder, shownFile(activity, 0));
		assertEquals(string(R.string.app_name), activity.getTitle().toString());
	}

	@Test
	public void encryptionBroadcastListsTheOpenFolderAgain() throws Exception {
		MainActivity activity = startScanned();
		shadowOf((ListView) activity.findViewById(R.id.listview)).performItemClick(0);
		assertTrue(new File(folder, "b.sec").createNewFile());
		// The new file is not listed until the broadcast the browser sends after each task
		// triggers a relist.
		assertEquals(1, activity.adapter.getCount());
		activity.sendBroadcast(new Intent("com.kk.xx.encryption_or_decryption"));
		idle();
		assertEquals(2, activity.adapter.getCount());
	}

	@Test
	public void buttonsOpenBrowserAndAboutAndMenuExits() {
		MainActivity activity = startScanned();
		activity.findViewById(R.id.button1Layout).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(FileManagerActivity.class.getName(), browser.getComponent().getClassName());
		// The first button starts the browser with no extra, so it opens at /mnt.
		assertNull(browser.getStringExtra("extra data"));
		activity.findViewById(R.id.button2Layout).performClick();
		assertEquals(About.class.getName(), nextStarted(activity));

		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals("Exit Security", menu.findItem(Menu.FIRST).getTitle().toString());
		// The Menu.FIRST item is labelled Exit Security and finishes the activity.
		assertTrue(shadowOf(activity).clickMenuItem(Menu.FIRST));
		assertTrue(activity.isFinishing());
	}
}
