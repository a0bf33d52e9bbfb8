/*
 * RecyclerView adapter that shows AlbumData items as cover-and-title grid cells, with an optional
 * header view at position 0 that shifts every album down by one. Data positions are mapped back
 * by taking the header off. Once attached to a GridLayoutManager, the header spans the whole row. A
 * tap on a cover forwards the data position and the album to OnItemClickListener.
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

public class CateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned directly by getDataList, so outside changes to it need a notify call from the
     * caller.
     */
    List<AlbumData> items;

    private OnItemClickListener mListener;
    private View mHeaderView;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    public CateAdapter() {
        items = new ArrayList<>();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The insert notice covers the new position 0; every album's adapter position moves up by
        // one from here on.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addDatas(Object object) {
        // The argument must be an ArrayList of AlbumData, since the unchecked cast rejects
        // anything else.
        items.addAll((ArrayList<AlbumData>) object);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Unlike clearData, this does not notify, so the caller must notify before the list is next
     * bound.
     */
    public void removeAll() {
        items.clear();
    }

    public void addData(Object obj) {
        items.add((AlbumData) obj);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public List<AlbumData> getDataList() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the supplied view itself, so only one header cell can exist.
        if (mHeaderView != null && viewType == TYPE_HEADER) return new Holder(mHeaderView);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_cate_column_double, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header has no album data to bind.
        if (getItemViewType(position) == TYPE_HEADER) return;
        if (holder instanceof Holder) {
            // Uses the position being bound; with a header, position 3 maps to items index 2.
            final int pos = mHeaderView == null ? position : position - 1;
            final AlbumData object = items.get(pos);
            Holder vh = (Holder) holder;
            vh.mTextView.setText(object.getAlbum_title());
            GlideHelper.CreatedGlide().load(object.getCover_url_large()).into(vh.mImageView);
            // The playing indicator is always hidden for these cells.
            vh.mImageViewPlaying.setVisibility(View.GONE);
            vh.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // pos and object are captured at bind time, so a click reports the album
                        // bound when the cell was last bound.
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
        // A null list counts as empty, and the header adds one, so an empty list with a header
        // gives 1.
        int count = (items != null ? items.size() : 0);
        if (mHeaderView == null) {
            return count;
        } else
            return count + 1;
    }

    public boolean isHeader(int position) {
        return position == 0 && mHeaderView != null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mManager;
        if ((mManager = recyclerView.getLayoutManager()) instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) mManager);
            // the header spans the full row
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, the header takes both spans while each album takes
                    // 1, giving two covers per row.
                    return isHeader(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView mImageView;
        TextView mTextView;
        ImageView mImageViewPlaying;
        ImageView mImageViewVip;

        public Holder(View itemView) {
            super(itemView);
            // For the header view the lookups are skipped, so all four fields stay null and must
            // not be used for it.
            if (itemView == mHeaderView) return;
            mImageView = itemView.findViewById(R.id.item_grid_cate_img);
            mTextView = itemView.findViewById(R.id.item_grid_cate_name);
            mImageViewPlaying = itemView.findViewById(R.id.playing_state_iv);
            mImageViewVip = itemView.findViewById(R.id.qr_vip_code);
        }
    }

    interface OnItemClickListener {
        public void onItemClick(int position, AlbumData data);
    }


}
