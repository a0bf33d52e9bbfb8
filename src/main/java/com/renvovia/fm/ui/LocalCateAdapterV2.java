/*
 * Shows LocalAlbum_Video entries in a grid, with an optional single header view at position 0.
 * Once a header is set, every adapter position shifts by one. getItemCount adds one,
 * getItemViewType marks position 0 as the header, and onBindViewHolder subtracts one before items
 * is indexed. Header holders skip the view lookups, and onAttachedToRecyclerView makes the header
 * span the whole grid row. Taps on an item's cover image go to the registered OnItemClickListener
 * along with the item's index in items.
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
import com.renvovia.fm.bean.LocalAlbum_Video;
import com.renvovia.fm.utils.GlideHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class LocalCateAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> 
{
    /**
     * Backing list for the normal rows; its indexes are adapter positions minus one when a header
     * exists.
     */
    List<LocalAlbum_Video> items = new ArrayList<>();

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;

    public void setOnItemClickListener(LocalCateAdapterV2.OnItemClickListener listener) {
        this.mListener = listener;
    }
    public void setHeaderView(View headerView)
    {
        mHeaderView = headerView;
        // Reports an insertion at 0 because getItemCount grows by one as soon as mHeaderView is
        // non-null.
        notifyItemInserted(0);
    }
    public View getHeaderView()
    {
        return mHeaderView;
    }

    public void addDatas(Object data)
    {
        // The argument must be an ArrayList, or the cast throws; its elements are cast to
        // LocalAlbum_Video only when a row is bound.
        items.addAll((ArrayList) data);
        notifyDataSetChanged();
    }
    public void removeAll()
    {
        // Nothing is notified here, so rows already on screen change only after a later notify
        // call.
        items.clear();
    }
    public void addData(Object data)
    {
        // Throws ClassCastException unless data is a LocalAlbum_Video.
        items.add((LocalAlbum_Video) data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Without a header, position 0 is an ordinary item, so every row is normal.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // All header holders wrap the one mHeaderView instance; other types inflate a fresh
       // double-column item layout.
       if(mHeaderView!=null&&viewType==TYPE_HEADER) return new Holder(mHeaderView);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_cate_column_double, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type=getItemViewType(position);
        // The header has no item data, and its holder fields are null, so binding stops here.
        if (type==TYPE_HEADER)return;
        if (viewHolder instanceof Holder) {
            // With a header, position 3 maps to items index 2; without one it maps to index 3.
            int pos = mHeaderView == null ? position : position - 1;
            final LocalAlbum_Video object = items.get(pos);
            Holder itemHolder = (Holder) viewHolder;
            itemHolder.mTextView.setText(object.getAlbumName());
            GlideHelper.CreatedGlide().load(object.getAlbumIcon()).into(itemHolder.mImageView);

            itemHolder.mTextView2.setVisibility(View.VISIBLE);
            int curIndex = object.getCurIndex();
            // curIndex is shown one higher than stored, so a stored 0 reads as episode 1.
            curIndex++;
            itemHolder.mTextView2.setText("观看至第" + curIndex + "集");
            itemHolder.mImageViewPlaying.setVisibility(View.GONE);
            // The click reports pos and object as they were at bind time.
            itemHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) mListener.onItemClick(pos, object);
                }
            });
        }
    }
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position-1;
    }


    @Override
    public int getItemCount() {

        int count=(items!=null?items.size():0);
        if (null!=mHeaderView)
        {
            count++;
        }
        return  count;

    }

    class Holder extends RecyclerView.ViewHolder
    {
        RoundedImageView mImageView;
        TextView mTextView;
        TextView mTextView2;
        ImageView mImageViewPlaying;
        ImageView mImageViewVip;
        public Holder(View view)
        {
            super(view);
            // The header layout has none of the item ids, so the lookups are skipped and the
            // fields stay null.
            if (view == mHeaderView)
            {
                return;
            }
            mImageView = view.findViewById(R.id.item_grid_cate_img);
            mTextView = view.findViewById(R.id.item_grid_cate_name);
            mTextView2 = view.findViewById(R.id.item_grid_cate_name2);
            mImageViewPlaying= view.findViewById(R.id.playing_state_iv);
            mImageViewVip = view.findViewById(R.id.qr_vip_code);
        }
    }
    private OnItemClickListener mListener;
    interface OnItemClickListener {
        void onItemClick(int position, LocalAlbum_Video item);
    }
    public boolean isHeader(int position) {
        return position == 0 && mHeaderView != null;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager)
        {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position)
                {
                    // With a span count of 2, the header fills both columns and each item takes
                    // one, giving two items per row; other layout managers keep their default
                    // sizing.
                    return isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

}
