/*
 * Declares two view-type constants, 1 for items and 0 for the empty view, and a listener interface
 * that deletes an entry or edits its head icon by position. getItemCount returns 0, so a
 * RecyclerView using this adapter never asks it to create or bind a holder.
 */
package com.renvovia.fm.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerEmptyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_EMPTY = 0;

    public interface onRecyclerViewListener{
        void deleteInfo(int position);
        void editHeadIcon(int position);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }



}
