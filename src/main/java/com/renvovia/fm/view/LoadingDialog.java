package com.renvovia.fm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvovia.fm.R;

/**
 * A spinner with a message, built by Builder. Its view is made in code, so it needs no layout.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String message;
        private boolean isCancelable;
        private boolean isCancelOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Whether back closes the dialog.
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Whether a touch outside closes the dialog; only if it is cancelable too.
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDialog create() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(context));
            TextView messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);

            LoadingDialog dialog = new LoadingDialog(context, R.style.dialog);
            dialog.setContentView(layout);
            // setCanceledOnTouchOutside(true) also makes a dialog cancelable, so it goes first
            // and setCancelable has the last word: a dialog that is not cancelable closes neither
            // on back nor on a touch outside.
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            dialog.setCancelable(isCancelable);
            return dialog;
        }
    }
}
