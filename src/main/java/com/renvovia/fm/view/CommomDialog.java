/*
 * A confirm-style dialog. The constructors set the context, theme, HTML body text and close
 * listener, and the chained setters store a title and button label. onCreate then inflates the
 * layout and fills the views from those fields, so setters take effect only if called before the
 * dialog is first shown. The submit button reports true to the listener and leaves the dialog
 * open, while the cancel image reports false and dismisses it.
 */
package com.renvovia.fm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvovia.fm.R;

public class CommomDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    /**
     * Defaults to empty so Html.fromHtml in initView gets a non-null string when a constructor
     * omits content.
     */
    private String content = "";
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private ImageView cancelImage;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;

    /**
     * Leaves content empty.
     */
    public CommomDialog(Context context) {
        // Uses the default dialog theme rather than R.style.dialog and sets no listener, so taps
        // only dismiss through the cancel image.
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(@NonNull Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(@NonNull Context context,
                        int themeResId,
                        String content,
                        OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Returning this allows chains such as new CommomDialog(ctx,
     * body).setTitle(t).setPositiveButton(ok).show().
     */
    public CommomDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name){
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name){
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Taps outside the window no longer close it, while back-key cancelling keeps Dialog's
        // default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        contentTxt = findViewById(R.id.content);

        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelImage = findViewById(R.id.cancel);
        cancelImage.setOnClickListener(this);

        // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older versions fall back to the
        // one-argument fromHtml.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            contentTxt.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT));
        }else{
            contentTxt.setText(Html.fromHtml(content));
        }

        // An empty or null label hides the submit button, so without setPositiveButton only the
        // cancel image is shown.
        if(TextUtils.isEmpty(positiveName)){
            submitTxt.setVisibility(View.GONE);
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                submitTxt.setText(Html.fromHtml(positiveName,Html.FROM_HTML_MODE_COMPACT));
            }else{
                submitTxt.setText(Html.fromHtml(positiveName));
            }
        }

        // The title follows the same rule, where an empty or null title is hidden.
        if(TextUtils.isEmpty(title)){
            titleTxt.setVisibility(View.GONE);
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                titleTxt.setText(Html.fromHtml(title,Html.FROM_HTML_MODE_COMPACT));
            }else{
                titleTxt.setText(Html.fromHtml(title));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                if(listener != null){
                    // The dialog stays open after a confirm, so the listener must dismiss it if
                    // needed.
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                if(listener != null){
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            default:break;
        }
    }


    /**
     * Receives the dialog itself so the handler can dismiss it.
     */
    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }
}
