/*
 * Draws a drawable divider under list rows and reserves space for it. getItemOffsets adds
 * mDividerHeight pixels below every item. onDrawOver paints the divider at its own intrinsic
 * height just below each attached child except the last, optionally inset from both sides.
 */
package com.renvovia.fm.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvovia.fm.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    /**
     * The margin is used as the reserved height. inset stays 0, so dividers span the full padded
     * width.
     */
    public SimpleDividerItemDecoration(Context context , int margin) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mDividerHeight = margin;
    }

    private int mDividerHeight;
    public SimpleDividerItemDecoration(Context context , int inset , int height) {
        this.inset = inset;
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mDividerHeight = height;
    }
    /**
     * A null divider falls back to the default line drawable; inset stays 0 here too.
     */
    public SimpleDividerItemDecoration(Context context, Drawable divider, int height) {
        if (divider == null) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        } else {
            mDivider = divider;
        }
        mDividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //这里指定内嵌距离
        outRect.set(0, 0, 0, mDividerHeight);
    }

    private int inset;
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stopping at childCount-1 skips the last attached child, which is the bottom visible row
        // and not necessarily the last adapter item.
        for (int i = 0; i < childCount-1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            // Example: width 720 with no padding and inset 16 gives bounds from 16 to 704; an
            // inset of 0 or less uses the full padded width.
            if (inset >0){
                mDivider.setBounds(left+inset, top, right-inset, bottom);
            }else {
                mDivider.setBounds(left, top, right, bottom);
            }
            mDivider.draw(c);
        }
    }
}
