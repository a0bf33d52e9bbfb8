/*
 * Lists a video album's episodes as numbered rows. Each row shows its 1-based position and a tag
 * chosen by seetype. The row at curPlayIndex also gets a highlight colour and a playing icon
 * loaded through GlideHelper. Tapping the number reports the position and its VideoData to the
 * listener. Every mutator except removeAll calls notifyDataSetChanged, so all rows are rebound and
 * the highlight moves with setCurPlayIndex.
 */
package com.renvovia.fm.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovia.fm.R;
import com.renvovia.fm.opensdk.constants.TransferConstants.SeeType;
import com.renvovia.fm.opensdk.entity.VideoData;
import com.renvovia.fm.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<VideoData> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until setCurPlayIndex is called; a value that
     * matches no position highlights nothing.
     */
    int curPlayIndex = 0;

    /**
     * The argument must be an ArrayList of VideoData, or the cast throws ClassCastException. Items
     * are appended, not replaced.
     */
    public void addDatas(Object obj) {
        items.addAll((ArrayList<VideoData>)obj);
        notifyDataSetChanged();
    }

    public int getCount(){
        return items.size();
    }

    /**
     * Does not notify, so the caller must follow with addDatas, addData or notifyDataSetChanged
     * before the list redraws.
     */
    public void removeAll() {
        items.clear();
    }

    public void addData(Object data) {
        items.add((VideoData) data);
        notifyDataSetChanged();
    }
    public VideoData getItem(int position) {
        return items.get(position);
    }

    public void setCurPlayIndex(int playIndex) {
        curPlayIndex= playIndex;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_column_simple, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Holder){
            final VideoData videoData = items.get(position);
            Holder realHolder = (Holder) holder;
            // The shown number is position+1, so row 0 reads "1".
            realHolder.mTextView.setText(""+(position+1));

            realHolder.mImageViewFlag.setVisibility(View.GONE);
            // Only the number text is clickable. The listener keeps the position from bind time,
            // which stays correct because every change rebinds all rows.
            realHolder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.onItemClick(position,videoData);
                    }
                }
            });
            // seetype 1 shows no tag, 2 shows the VIP tag, and any other value, including 0, shows
            // the paid tag.
            if (videoData.getSeetype() == SeeType.ALL_FREE){
                realHolder.mImageViewFlag.setVisibility(View.GONE);
            }else if (videoData.getSeetype() == SeeType.VIP_FREE){
                realHolder.mImageViewFlag.setVisibility(View.VISIBLE);
                realHolder.mImageViewFlag.setImageResource(R.drawable.ic_vip_tag);

            } else {

                realHolder.mImageViewFlag.setVisibility(View.VISIBLE);
                realHolder.mImageViewFlag.setImageResource(R.drawable.ic_fufei_tag);
            }


            // Both branches set the colour and the icon visibility, because a recycled holder
            // keeps whatever state the row it showed before left behind.
            if(curPlayIndex == position) {
                realHolder.mTextView.setTextColor(0xfffedc42);
                realHolder.mImageViewPlaying.setVisibility(View.VISIBLE);
                GlideHelper.CreatedGlide().load(R.drawable.ic_playing).into(realHolder.mImageViewPlaying);
            } else {
                realHolder.mTextView.setTextColor(0xff000000);
                realHolder.mImageViewPlaying.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView mTextView;
        ImageView mImageViewFlag;
        View mContainer;
        ImageView mImageViewPlaying;
        public Holder(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
            mTextView = itemView.findViewById(R.id.item_grid_cate_name);
            mImageViewFlag = itemView.findViewById(R.id.qr_vip_code);
            mImageViewPlaying = itemView.findViewById(R.id.playing_state_iv);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position, VideoData videoData);
    }
    /**
     * Null until setOnItemClickListener is called; clicks are dropped while it is null.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
}
