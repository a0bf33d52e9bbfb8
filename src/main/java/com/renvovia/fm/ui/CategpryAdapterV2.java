/*
 * Feeds the category grid, with an optional header view at adapter position 0. When the header is
 * set, every data row sits one position after its index in items, and getItemViewType,
 * onBindViewHolder, getRealPosition and getItemCount all apply that offset. Under a
 * GridLayoutManager the header spans the full row. A tap on a row's image reports its index in
 * items and its item to the registered listener.
 */
package com.renvovia.fm.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovia.fm.R;
import com.renvovia.fm.opensdk.entity.CustomCategoryData;
import com.renvovia.fm.utils.GlideHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CategpryAdapterV2  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int TYPE_HEADER = 0;  //说明是带有Header的
	public static final int TYPE_NORMAL = 1;
	private View mHeaderView;
	List<CustomCategoryData> items = new ArrayList<>();
	private OnItemClickListener mListener;

	public void setOnItemClickListener(OnItemClickListener listener){
		this.mListener = listener;
	}

	/**
	 * Reports an insertion at position 0, which shifts every data row down by one.
	 */
	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyItemInserted(0);
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	/**
	 * Appends and refreshes everything; the argument must be an ArrayList, or the cast throws
	 * ClassCastException.
	 */
	public void addDatas(Object datas){
		items.addAll((ArrayList)datas);
		notifyDataSetChanged();
	}

	/**
	 * Clears without notifying, so the list keeps showing the old rows until some later notify.
	 */
	public void removeAll(){
		items.clear();
	}

	public void addData(Object data){
		items.add((CustomCategoryData) data);
		notifyDataSetChanged();
	}

	public void clearData() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With no header every position is a normal row; with one, only position 0 is the header.
		if(mHeaderView == null) return TYPE_NORMAL;
		else if(position == 0) return TYPE_HEADER;
		return TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The header type always wraps the one stored header view, whatever the parent.
		if( mHeaderView != null && viewType == TYPE_HEADER)
			return new Holder(mHeaderView);
		View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_cate_column_double,parent,false);
		return new Holder(root);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		// The header needs no binding, and its holder has no child views to fill.
		if( viewType == TYPE_HEADER )
			return;
		if (holder instanceof Holder) {
			// Header present: position 3 maps to items index 2. The index and the item are
			// captured for the click listener.
			final int pos = mHeaderView == null ? position : position - 1;
			final CustomCategoryData object = items.get(pos);
			Holder viewHolder = (Holder) holder;
			viewHolder.mTextView.setText(object.getName());
			GlideHelper.CreatedGlide().load(object.getCover_url()).into(viewHolder.mImageView);
			viewHolder.mImageViewPlaying.setVisibility(View.GONE);
			// Only the image is clickable, not the whole row.
			viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mListener != null) {
						mListener.onItemClick(pos, object);
					}
				}
			});
		}
	}

	public int getRealPosition(RecyclerView.ViewHolder holder) {
		int position = holder.getLayoutPosition();
		return mHeaderView == null ? position : position - 1;
	}

	@Override
	public int getItemCount() {
		// Data size plus one for the header, e.g. 5 categories with a header gives 6; a null list
		// counts as 0.
		return mHeaderView == null ? ((items != null) ? items.size() : 0) : ((items != null) ? items.size() : 0) + 1;
	}

	public boolean isHeader(int position) {
		return mHeaderView != null && position == 0;
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// Applies only if a GridLayoutManager is already set when the adapter is attached; with
		// span count 2 the header takes 2 spans and each category takes 1.
		if(manager instanceof GridLayoutManager){
			final GridLayoutManager gridLayoutManager = (GridLayoutManager)manager;
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
				}
			});
		}
	}

	class Holder extends RecyclerView.ViewHolder {

		TextView mTextView;
		RoundedImageView mImageView;
		ImageView mImageViewPlaying;
		ImageView mImageViewVip;
		public Holder(@NonNull View itemView) {
			super(itemView);
			// The header holder skips the lookups, so its fields stay null; onBindViewHolder
			// returns before touching them.
			if (itemView == mHeaderView) {
				return;
			}
			mImageView = itemView.findViewById(R.id.item_grid_cate_img);
			mTextView = itemView.findViewById(R.id.item_grid_cate_name);
			mImageViewPlaying = itemView.findViewById(R.id.playing_state_iv);
			mImageViewVip = itemView.findViewById(R.id.qr_vip_code);
		}
	}

	interface OnItemClickListener{
		void onItemClick(int position, CustomCategoryData model);
	}
}
