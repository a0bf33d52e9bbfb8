/*
 * An overlay container that swaps in an error view. Each showError variant makes the layout
 * visible, clears its children, lazily inflates the error view once and reuses it, sets the text
 * and image, then adds it to fill the parent with an optional click listener. A loading view is
 * also inflated lazily from the same layout resource and returned to callers.
 */
package com.renvovia.fm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovia.fm.R;

public class TipsLayout extends RelativeLayout{
    View errorLayout;
    TextView errorText;
    ImageView errorImg;
    View loadingLayout;
    ImageView progressImg;
    TextView loadingText;
    LayoutInflater inflater;
    Context context;

    public TipsLayout(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public TipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public View errorView(OnClickListener clickListener) {
        getErrorLayout().setOnClickListener(clickListener);
        return errorLayout;
    }

    public void showError(int textId, int imgId) {
        showError(textId, imgId, null);
    }

    public void showError(int textId, int drawbleId, OnClickListener clickListener) {
        setVisibility(View.VISIBLE);
        String tips = "";
        // A textId of 0 or below means no string, so tips stays empty and the existing error text
        // is kept.
        if (textId > 0) {
            tips = getResources().getString(textId);
        }
        showError(tips, drawbleId, clickListener);
    }

    public void showError(CharSequence text, int drawbleId, OnClickListener clickListener) {
        setVisibility(View.VISIBLE);
        // Removes any tip view added before, so the error view ends up the only child.
        removeAllViews();
        // errorText is filled only by getErrorLayout, so it runs first.
        getErrorLayout();
        if (!TextUtils.isEmpty(text)) {
            errorText.setText(text);
        }
        // The image is set on every call, unlike the text, which is kept when empty.
        errorImg.setImageResource(drawbleId);

        // errorView re-attaches the listener that getErrorLayout just cleared, and a null listener
        // leaves the view without one.
        addView(errorView(clickListener), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    public void showErrorLayout(OnClickListener clickListener) {
        setVisibility(View.VISIBLE);
        removeAllViews();
        addView(errorView(clickListener), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    public View getErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflater.inflate(R.layout.tips_loading_layout, null);
            errorText = errorLayout.findViewById(R.id.tipslayout_error_text);
            errorImg = errorLayout.findViewById(R.id.tipslayout_error_img);
        }
        // The listener is cleared on every call so an earlier handler never fires on reuse, and
        // errorView sets a new one afterward.
        errorLayout.setOnClickListener(null);
        return errorLayout;
    }

    public View getLoadingLayout() {
        if (loadingLayout == null) {
            // Inflated from the same layout as the error view but held as a separate instance.
            loadingLayout = inflater.inflate(R.layout.tips_loading_layout, null);
            loadingText = loadingLayout.findViewById(R.id.tipslayout_loading_text);
            progressImg = loadingLayout.findViewById(R.id.progress_img);
        }
        return loadingLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Forwards the listener to the first child, the shown tip view, instead of this layout,
        // and with no child the listener is dropped.
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(listener);
        }
    }
}
