/*
 * Shows a user's name and mechanism from the UserInfoBean passed in the launching intent, and lets
 * the user change the password or replace the avatar. Tapping the avatar row opens a bottom popup
 * whose camera and gallery options start PictureSelector. The picked image returns through
 * onActivityResult, is compressed and sent by uploadImage, and the string the upload returns is
 * saved as the user's head by updateHead. userInfo is shared state: it is set once in onCreate,
 * forwarded to the password screen and read for the id in updateHead.
 */
package com.raltabex.breedingground.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.UserInfoBean;
import com.raltabex.breedingground.model.Bean.WorkListBean;
import com.raltabex.breedingground.ui.View.PhotoLookPopup;
import com.raltabex.breedingground.utils.ImageCompressUtils;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UserInformationActivity extends MyBaseActivity {

    private RelativeLayout updatePasswordLayout;
    private RelativeLayout userPicLayout;
    private TextView usernameText;
    private TextView mechanismText;


    /**
     * Set only by loadUserInfo from the intent; the password screen and the id in updateHead both
     * read it without a null check.
     */
    private UserInfoBean userInfo;
    /**
     * Replaced by each picker result in onActivityResult; the empty list it starts with is never
     * read before that.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Created again on every avatar tap. photoOptionClickListener dismisses whichever instance is
     * current, and that instance is always set by then because the listener is only handed to this
     * popup.
     */
    PhotoLookPopup photoPopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        setTitleText(R.id.TitleText, "个人资料");
        setBackButton(R.id.ImageBack);


        // initViews must come first: loadUserInfo writes to the text views and bindListeners
        // attaches to the layouts, and those fields stay null until they are found.
        initViews();
        loadUserInfo();
        bindListeners();

    }

    private void bindListeners() {
        updatePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The bean from this screen's intent goes on unchanged under the same "UserInfo"
                // key.
                bundle.putSerializable("UserInfo",userInfo);
                openActivity(UpdatePasswordActivity.class,bundle);
            }
        });

        userPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHelper.hideKeyboard(UserInformationActivity.this);
                // Only the first two option labels are filled; the last two are passed as empty
                // strings.
                photoPopup = new PhotoLookPopup(UserInformationActivity.this,photoOptionClickListener,"拍照","手机相册","","");
                photoPopup.setAnimationStyle(R.style.PopupAnimation);
                // The popup anchors to the activity's root view with id UserInformationActivity
                // and sits at the bottom centre.
                photoPopup.showAtLocation((View) findViewById(R.id.UserInformationActivity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

    }

    /**
     * The launching intent must carry a UserInfoBean under "UserInfo"; without it userInfo is null
     * and the first setText call throws.
     */
    private void loadUserInfo(){
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("UserInfo");
        mechanismText.setText(userInfo.getMechanism());
        usernameText.setText(userInfo.getName());
    }

    /**
     * Second step of the avatar change: path is the string the upload endpoint returned, stored
     * against the user's id. Only error_code and message of the body are read. A network error is
     * only logged, with no toast.
     */
    private void updateHead(String path) {
        PostRequest request = OkGo
                .post("http://service.example/api/app_getuserinfo_edit")
                .tag(this)
                .params("id", userInfo.getId())
                .params("head",path);
        request.execute(new LxResponseCallback<LxResponse<List<WorkListBean>>>(this) {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<LxResponse<List<WorkListBean>>> response) {
                Logger.d(response.message());
            }

            @Override
            public void onSuccess(Response<LxResponse<List<WorkListBean>>> response) {
                if (ResponseUtils.isSuccess(response.body().error_code)){
                    ToastUtils.showShort("头像修改成功");
                }else {
                    ToastUtils.showShort(response.body().message);
                }
            }
        });
    }


    private void initViews() {
        updatePasswordLayout = (RelativeLayout) findViewById(R.id.UpdatePasswordLayout);
        userPicLayout = (RelativeLayout) findViewById(R.id.UserPicLayout);
        usernameText = (TextView) findViewById(R.id.username);
        mechanismText = (TextView) findViewById(R.id.MechanismText);
    }


    /**
     * Both options crop to a 1:1 circle and compress, and both use request code
     * PictureConfig.CHOOSE_REQUEST, so onActivityResult handles camera and gallery alike. The
     * gallery is limited to exactly one image.
     */
    public View.OnClickListener photoOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lookPhoto_dialog_Top:
                    PictureSelectionModel cameraSelection =  PictureSelector.create(UserInformationActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .circleDimmedLayer(true)// 是否圆形
                            .cropCompressQuality(10)// 裁剪压缩质量
                            .withAspectRatio( 1,1)
                            .freeStyleCropEnabled(true);// 裁剪框是否可拖拽
                    // The request code must match the case in onActivityResult, or the result is
                    // ignored.
                    cameraSelection.forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case R.id.lookPhoto_dialog_Center:
                    // Unlike the camera option, the gallery grid also shows its own camera button,
                    // so the user can still take a photo from here.
                    PictureSelectionModel gallerySelection =  PictureSelector.create(UserInformationActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)// 单选
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .isCamera(true)// 是否显示拍照按钮
                            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)// 加载图片大小
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .cropCompressQuality(10)// 裁剪压缩质量
                            .withAspectRatio(1, 1)// 裁剪比例
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .circleDimmedLayer(true);// 是否圆形
                    gallerySelection.forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                // Any other view id skips straight to the dismiss below.
                default:
                    break;
            }
            // Runs after every click, so the popup closes whichever option was tapped.
            photoPopup.dismiss();
        }
    };


    /**
     * First step of the avatar change. The value from ImageCompressUtils.compress is sent as the
     * "image" field of a multipart form. On success, ResponseUtils reads the data field from the
     * raw JSON body and passes it to updateHead.
     */
    protected void uploadImage(String path) {
        PostRequest request = OkGo
                .post("http://service.example/api/upload_img_string")
                .tag(this)
                .params("image",path)
                .isMultipart(true);
        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure shows the failure toast, and updateHead is not called.
                ToastUtils.showShort("头像修改失败");

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Logger.d(response.body());
                    if (ResponseUtils.isSuccess(response.body())) {
                        String data = ResponseUtils.getData(response.body());
                        updateHead(data);
                    } else {
                        ToastUtils.showShort(ResponseUtils.getMessage(response.body()));
                    }
                } catch (JSONException e) {
                    // If the body can't be parsed, the exception is only printed, so the user sees
                    // neither a success toast nor a failure toast.
                    e.printStackTrace();
                }
            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, and so is any other request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // An empty result stops here, before any upload starts.
                    if(selectedMedia.size() == 0){
                        return;
                    }
                    // 上传压缩后的图片
                    for (LocalMedia media : selectedMedia) {
                        // Each item is uploaded and saved on its own, so two items would each
                        // start their own upload and their own updateHead call.
                        Log.i("图片-----》", media.getPath()+media.getDuration());
                        // It is the picker's compressed path, not the original path logged above,
                        // that is compressed again here and uploaded.
                        uploadImage(ImageCompressUtils.compress(media.getCompressPath()));
                    }
                    break;
            }
        }
    }
}
