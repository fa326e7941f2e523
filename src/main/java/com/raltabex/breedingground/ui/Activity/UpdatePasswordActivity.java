/*
 * Lets the user change their password. Three fields are checked locally, then the old password and
 * the confirmed new one are posted with the id from the UserInfoBean passed in the launching
 * intent. Each of the three icons flips its own boolean and switches its field between masked and
 * plain text. On success, the new password replaces the one kept in SpUtils under "password", the
 * value StartActivity sends for its silent login, and the screen closes. Otherwise the server's
 * message is shown and the user can retry.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.Bean.UserInfoBean;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.raltabex.breedingground.utils.SpUtils;

import java.util.List;

public class UpdatePasswordActivity extends MyBaseActivity {
    private EditText  oldPasswordEdit; // 原密码
    private EditText  newPasswordEdit; // 新密码
    private EditText  confirmPasswordEdit; // 确认密码
    private ImageView oldPasswordToggle; // 原密码显隐切换
    private ImageView newPasswordToggle; // 新密码显隐切换
    private ImageView confirmPasswordToggle; // 确认密码显隐切换
    private Button    sureButton;
    /**
     * Each flag mirrors whether its field currently shows plain text; all start false, the masked
     * state.
     */
    private boolean oldPasswordVisible = false;
    private boolean newPasswordVisible = false;
    private boolean confirmPasswordVisible = false;
    /**
     * Only its id is read, as the "id" request parameter.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setTitleText(R.id.TitleText, "修改密码");
        setBackButton(R.id.ImageBack);
        initViews();
        loadUserInfo();
        setToggleListeners();
    }

    private void loadUserInfo() {
        // Expects the launching intent to carry a serializable UserInfoBean under "UserInfo".
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("UserInfo");
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.OldPassword);
        newPasswordEdit = (EditText) findViewById(R.id.NewPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.NewPassword2);
        oldPasswordToggle = (ImageView) findViewById(R.id.OldPasswordImage);
        newPasswordToggle = (ImageView) findViewById(R.id.NewPasswordImage);
        confirmPasswordToggle = (ImageView) findViewById(R.id.NewPasswordImage2);
        sureButton = (Button) findViewById(R.id.SureButton);
    }

    /**
     * 设置确认按钮与密码显隐切换监听器
     */
    private void setToggleListeners() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every local check passes; validateInput shows its own
                // message for the first check that fails.
                if (validateInput()) {
                    submitPasswordChange();
                }
            }
        });
        oldPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first, then applies the new state: plain text uses
                // HideReturnsTransformationMethod with ic_kaiyan, and masking uses
                // PasswordTransformationMethod with ic_biyan. Swapping the transformation method
                // moves the cursor to the start, so it is put back at the end. The other two
                // toggles follow the same pattern on their own flags.
                oldPasswordVisible = !oldPasswordVisible;

                if (oldPasswordVisible) {
                    oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPasswordToggle.setImageResource(R.mipmap.ic_kaiyan);
                } else {
                    oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordToggle.setImageResource(R.mipmap.ic_biyan);
                }

                // 设置光标位置到末尾
                oldPasswordEdit.setSelection(oldPasswordEdit.getText().toString().length());
            }
        });

        newPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordVisible = !newPasswordVisible;

                if (newPasswordVisible) {
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordToggle.setImageResource(R.mipmap.ic_kaiyan);
                } else {
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordToggle.setImageResource(R.mipmap.ic_biyan);
                }

                // 设置光标位置到末尾
                newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
            }
        });

        confirmPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasswordVisible = !confirmPasswordVisible;

                if (confirmPasswordVisible) {
                    confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordToggle.setImageResource(R.mipmap.ic_kaiyan);
                } else {
                    confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordToggle.setImageResource(R.mipmap.ic_biyan);
                }

                // 设置光标位置到末尾
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().toString().length());
            }
        });
    }

    /**
     * 提交修改密码请求
     */
    private void submitPasswordChange() {

        // Disabled before the request so repeated taps cannot send duplicates. onFinish turns it
        // back on after either onSuccess or onError.
        sureButton.setEnabled(false);
        // The confirm field is sent as x_password; validateInput has already made it equal, after
        // trimming, to the new-password field. All values are trimmed, so leading or trailing
        // spaces never reach the server.
        OkGo.<LxResponse<List<String>>>post("https://farm-service.example/api/app_getuserinfo_edit")
                .tag(this)
                .params("id", userInfo.getId())
                .params("y_password", oldPasswordEdit.getText().toString().trim())
                .params("x_password", confirmPasswordEdit.getText().toString().trim())
                .execute(new LxResponseCallback<LxResponse<List<String>>>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        sureButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<LxResponse<List<String>>> response) {
                        com.orhanobut.logger.Logger.d(response.message());
                        ToastUtils.showShort("修改失败");
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<String>>> response) {
                        //对http请求结果进行解析
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            ToastUtils.showShort("修改成功");
                            // Stores the same trimmed value that was sent, keeping the saved
                            // password in step with the server for StartActivity's autoLogin.
                            SpUtils.putString(context, "password", confirmPasswordEdit.getText().toString().trim());
                            finish();
                        }else {
                            // A non-success error_code shows the server's own message and keeps
                            // the screen open for another try.
                            ToastUtils.showShort(response.body().message);
                        }
                    }

                });
    }

    /**
     * 用户输入校验
     */
    private boolean validateInput() {
        String toastMessage; // Toast闪现文本变量

        // Checks run in a fixed order and only the first failure is reported: network, empty old,
        // empty new, empty confirm, then mismatch. For example, "abc " and "abc" pass the match
        // check because both sides are trimmed, while "   " counts as empty.
        if (!NetworkUtils.isConnected()) {
            toastMessage = "请检查网络连接";
        } else if (oldPasswordEdit.getText().toString().trim().equals("")) {
            toastMessage = "请输入原密码";
        } else if (newPasswordEdit.getText().toString().trim().equals("")) {
            toastMessage = "请输入新密码";
        } else if (confirmPasswordEdit.getText().toString().trim().equals("")) {
            toastMessage = "请再次输入密码";
        } else if (!newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())) {
            toastMessage = "两次新密码不一致";
        } else {
            return true;
        }
        // 统一显示 Toast
        ToastUtils.showShort(toastMessage);
        return false;
    }
}
