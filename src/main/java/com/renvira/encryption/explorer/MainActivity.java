/*
 * Home screen of the app. It starts a FileScanner whose callbacks are posted to handler, created
 * on the main thread, as ScanFinishRunnable and UpdateListRunnable, and it lists the folders
 * found. showFolder lists the encrypted files of a single folder through MediaFileFilter.
 * inSubFolder records whether such a folder is open: while it is set, back restores rootFiles
 * instead of finishing, and the context menu offers to open the browser there. A RefreshReceiver
 * is registered at the end of onCreate and unregistered in onDestroy; it listens for the broadcast
 * FileManagerActivity sends after each operation.
 */
package com.renvira.encryption.explorer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.analytics.tracking.DeviceInfo;
import com.analytics.tracking.EventLogger;
import com.kk.scan.FileScanner;
import com.kk.scan.ListCallback;
import com.kk.scan.ScanCallback;
import com.kk.ui.FileAdapter;
import com.kk.ui.FileItem;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener,
		ScanCallback, ListCallback {
	private RelativeLayout openBrowserLayout;
	private RelativeLayout aboutLayout;
	private ListView listView;
	private CustomChildFocusableLayout adLayout;
	private AdView adView;
	FileScanner fileScanner;
	RelativeLayout progressLayout;
	RelativeLayout emptyLayout;
	FileAdapter adapter;

	/**
	 * Folder list for the top level; onBackPressed rebuilds the adapter from it.
	 */
	List rootFiles = new ArrayList();

	/**
	 * Files of the folder last shown by showFolder; onContextItemSelected indexes it by list
	 * position.
	 */
	private List currentFiles = new ArrayList();

	/**
	 * Options-menu id. The context menu uses the literal 3 and is handled in a separate callback,
	 * so the shared Menu.FIRST value does not clash.
	 */
	private final int exitMenuId = Menu.FIRST;

	private Handler handler = new Handler();

	private void registerEncryptReceiver() {
		IntentFilter mFilter = new IntentFilter();
		// Must match the action FileManagerActivity.onOperationDone broadcasts.
		mFilter.addAction("com.kk.xx.encryption_or_decryption");
		registerReceiver(receiver, mFilter);
	}

	private final int contextMenuId = Menu.FIRST;

	File selectedFile = null;

	/**
	 * Replaces the adapter items with the folder's encrypted files, each shown with the sec icon.
	 * This method leaves inSubFolder unchanged.
	 */
	void showFolder(final File folder) {
		setTitle(folder.getAbsolutePath());

		currentFiles = listEncryptedFiles(folder);
		ArrayList list = new ArrayList();
		for (int i = 0; i < currentFiles.size(); i++) {
			list.add(new FileItem(((File) currentFiles.get(i)).getName(),
					getResources().getDrawable(R.drawable.sec), ((File) currentFiles.get(i))));
		}
		adapter.setItems(list);

		adapter.notifyDataSetChanged();
	}

	private void openBrowser(String parameter) {
		Intent intent = new Intent(this, FileManagerActivity.class);
		// With a null parameter no extra is added, so the browser opens at /mnt.
		if (parameter != null) {
			intent.putExtra("extra data", parameter);
		}
		startActivityForResult(intent, 1);
	}

	boolean inSubFolder = false;

	private BroadcastReceiver receiver = new RefreshReceiver(this);

	private ArrayList listEncryptedFiles(File folder) {
		ArrayList list = new ArrayList();
		// Only list is returned; the array that listFiles yields is discarded, so entries reach
		// the caller only through MediaFileFilter, which holds list.
		folder.listFiles(new MediaFileFilter(this, list));
		return list;
	}

	ArrayList toFileItems(List files) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < files.size(); i++) {
			// Top-level entries always use the folder icon.
			list.add(new FileItem(((File) files.get(i)).getName(), getResources().getDrawable(R.drawable.folder), ((File) files
							.get(i))));
		}

		return list;
	}

	private void unregisterEncryptReceiver() {
		unregisterReceiver(receiver);
	}

	private void initViews() {

		openBrowserLayout = findViewById(R.id.button1Layout);

		aboutLayout = findViewById(R.id.button2Layout);

		adLayout = findViewById(R.id.laout_ad);

		listView = findViewById(R.id.listview);
		listView.setAdapter(new FileAdapter(this));

		adapter = new FileAdapter(this);
		listView.setAdapter(adapter);
		registerForContextMenu(listView);

		progressLayout = findViewById(R.id.progressBar);

		emptyLayout = findViewById(R.id.noFile);

		// The spinner stays visible and the empty view hidden until scan results arrive.
		emptyLayout.setVisibility(View.INVISIBLE);
		progressLayout.setVisibility(View.VISIBLE);

		openBrowserLayout.setOnClickListener(this);

		aboutLayout.setOnClickListener(this);

		listView.setOnItemClickListener(new FileItemClickListener(this));
	}

	private void loadAd() {

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_APP_ID",
				"YOUR_AD_POSITION_ID_MAIN");
		adLayout.removeAllViews();
		adLayout.addView(adView);
		adView.fetchAd(new AdRequest());
		adLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFilesFound(ArrayList files) {
		// The files argument is not used here; the work runs in ScanFinishRunnable on the
		// handler's thread.
		handler.post(new ScanFinishRunnable(this));
	}

	@Override
	public void onFilesUpdated(List files) {
		handler.post(new UpdateListRunnable(this, files));
	}

	@Override
	public void onBackPressed() {
		// Back only leaves the activity at the top level; inside a folder it restores the folder
		// list, title and flag.
		if (!inSubFolder) {
			super.onBackPressed();
		} else {
			adapter.setItems(toFileItems(rootFiles));
			adapter.notifyDataSetChanged();
			setTitle(R.string.app_name);
			inSubFolder = false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1Layout:
			openBrowser(null);
			break;
		case R.id.button2Layout:
			startActivity(new Intent(this, About.class));
			break;
		default:
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();

			switch (item.getItemId()) {
			// Matches the item id added in onCreateContextMenu. It checks that the entry at the
			// pressed position still exists; if so, it opens the browser at selectedFile,
			// otherwise it warns and relists selectedFile.
			case 3:
				if (((File) currentFiles.get(info.position)).exists()) {
					openBrowser(selectedFile.getAbsolutePath());
				} else {
					Toast
							.makeText(this,
									R.string.open_encryption_browser_error,
									Toast.LENGTH_LONG).show();
					showFolder(selectedFile);
					return true;
				}
				break;
			}
		}
		// Other ids, and the success path after break, go to the default handling.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A launch that only brought an existing task to the front finishes at once, so
		// fileScanner stays null and onDestroy skips unregistering.
		boolean broughtToFront = ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0);
		if (broughtToFront) {
			finish();
			return;
		}

		// Once AppFileUtil reports the cutoff has passed, the unlocked flag is set, which turns on
		// the banner in the onResume of all three activities.
		boolean expired = AppFileUtil.isAfterCutoff(System.currentTimeMillis());
		if (expired) {
			AppFileUtil.setUnlocked(true);
		}

		DeviceInfo.setEnabled(true);
		EventLogger.logEvent(this, "onCreate", "");

		setContentView(R.layout.activity_main);
		initViews();

		fileScanner = new FileScanner(this);
		// Both callbacks are set before startScan, so results from the scan already have
		// listeners.
		fileScanner.setListCallback(this);
		fileScanner.setScanCallback(this);
		fileScanner.startScan();
		AppFileUtil.noop(this);
		// Registered last, so a non-null fileScanner implies the receiver exists.
		registerEncryptReceiver();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The only entry is added inside a folder; at the top level the menu stays empty.
		if (inSubFolder) {
			menu.add(0, 3, 0, R.string.menu_open_encryption_browser);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The exit item's label is the exit text followed by the app name.
		menu.add(0, exitMenuId, 1, getString(R.string.exit)
				+ getString(R.string.app_name));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// An instance that finished early in onCreate registered no receiver.
		if (fileScanner != null) {
			unregisterEncryptReceiver();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == exitMenuId) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppFileUtil.isUnlocked()) {
			loadAd();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
