/*
 * List adapter that shows FileItem objects as FileItemView rows. A recycled row is reused by
 * resetting its text and icon.
 */
package com.kk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseAdapter
{
	private Context context = null;
	private List items = new ArrayList();
	
	public FileAdapter(Context c) {
		super();
		context = c;
	}
	
	/**
	 * Keeps the caller's list itself and sends no change notification, so the adapter must be
	 * notified separately.
	 */
	public void setItems(List l) {
		items = l;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		FileItemView iv = null;
		if(view == null) {
			iv = new FileItemView(context, (FileItem)items.get(position));
		} else {
			iv = (FileItemView)view;
			iv.setText(((FileItem)items.get(position)).getName());
			iv.setIcon(((FileItem)items.get(position)).getIcon());
		}
		return iv;
	}
	
	
}
