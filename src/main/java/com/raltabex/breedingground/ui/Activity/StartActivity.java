/*
 * Splash screen that requests the location permission group, then opens LoginActivity or
 * HomeActivity after a button tap or a five-second timeout, whichever comes first. The choice
 * depends only on whether the "token" string stored in SpUtils is empty (login) or not (home).
 * When a token already exists, autoLogin posts the saved account and password in the background
 * and overwrites the token on success. A refresh that arrives before navigation is therefore the
 * token the next screen sees. The back key is swallowed, so the timer or the button is the only
 * way out.
 */
package com.raltabex.breedingground.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.Bean.LoginBean;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.raltabex.breedingground.utils.SpUtils;

import org.json.JSONException;

public class StartActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setTitleBarVisible(false);
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.Group.LOCATION
                )
                .start();
        initViews();

        fadeInAnimation.setDuration(500);

        // Removes the pending timeout message first; otherwise the handler would fire later and
        // start a second activity from a screen that has already finished.
        experienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayHandler.removeMessages(1);
                if (SpUtils.getString(context, "token").equals("")) {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(StartActivity.this, HomeActivity.class));
                }
                finish();
            }
        });
        // Only a device with a stored token tries a silent login; a first launch just waits for
        // the timer and ends at LoginActivity.
        if (!SpUtils.getString(context, "token").equals("")) {
            autoLogin();
        }
        // 5 秒后自动跳转
        delayHandler.sendEmptyMessageDelayed(1, 5000);
    }

    Button       experienceButton;               //体验按钮


    private void initViews() {
        experienceButton = (Button) findViewById(R.id.Experience_Now);
    }

    AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

    /**
     * Created during construction on the main thread, so it uses the main looper and handleMessage
     * runs on the UI thread. It acts only on what == 1 and repeats the button's routing, so both
     * exits read the token at the moment they fire.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    if (SpUtils.getString(context, "token").equals("")) {
                        startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(StartActivity.this, HomeActivity.class));
                    }
                    finish();
                    break;
            }
        }
    };

    /**
     * Runs asynchronously and never navigates; its only effect is replacing the stored token.
     */
    private void autoLogin() {
        OkGo.<String>post("https://farm-service.example/api/app_login")
                .tag(this)
                .params("username", SpUtils.getString(context, "account"))
                .params("password", SpUtils.getString(context, "password"))
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Logger.d(response.message() + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A non-success result or a JSONException leaves the old token in
                            // place, so routing still goes to HomeActivity with it.
                            if (ResponseUtils.isSuccess(response.body())) {
                                LoginBean userBean = new Gson().fromJson(ResponseUtils.getData(response.body())
                                        , new TypeToken<LoginBean>() {
                                        }.getType());
                                SpUtils.putString(context, "token", userBean.getToken());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back presses; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
