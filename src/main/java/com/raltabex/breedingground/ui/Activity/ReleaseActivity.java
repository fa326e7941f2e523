/*
 * Collects the text and the picked pictures. On publish it uploads the pictures strictly one after
 * another, each upload starting from the previous reply, and gathers the server paths in order.
 * After the last picture it sends the post with the text and the joined paths. The publish button
 * stays disabled through the whole chain and is enabled again when a step fails or the post
 * request finishes.
 */
package com.raltabex.breedingground.ui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.ui.Adapter.GridImageAdapter;
import com.raltabex.breedingground.utils.ImageCompressUtils;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.raltabex.breedingground.utils.SpUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a new interaction post: its text, and up to nine pictures that are uploaded one by one
 * before the post itself is sent. A published post sets "release" so the list reloads.
 */
public class ReleaseActivity extends MyBaseActivity {
    private static final int MAX_PICTURES = 9;
    private EditText contentEdit;
    private TextView publishButton;
    private GridImageAdapter adapter;
    /**
     * Shared with the grid adapter through setMediaList, so adding here and notifying shows the
     * new pictures.
     */
    private final List<LocalMedia> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "发布");
        contentEdit = (EditText) findViewById(R.id.ReleaseText);
        publishButton = (TextView) findViewById(R.id.ExitAccount);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridImageAdapter(this, new GridImageAdapter.OnAddPicClickListener() {
            @Override
            public void onAddClick() {
                // Only the free slots can be picked: with 4 pictures held, up to 5 more.
                // Compression fills the compress path that the upload reads.
                PictureSelector.create(ReleaseActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(MAX_PICTURES - pictures.size())
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        adapter.setMaxCount(MAX_PICTURES);
        adapter.setMediaList(pictures);
        recyclerView.setAdapter(adapter);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed picker result is taken, and its picks are appended to the pictures
        // already held.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            pictures.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }

    private void publish() {
        // Blank or whitespace-only text stops publishing before anything is sent.
        if (contentEdit.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            return;
        }
        // Disabled so a second tap cannot start a second upload chain while this one runs.
        publishButton.setEnabled(false);
        // Each publish starts with a new empty path list, so a publish after a failure uploads
        // every picture again from the first.
        uploadPictures(0, new ArrayList<>());
    }

    /** Uploads pictures from index on, then sends the post with all the stored paths. */
    private void uploadPictures(int index, List<String> paths) {
        // Base case of the chain; with no pictures, the post goes out at once with no paths.
        if (index == pictures.size()) {
            sendPost(paths);
            return;
        }
        // Each picture is compressed again from its compress path and sent as the multipart field
        // "image".
        OkGo.<String>post("http://server.example/api/upload_img_string")
                .tag(this)
                .params("image", ImageCompressUtils.compress(pictures.get(index).getCompressPath()))
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The next upload starts only after this reply, so the paths keep the
                            // pictures' order. Three pictures run index 0, 1 and 2; then index 3
                            // equals the size, and sendPost gets three paths.
                            if (ResponseUtils.isSuccess(response.body())) {
                                paths.add(ResponseUtils.getData(response.body()));
                                uploadPictures(index + 1, paths);
                                return;
                            }
                            ToastUtils.showShort(ResponseUtils.getMessage(response.body()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a server refusal or an unreadable reply; the chain stops
                        // here, and publishing can be tried again.
                        publishButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("图片上传失败");
                        publishButton.setEnabled(true);
                    }
                });
    }

    private void sendPost(List<String> paths) {
        // The content goes as Base64 of the text's bytes in the platform charset, and DEFAULT
        // flags wrap lines every 76 characters. The pictures go as one string, for example
        // "p1;p2;p3", or an empty one when there are none.
        OkGo.<LxResponse<List<String>>>post("http://server.example/api/A_Interaction_release")
                .tag(this)
                .params("content", Base64.encodeToString(contentEdit.getText().toString().getBytes(), Base64.DEFAULT))
                .params("picture", android.text.TextUtils.join(";", paths))
                .execute(new LxResponseCallback<LxResponse<List<String>>>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the button comes back
                        // either way; super hides the loading dialog.
                        publishButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<LxResponse<List<String>>> response) {
                        ToastUtils.showShort("发布失败");
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<String>>> response) {
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            ToastUtils.showShort("发布成功");
                            // The flag is written before finish, so it is already set when the
                            // previous screen resumes.
                            SpUtils.put(context, "release", true);
                            finish();
                        } else {
                            // Any other code shows the server's message and keeps the screen open
                            // for another try.
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });
    }
}
