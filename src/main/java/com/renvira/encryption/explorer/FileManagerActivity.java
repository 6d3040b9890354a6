/*
 * Browses directories starting at /mnt and lists each entry with a folder, encrypted or plain
 * icon. A long press offers encrypt or decrypt, delete and rename. navigateTo is the single way to
 * move: for a directory it stores the path in a preference, relists it and refreshes the adapter;
 * anything else goes to onFileOpened. Encrypting and decrypting first probe the parent folder for
 * write access, then show the shared progressDialog, start a one-second poll through handler and
 * refreshRunnable, and launch a CryptoTask recorded in currentTask. onOperationDone broadcasts
 * completion, deletes the file it is given and relists currentDir.
 */
package com.renvira.encryption.explorer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.kk.scan.FileTypes;
import com.kk.ui.FileAdapter;
import com.kk.ui.FileItem;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.secure.archive.progress.ProgressMonitor;

/**
 * List browser that starts at /mnt. A long press opens a file menu for encrypt or decrypt, delete
 * and rename, and work runs in a CryptoTask behind a progress dialog.
 */
public class FileManagerActivity extends ListActivity {
	
	private FileAdapter adapter;
	private CustomChildFocusableLayout adLayout;
	private AdView adView;
	
	/**
	 * Holds the refresh entry plus the visible entries and is rebuilt by updateFileList;
	 * onListItemClick indexes it by list position, so it must stay in step with what the adapter
	 * shows.
	 */
	List<FileItem> fileItems = new ArrayList<FileItem>();
	
	ProgressDialog progressDialog;
	AsyncTask currentTask;
	/**
	 * java.io.File drops the trailing slash, so getAbsolutePath gives "/mnt", which is the form
	 * that the equality checks in updateFileList and onBackPressed compare against.
	 */
	File currentDir = new File("/mnt/");
	
	File selectedFile;
	
	/**
	 * Chooses the progress dialog title in showProgress; encryptFile passes MODE_ENCRYPT and
	 * decryptFile passes MODE_DECRYPT.
	 */
	private final int MODE_ENCRYPT = 1;
	private final int MODE_DECRYPT = 2;
	
	Handler handler = new Handler();
	
	/**
	 * Name of the probe file that isWritable creates and removes in a target folder.
	 */
	private final String tempFileName = "testtmptest.ccc.ooo";
	
	ProgressMonitor[] tasks = new ProgressMonitor[2];
	
	private AdapterView.OnItemLongClickListener longClickListener = new FileLongClickListener(this);
	
	Runnable refreshRunnable = new RefreshRunnable(this);	
	
	private void showProgress(int type){
		// If the dialog is already showing, the call does nothing at all: the title is not
		// changed, polling is not restarted and the progress is not reset to zero.
		if(!progressDialog.isShowing()){
			switch(type){
			case MODE_ENCRYPT:
				progressDialog.setTitle(R.string.encodeing);
				break;
			case MODE_DECRYPT:
				progressDialog.setTitle(R.string.dencodeing);
				break;
			// Any other type keeps whatever title the dialog had last.
			default:
			}
			startPolling();
			progressDialog.setProgress(0);
			progressDialog.show();
		}
	}
	
