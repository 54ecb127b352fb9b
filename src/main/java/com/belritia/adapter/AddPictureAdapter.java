/*
 * Shows a grid of picture thumbnails, one cell per bitmap, and in edit mode shows a delete button
 * on cells whose matching entry in the string list is not null. The bitmap list sets the cell
 * count. The string list is read at the same position, so the two lists act as one list of pairs.
 * A delete removes the pair from both lists, sends message 1013 to the handler if there is one,
 * and redraws the grid. refresh swaps in a new bitmap list and edit flag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belritia.app.R;

import java.util.ArrayList;

public class AddPictureAdapter extends BaseAdapter{
	private Context mContext;
	private int width;
	private int height;
	/**
	 * The constructors assign the caller's lists directly without copying, so removals made in
	 * getView change the caller's lists too.
	 */
	private ArrayList<Bitmap> pictrueList = new ArrayList<Bitmap>();
	private LayoutInflater mInflater;
	private ArrayList<String> pictrueURLList;
	private boolean isEdit;
	Handler handler = null;
	/**
	 * The three constructors differ only in parameter order and whether a handler is given; with
	 * this one the handler stays null, so deletions send no message.
	 */
	public AddPictureAdapter(Context context,int width,int height,ArrayList<Bitmap> pictrueList,ArrayList<String> list,boolean isEdit){
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.width = width;
		this.height = height;
		this.pictrueList = pictrueList;
		this.pictrueURLList = list;
		this.isEdit = isEdit;
	} 
	public AddPictureAdapter(Context context,int width,int height,ArrayList<Bitmap> pictrueList,ArrayList<String> list,boolean isEdit,Handler handler){
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.width = width;
		this.height = height;
		this.pictrueList = pictrueList;
		this.pictrueURLList = list;
		this.isEdit = isEdit;
		this.handler = handler;
	} 
	public AddPictureAdapter(Context context,Handler handler,int width,int height,ArrayList<Bitmap> pictrueList,ArrayList<String> list,boolean isEdit){
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.width = width;
		this.height = height;
		this.pictrueList = pictrueList;
		this.pictrueURLList = list;
		this.isEdit = isEdit;
		this.handler = handler;
	}
	
	/**
	 * Only the bitmap list is replaced; the string list is kept, so the new bitmap list must still
	 * line up with it index for index.
	 */
	public void refresh(ArrayList<Bitmap> pictrueList,boolean isEdit2){
		this.pictrueList = pictrueList;
		this.isEdit = isEdit2;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null bitmap list gives an empty grid instead of throwing.
		return pictrueList == null ? 0 : pictrueList.size();
	}

	@Override
	public Object getItem(int position) {
		return pictrueList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	public View getView(final int position, View convertView, ViewGroup parent){
		ViewHolder holder = new ViewHolder();
		final int index = position;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.picure_gird_item_layout, null);
			holder.img_img = (ImageView) convertView.findViewById(R.id.pic);
			holder.img_del = (ImageView) convertView.findViewById(R.id.pic_delete);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The string list must have at least as many entries as the bitmap list, because it is
		// read at every position getCount allows.
		final String url = pictrueURLList.get(position);
		if(isEdit){
			if(url != null){
				holder.img_del.setVisibility(View.VISIBLE);
				holder.img_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Removing the same index from both lists keeps the pairs aligned;
						// deleting cell 2 of 4, for example, moves cells 3 and 4 down to 2 and 3
						// before notifyDataSetChanged redraws.
						pictrueURLList.remove(index);
						pictrueList.remove(index);
						if(handler != null){
							handler.sendEmptyMessage(1013);
						}
						notifyDataSetChanged();
					}
				});
			} else{
				holder.img_del.setVisibility(View.GONE);
			}
		}
		Bitmap bmp = pictrueList.get(position);
		// The bitmap is scaled and centre-cropped to width by height for display.
		holder.img_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bmp, width, height));
		return convertView;
	}
	class ViewHolder{
		ImageView img_img,img_del;
	}
}
