/*
 * Full-screen image viewer. It reads the value stored under "KEY_INTENT" in the extras and loads
 * it with Glide into a zoomable PhotoView. When no value is present it shows a short toast and
 * finishes.
 */
package valsadex.quicklib.uiutils;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import valsadex.quicklib.R;
import valsadex.quicklib.base.BaseActivity;

public class ImageViewActivity extends BaseActivity {

    PhotoView photoView;
    Object extra;

    @Override
    protected void initData(Bundle extras) {
        super.initData(extras);
        // Kept as Object and passed straight to Glide's load, so the type of the bundle value
        // decides how Glide resolves it.
        extra = extras.get("KEY_INTENT");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        photoView = findViewById(R.id.aiv_iv_img);
        try {
            checkExtra();
            Glide.with(this).load(extra).into(photoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkExtra() {
        if (extra == null) {
            ToastUtils.showShort("异常");
            finish();
        }
    }

}