	/**
	 * The first entry reads decrypt instead of encrypt for files recognised as encrypted.
	 * Directories get no fourth entry, so ItemActionListener sees three items for them.
	 */
	void showFileMenu(Context ctx, File file) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.dialog_select_type1);
		String menuString1 = ctx.getString(R.string.menu_encryption);
		boolean isEncrypted = AppFileUtil.isEncryptedFile(file);
		if (isEncrypted) {
			menuString1 = ctx.getString(R.string.menu_dencryption);
		}
		CharSequence[] items;
		if(!file.isDirectory()){
			items = new CharSequence[] { menuString1,
					ctx.getString(R.string.dialog_type_remove),
					ctx.getString(R.string.dialog_type_rename),
					ctx.getString(R.string.dialog_type_other) };
		}else{
			items = new CharSequence[] { menuString1,
					ctx.getString(R.string.dialog_type_remove),
					ctx.getString(R.string.dialog_type_rename) };
		}
		builder.setItems(items, new ItemActionListener(this, file, isEncrypted));
		builder.show();
	}

	void showLargeFileDialog(boolean isEncrypted, File file){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.file_too_large_title);
		builder.setMessage(R.string.file_too_large_content);
		builder.setPositiveButton(R.string.yes, new EncodeDecodeListener(this, isEncrypted, file));
		builder.setNegativeButton(R.string.no, new CloseDialogListener(this));
		builder.show();
	}

	private void updateFileList(File[] files) {
		// A null listing, as File.listFiles returns for an unreadable folder, shows a permission
		// toast and steps back to the parent directory instead.
		if(files!=null){
			fileItems.clear();
			FileItem backDirItem = new FileItem(getString(R.string.current_dir), getResources().getDrawable(R.drawable.refresh), null);
			fileItems.add(backDirItem);
			for (File file : files) {
				Drawable icon;
				if (file.isDirectory()) {
					icon = getResources().getDrawable(R.drawable.folder);
				} else {
					if (isEncryptedFile(file)) {
						icon = getResources().getDrawable(R.drawable.sec);
					} else {
						icon = getResources().getDrawable(R.drawable.text);
					}
				}
				// Strips the parent path from each entry. In /mnt/sdcard the offset is 11 + 1 =
				// 12, so /mnt/sdcard/a.txt shows as "a.txt". At /mnt the offset is 4 instead of 5,
				// so /mnt/sdcard shows as "/sdcard" with its leading slash kept.
				int offset = currentDir.getAbsolutePath().length() + 1;
				if (currentDir.getAbsolutePath().equals("/mnt")) {
					offset = 4;
				}
				String filename = file.getAbsolutePath().substring(offset);
				// Names that start with a dot are left out of the list.
				if(!file.getName().startsWith(".")){
					FileItem item = new FileItem(filename, icon, file);
					fileItems.add(item);
				}
			}
			// The refresh entry is sorted together with the files, so where it lands depends on
			// FileItem's ordering.
			Collections.sort(fileItems);
			adapter.setItems(fileItems);
			adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(this, getString(R.string.strPermissionDeny), Toast.LENGTH_SHORT).show();
			navigateTo(currentDir.getParentFile());
		}
	}

	boolean renameFile(File file, File newFile) {
		// File.renameTo reports failure by returning false rather than throwing an exception.
		return file.renameTo(newFile);
	}

	/**
	 * Only the base name is edited; RenameListener receives the old extension separately. A
	 * split needs at least two characters after the last dot: "a.txt" gives "a" and ".txt", but
	 * "a.c" and "a." stay whole.
	 */
	final void showRenameDialog(final Context ctx, final File file) {
		String inputFileName = file.getName();
		String oldBaseFileName = file.getName();
		String oldExt = "";
		int extIndex = inputFileName.lastIndexOf(".");
		if ((extIndex != -1) && (extIndex + 1 < inputFileName.length() - 1)) {
			oldBaseFileName = inputFileName.substring(0, extIndex);
			oldExt = inputFileName.substring(extIndex);
		}

		final EditText et = new EditText(ctx);
		et.setText(oldBaseFileName);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.dialog_select_type3);
		builder.setView(et);
		builder.setPositiveButton(R.string.yes, new RenameListener(this, et, file, oldExt, ctx));
		builder.setNegativeButton(R.string.no, new ClosePopupListener(this));
		builder.show();
	}

	final void navigateTo(File directory) {
		// The title changes even when the target is not a directory.
		setTitle(directory.getAbsolutePath());
		if (directory.isDirectory()) {
			currentDir = directory;	
			// Remembers the last directory in the "pref_file_path" preference.
			AppFileUtil.setPreference(this, "pref_file_path",
					currentDir.getAbsolutePath());
			File[] files = directory.listFiles();
			updateFileList(files);
			setSelection(0);
		} else {
			// onFileOpened has an empty body here, so tapping a file only changes the title.
			onFileOpened(directory);
		}
	}

	private void initViews() {
		
		getListView().setOnItemLongClickListener(longClickListener);

		adLayout = findViewById(R.id.laout_ad);
		adapter = new FileAdapter(this);
		setListAdapter(adapter);
		// Built once and not cancelable, so only its cancel button, CancelTaskListener, can
		// close it.
		progressDialog = new ProgressDialog(this); 
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
		progressDialog.setButton(getString(R.string.cancel), new CancelTaskListener(this));
		progressDialog.setCancelable(false); 
	}
	
	private boolean isEncryptedFile(File file) {
		String fileName = file.getName();
		int extIndex = fileName.lastIndexOf('.');
		// Passes the last extension, dot included, to FileTypes: "a.b.c" checks ".c". A name with
		// no dot counts as not encrypted.
		if (extIndex != -1) {
			return FileTypes.isSecFile(fileName
					.substring(extIndex));
		}
		return false;
	}

	private void navigateToRoot() {
		navigateTo(new File("/mnt/"));
	}
	
	final void onOperationDone(File file) {
		// Uses the same action that MainActivity registers its receiver for, which lets the home
		// list refresh.
		Intent intent = new Intent("com.kk.xx.encryption_or_decryption");
		sendBroadcast(intent);
		// Deletes the file passed in, recursively for folders, before relisting the directory.
		AppFileUtil.deleteRecursively(file);
		navigateTo(currentDir);
	}

	public void onFileOpened(File file) {

	}

	private void navigateUp() {
		if (currentDir.getParent() != null) {
			navigateTo(currentDir.getParentFile());
		}
	}

	final void encryptFile(final File file) {
		// Probes the parent folder first; if it is not writable, the method shows a toast and
		// starts no progress or task.
		if(!isWritable(file.getParentFile())){
			Toast.makeText(this, R.string.sdcard_readonly, Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress(MODE_ENCRYPT);
		// selectedFile and currentTask are package-visible, so helper listeners that receive this
		// activity can reach them.
		selectedFile = file;
		// The boolean passed to CryptoTask is true here and false in decryptFile.
		currentTask = new CryptoTask(this, true).execute(file);
		
	}
	
	private void loadAd() {	
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_APP_ID", "YOUR_AD_POSITION_ID_BROWSER");
		adLayout.removeAllViews();
		adLayout.addView(adView);
		adView.fetchAd(new AdRequest());
		adLayout.setVisibility(View.VISIBLE);
	}

	final void decryptFile(final File file) {
		if(!isWritable(file.getParentFile())){
			Toast.makeText(this, R.string.sdcard_readonly, Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress(MODE_DECRYPT);
		selectedFile = file;
		currentTask = new CryptoTask(this, false).execute(file);
	}

	private boolean isWritable(File targetFile){
		boolean ret = false;
		File testFile = new File(targetFile, tempFileName);
		// A probe file left over from earlier is removed first, because createNewFile returns
		// false for an existing file and would wrongly report the folder as read-only.
		if(testFile.exists()){
			testFile.delete();
		}
		try {
			// An IOException leaves ret false, so the folder counts as not writable.
			ret = testFile.createNewFile();
		} catch (IOException e) {
		}
		if(ret){
			testFile.delete();
			return true;
		}
		return false;
	}
	
	final boolean deleteFile(final File file) {
		// A null argument returns false instead of calling AppFileUtil.
		if (file != null) {
			return AppFileUtil.deleteRecursively(file);
		}
		return false;
	}
	
	public void startPolling() {
		// Removing pending callbacks first keeps at most one refreshRunnable queued, however often
		// this is called.
		handler.removeCallbacks(refreshRunnable); 
		handler.postDelayed(refreshRunnable, 1000); 
	}
	
	public void stopPolling() {
		handler.removeCallbacks(refreshRunnable); 
	}

	@Override
	public void onBackPressed() {
		// Moves up one level until /mnt is reached, where back falls through to the default and
		// leaves the activity.
		if (!currentDir.getAbsolutePath().equals("/mnt")) {
			navigateUp();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explore);
		initViews();
		Intent intent = getIntent();
		// MainActivity.openBrowser sends the "extra data" path; a missing or nonexistent path
		// falls back to /mnt.
		String extParam = intent.getStringExtra("extra data");
		File path = null;
		if (extParam != null) {
			path = new File(extParam);
		}
		if (extParam != null && path.exists()) {
			navigateTo(path);
		} else {
			navigateToRoot();
		}
		setSelection(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, final View v, final int position,
			long id) {
		super.onListItemClick(l, v, position, id);
		// The refresh entry is recognised by its label, and tapping it relists currentDir.
		if(fileItems.get(position).getName().equals(getString(R.string.current_dir))){
			navigateTo(currentDir);
		}else{
			// The stored name is relative to currentDir; at /mnt, File("/mnt", "/sdcard") still
			// resolves to /mnt/sdcard.
			File file = new File(currentDir.getAbsolutePath(),fileItems.get(position).getName());
			if(file!=null){
				navigateTo(file);
			}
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
		// The banner appears only after AppFileUtil reports unlocked, and it is rebuilt on every
		// resume.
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
