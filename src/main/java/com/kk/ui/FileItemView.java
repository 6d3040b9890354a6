/*
 * A horizontal row built in code from a FileItem, with an icon on the left and the name text on
 * the right. setIcon and setText let a recycled row show a different item.
 */
package com.kk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FileItemView extends LinearLayout
{
	private TextView textView = null;
	private ImageView imageView = null;
	
	public FileItemView(Context context,FileItem item)
	{
		super(context);
		this.setOrientation(HORIZONTAL);

		imageView = new ImageView(context);
        imageView.setImageDrawable(item.getIcon());
        // Padding is in raw pixels, not scaled for screen density.
        imageView.setPadding(6, 14, 6, 14);
        LayoutParams imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(imageView,imageLP);
        
        textView = new TextView(context);
	    textView.setText(item.getName());
	    textView.setPadding(4, 6, 4, 6);
	    // The size is in scaled pixels, the unit TextView uses by default.
	    textView.setTextSize(20);
	    textView.setWidth(LayoutParams.WRAP_CONTENT);
	    textView.setHeight(LayoutParams.MATCH_PARENT);
	    textView.setGravity(Gravity.CENTER_VERTICAL);
	    // Long names wrap to at most two lines and end with an ellipsis.
	    textView.setMaxLines(2);
	    textView.setEllipsize(TextUtils.TruncateAt.END);


	    LayoutParams textLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    addView(textView,textLP);
	}
	
	public void setIcon(Drawable i){
		imageView.setImageDrawable(i);
	}
	
	public void setText(String str){
		textView.setText(str);
	}
}
