/*
 * Screen for picking a baby's age, with buttons that raise or lower an age counter, a confirm
 * button whose handler does nothing and a skip button that closes the screen. uiHandler saves the
 * user and sets the ZTOS_USER mode, then finishes, on message 0, and shows the message text as a
 * toast for any other code.
 */
package com.renvovia.fm.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.R;
import com.renvovia.fm.opensdk.entity.UserData;

public class BabyAgeActivity extends HorizontalActivity {
    Context mContext;
    TextView mTvAge;
    UserData user;
    ImageView mIvAgePlus;
    ImageView mIvAgeReduce;
    /**
     * Starts at 1 and changes by one per tap, with no limit in either direction.
     */
    int age = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_age_layout);
        mContext = this;
        // Taken from getUserData; uiHandler later stores it with setUser when it is not null.
        user = BaseApplication.getApplication().getUserData();
        mTvAge = findViewById(R.id.baby_age);
        findViewById(R.id.age_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                age++;
                mTvAge.setText(String.valueOf(age));
            }
        });
        findViewById(R.id.age_reduce_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                age--;
                mTvAge.setText(String.valueOf(age));
            }
        });

        findViewById(R.id.age_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.jump_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Created without a Looper, so it handles messages on the thread that builds the activity.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (user != null) {
                    BaseApplication.getApplication().setUser(user);
                    BaseApplication.getApplication().setUserMode(UserMode.ZTOS_USER);
                }
                finish();
            }else{
                // msg.obj must be a String, otherwise the cast throws ClassCastException.
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
