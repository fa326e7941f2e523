/*
 * Adapter view holder that binds images, banners, text watchers and picture grids by view id, and
 * loads remote images with Glide. Each binder gets its view with getView, builds a request and
 * returns this, so calls can chain. Values that start with http load unchanged, and other paths
 * get the media base prefix. setImagePic and setImagePic3 also swap a value shorter than four
 * characters for a fixed fallback image. Banner pages go through BannerHolder, which inflates its
 * own item layout and binds one URL per page.
 */
package com.raltabex.breedingground.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.utils.CircleCropTransform;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyBaseViewHolder extends BaseViewHolder implements Serializable {
    public MyBaseViewHolder(View view) {
        super(view);
    }

    /**
     * Adds rather than replaces, so each call attaches one more TextWatcher to the view. The id
     * must refer to an EditText, or the cast throws ClassCastException.
     */
    @Deprecated
    public BaseViewHolder addTextWatcher(@IdRes int vId, TextWatcher textWatcher) {
        ((EditText) getView(vId)).addTextChangedListener(textWatcher);
        return this;
    }

    //轮播图
    public BaseViewHolder setBanner(@IdRes int viewId, List<String> pics) {
        ((MZBannerView) getView(viewId)).setPages(pics, new MZHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createViewHolder() {
                return new BannerHolder();
            }
        });
        return this;
    }

    /**
     * True shows the view and false sets GONE, which hides it and also gives up its space in the
     * layout.
     */
    @Override
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImagePic(@IdRes int vId, CharSequence uri, Context context) {
        ImageView imageView = getView(vId);
        // Any value shorter than four characters, the empty string included, becomes the fixed
        // fallback image. This ensures the four characters that subSequence(0, 4) reads below.
        if (uri.toString().length() < 4) {
            uri = "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2594894089,3673235508&fm=&gp=0.jpg";
        }
        RequestOptions options;
        RequestBuilder<Drawable> builder;
        if (uri.subSequence(0, 4).equals("http")) {
            options = new RequestOptions();
            options.centerCrop();
            builder = Glide.with(context).load(uri);
        } else {
            options = new RequestOptions();
            options.centerCrop();
            builder = Glide.with(context).load("http://media.example/" + uri);
        }

        builder.apply(options).into(imageView);
        return this;
    }

    /**
     * Loads uri exactly as given, with no fallback for short values and no base prefix, so the
     * caller must pass a complete address.
     */
    public BaseViewHolder setImagePic2(@IdRes int vId, CharSequence uri, Context context) {
        ImageView imageView = getView(vId);
        RequestOptions options;
        RequestBuilder<Drawable> builder;
        options = new RequestOptions();
        options.centerCrop();
        builder = Glide.with(context).load(uri);

        builder.apply(options).into(imageView);
        return this;
    }

    /**
     * Same steps as setImagePic: a short value falls back to the fixed image, an http value loads
     * as given, and any other value gets the media base.
     */
    public BaseViewHolder setImagePic3(@IdRes int vId, CharSequence uri, Context context) {
        ImageView imageView = getView(vId);
        if (uri.toString().length() < 4) {
            uri = "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2594894089,3673235508&fm=&gp=0.jpg";
        }
        RequestOptions options;
        RequestBuilder<Drawable> builder;
        if (uri.subSequence(0, 4).equals("http")) {
            options = new RequestOptions();
            options.centerCrop();
            builder = Glide.with(context).load(uri);
        } else {
            options = new RequestOptions();
            options.centerCrop();
            builder = Glide.with(context).load("http://media.example/" + uri);
        }

        builder.apply(options).into(imageView);
        return this;
    }

    //九宫格
    public BaseViewHolder setNineView(@IdRes int vId, String pics, String rolePic, Context context) {
        // Both strings are split on semicolons and paired by index. For example, pics
        // "a.jpg;b.jpg" with rolePic "ta.jpg;tb.jpg" gives two entries with thumbnails ta.jpg and
        // tb.jpg. rolePic needs at least as many parts as pics, or roles[i] throws
        // ArrayIndexOutOfBoundsException. An empty pics still splits into one empty part.
        String[] urls = pics.split(";");
        String[] roles = rolePic.split(";");

        NineGridView nineGridView = getView(vId);
        List<ImageInfo> photoUrls = new ArrayList<>();
        if (urls != null && urls.length > 0) {
            for (int i = 0; i < urls.length; i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl("http://media.example/" + roles[i]);
                info.setBigImageUrl("http://media.example/" + urls[i]);
                photoUrls.add(info);
            }
        }

        // Each call installs a new adapter, which replaces the grid's previous image list.
        nineGridView.setAdapter(new NineGridViewClickAdapter(context, photoUrls));

        return this;
    }

    public BaseViewHolder setRoundImagePic(@IdRes int vId, CharSequence uri, Context context) {
        ImageView imageView = getView(vId);

        // Circle-cropped avatar: the default head image shows while loading and after a failure,
        // and RESOURCE keeps the transformed result in the disk cache.
        RequestOptions options = new RequestOptions();
        options.transform(new CircleCropTransform())
                .error(R.mipmap.ic_recovery_head_s)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.ic_recovery_head_s);
        RequestBuilder<Drawable> builder;
        // No avatar (null or shorter than four characters) shows the default one; as in
        // setImagePic, values starting with http load as given and others get the media base.
        if (uri == null || uri.length() < 4) {
            builder = Glide.with(context).load(R.mipmap.ic_recovery_head_s);
        } else if (uri.subSequence(0, 4).equals("http")) {
            builder = Glide.with(context).load(uri);
        } else {
            builder = Glide.with(context).load("http://media.example/" + uri);
        }

        builder.apply(options).into(imageView);
        return this;
    }

    /**
     * Banner page holder. createView stores the item_image view in imageView, and onBind fills
     * that view, so createView must run first on each holder.
     */
    public static class BannerHolder implements MZViewHolder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The layout is inflated with a null parent, so the inflater does not apply the layout
            // parameters from the root of banner_item.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            imageView = (ImageView) view.findViewById(R.id.item_image);
            return view;
        }

        /**
         * Loads url as given and center-cropped; unlike setImagePic, it adds no base prefix and no
         * fallback.
         */
        @Override
        public void onBind(Context context, int position, String url) {
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }
}
