// Stands in for SwipeMenuRecyclerView (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView): the served
// com.yanzhenjie.recyclerview:support SwipeRecyclerView (load-more) under the name and listener type the app uses.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SwipeMenuRecyclerView extends SwipeRecyclerView {

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadMoreListener extends SwipeRecyclerView.LoadMoreListener {
    }
}
