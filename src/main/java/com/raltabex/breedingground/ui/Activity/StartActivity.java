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
import com.orhanobut.logger.a;
import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.d_2;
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
        b_2.a(this)
                .a()
                .a(
                        d_2.a.d
                )
                .c_();
        initViews();

        fadeInAnimation.setDuration(500);

        experienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayHandler.removeMessages(1);
                if (SpUtils.get(context, "token").equals("")) {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(StartActivity.this, HomeActivity.class));
                }
                finish();
            }
        });
        if (!SpUtils.get(context, "token").equals("")) {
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

    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    if (SpUtils.get(context, "token").equals("")) {
                        startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(StartActivity.this, HomeActivity.class));
                    }
                    finish();
                    break;
            }
        }
    };

    private void autoLogin() {
        OkGo.<String>b("http://farm-service.example/api/app_login")
                .tag(this)
                .params("username", SpUtils.get(context, "account"))
                .params("password", SpUtils.get(context, "password"))
                .execute(new StringCallback() {
                    @Override
                    public void a() {
                        super.a();
                    }

                    @Override
                    public void b(Response<String> response) {
                        a.b(response.b() + response.a());
                    }

                    @Override
                    public void c(Response<String> response) {
                        try {
                            if (ResponseUtils.isSuccess(response.c())) {
                                LoginBean userBean = new Gson().fromJson(ResponseUtils.extractData(response.c())
                                        , new TypeToken<LoginBean>() {
                                        }.getType());
                                SpUtils.put(context, "token", userBean.getToken());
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
        if (keyCode == event.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
