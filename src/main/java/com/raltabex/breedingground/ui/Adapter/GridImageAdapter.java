/*
 * Shows picked media in a grid, with a trailing "add" cell while fewer than selectMax items are
 * held. getItemCount adds one slot past the list when under the limit, and getItemViewType marks
 * the slot at index list.size() as TYPE_CAMERA. onBindViewHolder then either wires that cell to
 * the add callback, or draws a media item with its delete button, duration badge and image.
 * Deleting removes the item straight from the held list and notifies, but setMediaList and
 * setMaxCount only store their value and trigger no refresh.
 */
package com.raltabex.breedingground.ui.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.raltabex.breedingground.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    protected  OnPicItemClickListener picItemClickListener;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9 until setMaxCount is called.
     */
    private int selectMax = 9;
    private Context mContext;
    /**
     * 点击添加图片跳转
     */
    private OnAddPicClickListener mOnAddPicClickListener;

    /**
     * The add listener is called without a null check when the add cell is tapped, so it must be
     * non-null.
     */
    public GridImageAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Only read by getItemCount, so the grid shows the new limit after the next refresh.
     */
    public void setMaxCount(int maxCount){
        this.selectMax = maxCount;
    }
    public void setOnItemClickListener(OnPicItemClickListener onItemClickListener) {
        this.picItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        LinearLayout deleteLayout;
        TextView durationText;

        public ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.fiv);
            deleteLayout=(LinearLayout)view.findViewById(R.id.ll_del);
            durationText = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * The slot right after the last media item is the add cell; with 3 items, positions 0 to 2 are
     * media and position 3 is the add cell.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //未达到最大数量时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.picture.setImageResource(R.drawable.addimg_1x);
            viewHolder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddClick();
                }
            });
            // INVISIBLE rather than GONE hides the delete button on the add cell but keeps its
            // space in the layout.
            viewHolder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.deleteLayout.setVisibility(View.VISIBLE);
            viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the live adapter position at tap time, because the bound position goes
                    // stale once an earlier item has been removed.
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标错误
                    if (index != RecyclerView.NO_POSITION) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds the rows after the removed one so their cached positions and
                        // content match the shifted list.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path;
            // A cut-only item shows its cut path, any compressed item shows its compress path (cut
            // or not), and anything else shows its original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // The size is logged in whole kilobytes by integer division, so a 2560-byte file
                // logs as "2k".
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration text is visible only when isPictureType returns 2; the audio branch
            // below then forces it visible anyway.
            viewHolder.durationText.setVisibility(pictureType == 2
                    ? View.VISIBLE : View.GONE);
            // Audio items get the audio icon next to the duration text and all other items get the
            // video icon, drawn at the text's left edge.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(viewHolder.durationText, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(viewHolder.durationText, drawable, 0);
            }
            viewHolder.durationText.setText(DateUtils.timeParse(duration));
            // Audio items get a fixed placeholder image, while other items are loaded by Glide
            // from the chosen path with centre crop, a colour placeholder and full disk caching.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.picture.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(viewHolder.picture);
            }

            //itemView 的点击事件
            if (picItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        picItemClickListener.onItemClick(adapterPosition,v);
                    }
                });
            }
        }

    }

    /**
     * Stores the caller's list itself, so later removals here change that list too, and no refresh
     * is triggered.
     */
    public void setMediaList( List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, four items give five cells (one of them the add cell), and nine items
        // give nine cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    public interface OnAddPicClickListener {
        void onAddClick();
    }

    public interface OnPicItemClickListener{
        void onItemClick(int position, View view);
    }
}
