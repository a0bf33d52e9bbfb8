/*
 * Adapter for the album grid, with an optional header view that takes position 0 and shifts every
 * album down by one. Albums live in items, which the hosting activities fill through addDatas or
 * addData and empty through clearData. Binding sets the title, loads the large cover through
 * GlideHelper, hides the playing indicator and sends image taps to the listener with the data
 * index and album. When attached to a GridLayoutManager, the header spans the whole row and each
 * album takes one cell.
 */
package com.renvovia.fm.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovia.fm.R;
import com.renvovia.fm.opensdk.entity.AlbumData;
import com.renvovia.fm.utils.GlideHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; list indexes equal adapter positions only when there is no header.
     */
    List<AlbumData> items = new ArrayList<>();
    private OnItemClickListener mListener;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;

    interface OnItemClickListener {
        public void onItemClick(int pos,AlbumData data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Notifies an insert at 0 because setting a header raises getItemCount by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }


    /**
     * The argument must be an ArrayList of AlbumData, otherwise the cast throws
     * ClassCastException.
     */
    public void addDatas(Object data) {
        items.addAll((ArrayList) data);
        notifyDataSetChanged();
    }
    public void clearData(){
        if(items!=null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike clearData this sends no change notification, so the caller must refresh the view
     * itself.
     */
    public void removeAll(){
        items.clear();
    }
    public void addData(Object data) {
        items.add((AlbumData) data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(mHeaderView == null){
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single header view is wrapped directly instead of being inflated, so only one header
        // row can exist.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_cate_column_double, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header rows carry no album and their holder has no child views to fill.
        if (getItemViewType(position) == TYPE_HEADER) return;
        if (holder instanceof Holder) {
            // With a header, position 3 maps to items index 2; without one the position is used
            // unchanged.
            final int pos = mHeaderView == null ? position : position - 1;
            final AlbumData album = items.get(pos);
            Holder h = (Holder) holder;
            h.mTextView.setText(album.getAlbum_title());
            GlideHelper.CreatedGlide().load(album.getCover_url_large()).into(h.mImageView);
            h.mImageViewPlaying.setVisibility(View.GONE);

            // Each bind replaces the click listener, so the pos and album captured here always
            // belong to the latest bind.
            h.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onItemClick(pos,album);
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
        // The null check keeps the count at 0, plus the header if any, when items is absent.
        int normalSize = items != null ? items.size() : 0;
        return mHeaderView == null ? normalSize : normalSize + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView mImageView;
        ImageView mImageViewVip;
        ImageView mImageViewPlaying;
        TextView mTextView;

        public Holder(View view) {
            super(view);
            // The header view is returned early, so its image and text fields stay null.
            if (view == mHeaderView)
                return;
            mImageView = view.findViewById(R.id.item_grid_cate_img);
            mTextView = view.findViewById(R.id.item_grid_cate_name);

            mImageViewPlaying = view.findViewById(R.id.playing_state_iv);
            mImageViewVip = view.findViewById(R.id.qr_vip_code);
        }
    }

    public boolean isHeader(int position) {
        return position == 0 && mHeaderView != null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The header spans the full row, normal items take one cell
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // E.g. with a span count of 2 the header fills both columns and each album
                    // fills one.
                    return isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
