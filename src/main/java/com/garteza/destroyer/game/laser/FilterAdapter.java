/*
 * Builds one list row per colour by loading the torch and beam images for the same index into the
 * row's two image views. FilterActivity supplies the two arrays and handles clicks itself.
 */
package com.garteza.destroyer.game.laser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class FilterAdapter extends BaseAdapter {
  Typeface tf;
	private final Activity context;
	private final Integer[] imgid_beam;
	private final Integer[] imgid_torch;
	public FilterAdapter(Activity context, Integer[] beam, Integer[] torch) {
		inflater = context.getLayoutInflater();
		this.context = context;
		this.imgid_beam = beam;
		this.imgid_torch = torch;
	}
LayoutInflater inflater;
@Override
@SuppressLint("ViewHolder")
	

	public View getView(int position, View view, ViewGroup parent) {

		 
	    // A new row is inflated on every call instead of reusing the passed-in view, which the
	    // lint suppression above allows.
	    View rowView =  inflater.inflate(R.layout.activity_row,null);
	   
	    ImageView imageView = rowView.findViewById(R.id.imageview_torch);
	    ImageView imageview_beam = rowView.findViewById(R.id.Imageview_beam);
	    imageview_beam.setImageResource(imgid_beam[position]);
	    imageView.setImageResource(imgid_torch[position]);
	    
		return rowView;
	}
	@Override
	public int getCount() {

		// The beam array sets the row count, so the torch array needs at least as many entries.
		return imgid_beam.length;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

}
