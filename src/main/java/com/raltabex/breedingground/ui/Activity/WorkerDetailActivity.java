/*
 * Lets the user add a new worker or edit an existing one, passed in as the "WorkerBean" intent
 * extra, with a name, phone number and avatar. loadWorker sets state to 1 (add) or 2 (edit) and
 * fills the form, and the save button checks the input before posting to the worker endpoint with
 * that state. Tapping the avatar opens a popup to choose the camera or the gallery. The picked
 * image comes back through onActivityResult, is compressed and uploaded, and the returned path is
 * stored in headUrl so that the next save sends it.
 */
package com.raltabex.breedingground.ui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.SortModel;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.ui.View.PhotoLookPopup;
import com.raltabex.breedingground.utils.CircleCropTransform;
import com.raltabex.breedingground.utils.ImageCompressUtils;
import com.raltabex.breedingground.utils.PhoneValidator;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WorkerDetailActivity extends MyBaseActivity {
    private EditText usernameInput, phoneInput;
    private Button saveButton;
    private ImageView headImage;
    /**
     * 1 means add and 2 means edit. loadWorker sets it before the listeners are bound, so the save
     * click never unboxes null.
     */
    private Integer state;
    private SortModel worker;
    /**
     * Server-relative avatar path sent as the "head" param. It starts empty, is filled from the
     * edited worker, and is replaced by each successful upload.
     */
    private String headUrl = "";

    //图片选择
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Assigned on each avatar tap before the popup is shown, so imageSourceListener can always
     * dismiss it.
     */
    PhotoLookPopup popupWindow;

    /**
     * Turns off the copy/paste menus on the two inputs. Returning false from onCreateActionMode
     * stops the action mode from starting. It implements both the support and the framework
     * callback so that one instance fits either setter.
     */
    private class SelectionActionModeCallback implements ActionMode.Callback, android.view.ActionMode.Callback {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
            // False cancels the framework action mode, so no text-selection toolbar appears.
            return false;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
            return false;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public boolean onActionItemClicked(android.view.ActionMode actionMode, MenuItem menuItem) {
            return false;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onDestroyActionMode(android.view.ActionMode actionMode) {

        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Same as the framework version: false means the support action mode is never created.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

    /**
     * Must run before loadWorker, which writes into these views.
     */
    private void initViews() {
        usernameInput = findViewById(R.id.Username);
        phoneInput = findViewById(R.id.UserPhone);
        saveButton = findViewById(R.id.SaveButton);
        headImage = findViewById(R.id.UserPic);

        //去用户名掉复制粘贴
        usernameInput.setLongClickable(false);
        // Long-click is already off for the name field, but this callback also blocks selection
        // started by other gestures; the phone field relies on the callback alone.
        usernameInput.setCustomSelectionActionModeCallback(new SelectionActionModeCallback());
        //去手机号复制粘贴
        phoneInput.setCustomSelectionActionModeCallback(new SelectionActionModeCallback());
        // The insertion (paste handle) callback setter only exists from API 23, so it is guarded
        // while the selection callback is not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            usernameInput.setCustomInsertionActionModeCallback(new SelectionActionModeCallback());
            phoneInput.setCustomInsertionActionModeCallback(new SelectionActionModeCallback());
        }
    }

    private void loadWorker() {
        ActivityHelper.hideKeyboard(this);
        // A null result means no worker was passed, which selects add mode below.
        worker = (SortModel) getIntent().getSerializableExtra("WorkerBean");
        if (worker != null) {
            setTitleText(R.id.TitleText, "工人详情");
            state = 2;
            usernameInput.setText(worker.getName());
            // Puts the cursor after the prefilled name instead of at position 0.
            usernameInput.setSelection(usernameInput.getText().toString().length());
            phoneInput.setText(worker.getTel());
            RequestOptions options = new RequestOptions();
            options.transform(new CircleCropTransform()).error(R.mipmap.ic_recovery_head_s);
            // Only paths longer than four characters count as real (e.g. "a.png", 5 chars, loads
            // from the server); null or shorter values show the default avatar. The error drawable
            // also covers a failed remote load.
            if (worker.getHead() != null && worker.getHead().length() > 4) {
                headUrl = worker.getHead();
                Glide.with(context).load("http://server.example/" + worker.getHead()).apply(options).into(headImage);
            } else {
                Glide.with(context).load(R.mipmap.ic_recovery_head_s).apply(options).into(headImage);
            }
        } else {
            setTitleText(R.id.TitleText, "新增工人");
            // In add mode worker stays null; updateWorker reads worker.getId(), which is safe
            // because it only runs when state is 2.
            state = 1;
        }

    }

    private void bindListeners() {
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard first so the bottom popup is not covered by it.
                ActivityHelper.hideKeyboard(WorkerDetailActivity.this);
                //实例化PhotoLookPopup
                popupWindow = new PhotoLookPopup(WorkerDetailActivity.this, imageSourceListener, "拍照", "手机相册", "", "");
                //设置PhotoLookPopup弹出窗体动画效果
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                //显示窗口
                popupWindow.showAtLocation((View) findViewById(R.id.WorkerDetailActivity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check in validateInput passes; that method shows
                // its own toast on failure.
                if (validateInput()) {
                    if (state == 1) {
                        addWorker();
                    } else {
                        updateWorker();
                    }
                }
            }


        });

    }

    /**
     * Creates a worker. It sends the trimmed form fields, state 1 and the current headUrl; sex is
     * always fixed. The request is tagged with this activity.
     */
    public void addWorker() {
        OkGo.<LxResponse<List<String>>>post("http://server.example/api/worker")
                .tag(this)
                .params("state", state)//1添加，2更新
                .params("name", usernameInput.getText().toString().trim())//name
                .params("tel", phoneInput.getText().toString().trim())//tel
                .params("sex", "男")//sex
                .params("head", headUrl)//head
                .execute(new LxResponseCallback<LxResponse<List<String>>>(this) {
                    @Override
                    public void onError(Response<LxResponse<List<String>>> response) {
                        ToastUtils.showShort("添加失败");
                        Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<String>>> response) {
                        // An HTTP success can still carry a business error code. Only a code
                        // accepted by ResponseUtils closes the screen; otherwise the server's
                        // message is shown and the form stays open for another try.
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            ToastUtils.showShort("添加成功");
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });
    }

    //头像上传
    protected void uploadHead(String imagePath) {
        // Sends one picked image and, on success, makes the returned path the new headUrl. The
        // avatar is redrawn only if that path is longer than four characters.
        OkGo.<String>post("http://server.example/api/upload_img_string")
                .tag(this)
                .params("image", imagePath)//image
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // Keeps the base callback's error handling before showing the failure
                        // toast.
                        super.onError(response);
                        ToastUtils.showShort("头像修改失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d(response.body());
                        try {
                            // The body is raw JSON text here, not an LxResponse, so ResponseUtils
                            // parses it. A parse failure lands in the JSONException catch and
                            // shows no toast.
                            if (ResponseUtils.isSuccess(response.body())) {
                                // The last successful upload wins; the worker itself is not
                                // changed until the user taps save.
                                headUrl = ResponseUtils.getData(response.body());
                                ToastUtils.showShort("头像上传成功");
                                RequestOptions options = new RequestOptions();
                                options.transform(new CircleCropTransform()).error(R.mipmap.ic_recovery_head_s);
                                if (headUrl.length() > 4) {
                                    Glide.with(context).load("http://server.example/" + headUrl).apply(options).into(headImage);
                                }

                            } else {
                                ToastUtils.showShort(ResponseUtils.getMessage(response.body()));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Same request as addWorker plus the worker id, with state 2, so the server updates instead of
     * inserting.
     */
    public void updateWorker() {
        OkGo.<LxResponse<List<String>>>post("http://server.example/api/worker")
                .tag(this)
                .params("id", worker.getId())//id
                .params("state", state)//1添加，2更新
                .params("name", usernameInput.getText().toString().trim())//name
                .params("tel", phoneInput.getText().toString().trim())//tel
                .params("sex", "男")//sex
                .params("head", headUrl)//head
                .execute(new LxResponseCallback<LxResponse<List<String>>>(this) {
                    @Override
                    public void onError(Response<LxResponse<List<String>>> response) {
                        ToastUtils.showShort("保存失败");
                        Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<String>>> response) {
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            ToastUtils.showShort("保存成功");
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. A blank name is
     * reported before a blank or badly formed phone, and the network check comes last, so an
     * offline user with empty fields is told about the fields first.
     */
    public boolean validateInput() {
        if (usernameInput.getText().toString().trim().equals("")) {
            ToastUtils.showShort("请输入工人姓名");
            return false;
        } else if (phoneInput.getText().toString().trim().equals("")) {
            ToastUtils.showShort("请输入工人手机");
            return false;
        } else if (!PhoneValidator.isPhoneNumber(phoneInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks (result not OK) are ignored, leaving headUrl unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Both the camera and the gallery request this same code, so one branch handles
                // both.
                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // The gallery is limited to one image, but the loop would upload every
                    // returned item, each overwriting headUrl in turn.
                    if (selectedMedia.size() != 0) {
                        for (LocalMedia localMedia : selectedMedia) {
                            Log.i("图片-----》", localMedia.getPath() + localMedia.getDuration());
                            // Uses the compressed path, which is filled because both picker setups
                            // call compress(true); the result is compressed again before upload.
                            String image = ImageCompressUtils.compress(localMedia.getCompressPath());
                            uploadHead(image);
                        }
                    }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_detail);
        setBackButton(R.id.ImageBack);
        // Order matters: views are looked up first, then filled by loadWorker, then the listeners
        // read the state that loadWorker set.
        initViews();
        loadWorker();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against the views not having been looked up yet.
        if (usernameInput != null) {
            // Setting the same text again and then the selection moves both cursors to the end
            // whenever the screen comes back, for example after returning from the picker.
            usernameInput.setText(usernameInput.getText().toString());
            phoneInput.setText(phoneInput.getText().toString());
            usernameInput.setSelection(usernameInput.getText().toString().length());
            phoneInput.setSelection(phoneInput.getText().toString().length());
        }
    }

    //图片选择
    public View.OnClickListener imageSourceListener = new View.OnClickListener() {
        // Initialised when the activity object is built, before onCreate, so it is never null when
        // passed to PhotoLookPopup. It handles the two popup choices, and any other click only
        // closes the popup.
        @Override
        public void onClick(View view) {
            PictureSelectionModel pictureSelectionModel;
            switch (view.getId()) {
                // Gallery: single, cropped, compressed 1:1 square with a circular overlay; the
                // camera button is also shown inside the gallery.
                case R.id.lookPhoto_dialog_Center://从手机相册选择
                    //单选或者裁剪
                    pictureSelectionModel = PictureSelector.create(WorkerDetailActivity.this)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)// 单选
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .isCamera(true)// 是否显示拍照按钮
                            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)// glide 加载图片大小
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .cropCompressQuality(10)//裁剪压缩质量
                            .withAspectRatio(1, 1)// 裁剪比例
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .circleDimmedLayer(true);// 是否圆形裁剪
                    // The result comes back through onActivityResult under CHOOSE_REQUEST.
                    pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
                    break;

                // Camera: the same crop and compression settings, without the gallery-only grid
                // and preview options.
                case R.id.lookPhoto_dialog_Top://拍照
                    //裁剪
                    pictureSelectionModel = PictureSelector.create(WorkerDetailActivity.this)
                            .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .circleDimmedLayer(true)// 是否圆形裁剪
                            .cropCompressQuality(10)//裁剪压缩质量
                            .withAspectRatio(1, 1)// 裁剪比例
                            .freeStyleCropEnabled(true);// 裁剪框是否可拖拽
                    pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
                    break;
                default:
                    break;
            }
            // Runs for every id, including unknown ones, so the popup always closes after a tap.
            popupWindow.dismiss();
        }
    };
}
