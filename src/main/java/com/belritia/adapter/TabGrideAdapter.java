/*
 * Shows each string of the list in one RecyclerView cell; the cell's text view is looked up once
 * per holder, and its text is set on every bind.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;

import java.util.ArrayList;

/**
 * Brand words shown as tags in a grid, one cell per word.
 */
public class TabGrideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private ArrayList<String> data;

	public TabGrideAdapter(Context context, ArrayList<String> data) {
		mContext = context;
		this.data = data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflating with the parent and attachToRoot false applies the parent's layout params
		// while leaving it to RecyclerView to add the view.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_tab_gride, viewGroup, false);
		return new MyViewHolder(mView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		((MyViewHolder) viewHolder).tvWord.setText(data.get(position));
	}

	@Override
	public int getItemCount() {
		// The count follows the list's current size, so changes to the list show once the adapter
		// is notified.
		return data.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView tvWord;

		public MyViewHolder(View v) {
			super(v);
			tvWord = (TextView) v.findViewById(R.id.tv_word);
		}
	}
}
