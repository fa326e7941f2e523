package com.raltabex.breedingground.ui.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.SortModel;
import com.raltabex.breedingground.model.EmptyModel;
import com.raltabex.breedingground.utils.CircleCropTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a letter-grouped list of SortModel entries, each with an avatar, a name and a toggle
 * image. A row shows its letter header only when it is the first row for that letter, found by a
 * linear scan in getPositionForLetter. Tapping the toggle flips the model's flag, redraws every
 * row and posts an EmptyModel on the default EventBus. setModels swaps in a new list and
 * refreshes.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<SortModel> models;
    private OnSortItemClickListener onItemClickListener;
    private Context context;
    /**
     * Shared avatar options: circle crop, with the default head image as both placeholder and
     * error image. A head path longer than 4 characters is loaded relative to the site base;
     * otherwise the default head image is loaded.
     */
    RequestOptions requestOptions;
    public SortAdapter(Context context, List<SortModel> models) {
        this.inflater = LayoutInflater.from(context);
        this.models = models;
        this.context = context;
        requestOptions = new RequestOptions();
        requestOptions.transform(new CircleCropTransform()).error(R.mipmap.ic_recovery_head_s).placeholder(R.mipmap.ic_recovery_head_s);
    }

    public interface OnSortItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Returns the first letter as its char code, so "B" gives 66, and that code is used as the
     * section key.
     */
    public int getLetterAt(int position) {
        return models.get(position).getLetters().charAt(0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        TextView nameText;
        ImageView chooseImage;
        ImageView userPic;

        /**
         * The child views are looked up and assigned in onCreateViewHolder, not here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tagText = (TextView) view.findViewById(R.id.tag);
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.chooseImage = (ImageView) view.findViewById(R.id.ChooseImage);
        holder.userPic = (ImageView) view.findViewById(R.id.UserPic);
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // With letters A, A, B, positions 0 and 2 show their header and position 1 hides it.
        // getLetterAt uses the first character as is, while getPositionForLetter compares
        // uppercased first characters.
        int section = getLetterAt(position);
        //如果当前位置等于该分类首字母的Position,则认为是第一次出现
        if (position == getPositionForLetter(section)) {
            viewHolder.tagText.setVisibility(View.VISIBLE);
            viewHolder.tagText.setText(models.get(position).getLetters());
        } else {
            // INVISIBLE keeps the header's space, so rows stay aligned whether or not their letter
            // is shown.
            viewHolder.tagText.setVisibility(View.INVISIBLE);
        }

        (models.get(position).getHead() != null && models.get(position).getHead().length() > 4
                ? Glide.with(context).load("http://breeding.example/" + models.get(position).getHead())
                : Glide.with(context).load(R.mipmap.ic_recovery_head_s))
                .apply(this.requestOptions).into(viewHolder.userPic);

        // A set flag shows the "chosen" image and a cleared flag shows the unchosen one.
        if(models.get(position).isFlag()){
            viewHolder.chooseImage.setImageResource(R.mipmap.btn_recovery_choose2);
        }else{
            viewHolder.chooseImage.setImageResource(R.mipmap.btn_recovery_choose1);
        }

        viewHolder.chooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, flips that model's flag, rebinds all
                // rows so the image updates, then posts an event that carries no data.
                models.get(position).setFlag(!models.get(position).isFlag());
                notifyDataSetChanged();
                EventBus.getDefault().post(new EmptyModel());
            }
        });

        //itemView 的点击事件
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound.
                    onItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        viewHolder.nameText.setText(models.get(position).getName());
    }

    public void setOnItemClickListener(OnSortItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The worker shown at this position, in the list as currently filtered. */
    public SortModel getItem(int position) {
        return models.get(position);
    }

    /**
     * 更新list
     */
    public void setModels(List<SortModel> models) {
        // Stores the caller's list itself and rebinds every row.
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Scans from the top and returns the first index whose uppercased first letter matches, or -1
     * when there is none. It runs once per bind, so the cost grows with list length.
     */
    public int getPositionForLetter(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (models.get(i).getLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

}
