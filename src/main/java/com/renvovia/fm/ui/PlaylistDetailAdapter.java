/*
 * Abstract adapter for playlist rows that inflates one row layout and leaves each row's content to
 * subclasses through bindData. SimpleHolder.bind passes the row's item together with curId, not
 * the row position, so subclasses can compare rows against the current id. items must be assigned
 * before rows are bound; getItemCount reports 0 while it is null.
 */
package com.renvovia.fm.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovia.fm.R;

import java.util.List;

public abstract class PlaylistDetailAdapter<T> extends RecyclerView.Adapter
{

    List<T> items;
    int curId = 0;
    public PlaylistDetailAdapter(int id)
    {
        curId = id;
    }

    public abstract void bindData(SimpleHolder holder, T item, int pos);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_playlist_detail_item, parent, false);
        return new SimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        SimpleHolder holder = (SimpleHolder) viewHolder;
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount()
    {
        return items != null ? items.size() : 0;
    }



    public int getCurId() {
        return curId;
    }

    public void setCurId(int curId) {
        // Nothing is notified here, so rows show the new id only once they are bound again.
        this.curId = curId;
    }

    class SimpleHolder extends RecyclerView.ViewHolder
    {
        TextView mTextView;
        TextView mTextView2;
        RelativeLayout mLayout;
        public SimpleHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.item_chapter_tag);
            mTextView2 = view.findViewById(R.id.song_title);
            mLayout = view.findViewById(R.id.container);
        }

        public void bind(T item)
        {
            bindData(this, item, curId);
        }




    }


}
