/*
 * Login screen that prefills the account and password from SpUtils, checks the network and the
 * fields when the login button is tapped, and posts the credentials. On a success code it stores
 * the account, password, token and user id in SpUtils, opens HomeActivity, runs the App object's
 * onCreate again and finishes. Any other outcome only shows a toast. initViews must run before
 * restoreCredentials and setupListeners, because both use the views it looks up.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.raltabex.breedingground.App;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.LoginBean;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.raltabex.breedingground.utils.SpUtils;

public class LoginActivity extends MyBaseActivity {

    EditText accountEditText;
    EditText passwordEditText;
    Button loginButton;
    private ImageView clearImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        restoreCredentials();
        setupListeners();
    }

    private void restoreCredentials() {
        // Reads the values that a successful login writes in login(), so a returning user finds
        // the fields already filled in.
        accountEditText.setText(SpUtils.getString(context, "account"));
        passwordEditText.setText(SpUtils.getString(context, "password"));
    }

    //按钮触发事件
    private void setupListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only after every check in validateInput passes.
                if(validateInput()){
                    login();
                }
            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the fields; the values saved in SpUtils stay until the next
                // successful login overwrites them.
                accountEditText.setText("");
                passwordEditText.setText("");
            }
        });
    }

    private boolean validateInput() {

        String hints ;

        // Checks run in this order and stop at the first failure, each with its own toast:
        // network, then account, then password.
        if(!NetworkUtils.isConnected()){
            hints = "请检查网络连接";
            ToastUtils.showShort(hints);
            return false;
        }
        // Because of trim, whitespace-only input counts as empty, but login sends the untrimmed
        // text.
        if(accountEditText.getText().toString().trim().equals("")){
            hints = "请输入登录账号";
            ToastUtils.showShort(hints);
            return false;
        }
        if(passwordEditText.getText().toString().trim().equals("")){
            hints = "请输入登录密码";
            ToastUtils.showShort(hints);
            return false;
        }
        return true;
    }

    private void initViews(){
        accountEditText = (EditText) findViewById(R.id.AccountEditext);
        passwordEditText = (EditText) findViewById(R.id.AccountPassword);
        loginButton = (Button) findViewById(R.id.LoginButton);
        clearImage = (ImageView) findViewById(R.id.ClearImage);
    }


    //登陆接口
    private void login() {
        ActivityHelper.hideKeyboard(this);
        // Posts username and password as form parameters. A transport error logs the message with
        // the HTTP code and shows a generic failure toast.
        OkGo.<LxResponse<LoginBean>>post("https://api.example/api/app_login")
                .tag(this)
                .params("username",accountEditText.getText().toString())
                .params("password",passwordEditText.getText().toString())
                .execute(new LxResponseCallback<LxResponse<LoginBean>>(this) {


                    @Override
                    public void onFinish() {
                        super.onFinish();


                    }

                    @Override
                    public void onError(Response<LxResponse<LoginBean>> response) {
                        Logger.d(response.message()+response.code());
                        ToastUtils.showShort("登录失败");
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<LoginBean>> response) {

                        // Only a success code stores anything; otherwise the server's message is
                        // toasted and the screen stays open.
                        if(ResponseUtils.isSuccess(response.body().error_code)){
                            SpUtils.putString(LoginActivity.this.context,"account", accountEditText.getText().toString());
                            SpUtils.putString(LoginActivity.this.context,"password", passwordEditText.getText().toString());
                            // The token and user id come from the LoginBean in the response data.
                            SpUtils.putString(LoginActivity.this.context,"token", response.body().data.getToken());
                            SpUtils.putString(LoginActivity.this.context,"uuid", response.body().data.getId());
                            // Storage is written before HomeActivity opens and the App object's
                            // onCreate runs again; finish then removes this screen from the back
                            // stack.
                            openActivity(HomeActivity.class);
                            ((App)getApplication()).onCreate();
                            finish();
                        }
                        else{
                            ToastUtils.showShort(response.body().message);
                        }

                    }
                });
    }


}
