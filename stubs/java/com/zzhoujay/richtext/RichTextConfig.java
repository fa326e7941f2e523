/* Stand-in for RichText (see RichText): the options of one rendering, then into(TextView). */
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class RichTextConfig {
    private final String html;
    private int borderColor;
    private boolean clickable;
    private OnImageClickListener imageClickListener;

    RichTextConfig(String html) {
        this.html = html;
    }

    /**
     * Ignored here, as are autoPlay, showBorder, scaleType, resetSize and cache below; the library
     * uses them for picture sizing, GIF playback, borders and caching.
     */
    public RichTextConfig autoFix(boolean autoFix) {
        return this;
    }

    public RichTextConfig autoPlay(boolean autoPlay) {
        return this;
    }

    public RichTextConfig showBorder(boolean showBorder) {
        return this;
    }

    /** The colour shown where a picture is still loading. */
    public RichTextConfig borderColor(int color) {
        // The library draws this colour as a border around pictures; here it only fills the
        // placeholder.
        borderColor = color;
        return this;
    }

    public RichTextConfig scaleType(ImageHolder.ScaleType scaleType) {
        return this;
    }

    /** Pictures are always fitted to the width of the text. */
    public RichTextConfig size(int width, int height) {
        return this;
    }

    public RichTextConfig resetSize(boolean resetSize) {
        return this;
    }

    public RichTextConfig clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextConfig imageClick(OnImageClickListener listener) {
        imageClickListener = listener;
        return this;
    }

    public RichTextConfig cache(CacheType cacheType) {
        return this;
    }

    /**
     * Parses at once with Android's Html class and returns this config, where the library's into
     * gives back a RichText.
     */
    public RichTextConfig into(TextView textView) {
        List<String> urls = new ArrayList<>();
        Spanned spanned = Html.fromHtml(html, source -> {
            urls.add(source);
            return loadPicture(textView, source);
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (clickable && imageClickListener != null) {
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            for (int i = 0; i < images.length; i++) {
                final int index = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        imageClickListener.imageClicked(urls, index);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        return this;
    }

    /** A drawable that shows the border colour until Glide has the picture. */
    private Drawable loadPicture(TextView textView, String url) {
        PictureDrawable drawable = new PictureDrawable();
        int width = Math.max(textView.getWidth(), textView.getResources().getDisplayMetrics().widthPixels / 2);
        drawable.setPicture(new ColorDrawable(borderColor), width, width / 2);
        Glide.with(textView.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int height = width * resource.getHeight() / Math.max(1, resource.getWidth());
                drawable.setPicture(new BitmapDrawable(textView.getResources(), resource), width, height);
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    private static class PictureDrawable extends Drawable {
        private Drawable picture;

        void setPicture(Drawable picture, int width, int height) {
            this.picture = picture;
            picture.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            picture.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            picture.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable android.graphics.ColorFilter colorFilter) {
            picture.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
