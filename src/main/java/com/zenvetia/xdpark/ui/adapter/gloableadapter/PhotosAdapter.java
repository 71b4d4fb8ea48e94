/*
 * A grid of photos (local paths or urls) that the user adds to a form. While editable (type 0) and
 * below maxNum photos, an "add" tile follows the last photo (the picture set by setAddRes, or the
 * constructor); each photo carries a delete badge. A tap on a tile reports its position
 * (OnItemClickListener: photos.size() is the add tile), a tap on a badge the photo's position
 * (OnDeleteClickListener). Type 1 only shows the photos.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.AdapterPhotoBinding;

import java.io.File;
import java.util.List;

/**
 * Extends RecyclerView.Adapter directly rather than the list base adapter, because the grid can
 * show one more tile than there are photos.
 */
public class PhotosAdapter extends RecyclerView.Adapter<SimpleRecBindingViewHolder<AdapterPhotoBinding>> {

    public final Context context;
    /**
     * Held by reference; adding or removing paths changes the grid only after the caller notifies
     * the adapter.
     */
    public final List<String> photos;
    /**
     * 0 可添加和删除, 1 只显示
     */
    public int type;
    /**
     * Cap on photos: once photos.size() reaches it the add tile disappears, e.g. maxNum 3 with 3
     * photos gives exactly 3 tiles.
     */
    public int maxNum;
    public int addRes = R.drawable.feed_add;
    public OnItemClickListener onItemClickListener;
    public OnDeleteClickListener onDeleteClickListener;

    public PhotosAdapter(Context context, List<String> photos, int type, int maxNum) {
        this.context = context;
        this.photos = photos;
        this.type = type;
        this.maxNum = maxNum;
    }

    public PhotosAdapter(Context context, List<String> photos, int type, int maxNum, @DrawableRes int addRes) {
        this(context, photos, type, maxNum);
        this.addRes = addRes;
    }

    /**
     * This setter, like setMaxNum and setAddRes, only stores the value; the tiles change at the
     * next bind or notify.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setAddRes(@DrawableRes int addRes) {
        this.addRes = addRes;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Example: type 0, maxNum 3 and two photos give true, a count of 3 and the add tile at
     * position 2; type 1 always gives false.
     */
    private boolean showAdd() {
        return type == 0 && photos.size() < maxNum;
    }

    @Override
    public int getItemCount() {
        return photos.size() + (showAdd() ? 1 : 0);
    }

    @NonNull
    @Override
    public SimpleRecBindingViewHolder<AdapterPhotoBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleRecBindingViewHolder<>(LayoutInflater.from(context).inflate(R.layout.adapter_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleRecBindingViewHolder<AdapterPhotoBinding> holder, int position) {
        AdapterPhotoBinding binding = holder.getBinding();
        // Position equals photos.size() only when showAdd added the extra tile, since photo
        // positions run from 0 to size-1.
        if (position == photos.size()) {
            binding.ivPhoto.setImageResource(addRes);
            // Hiding the badge keeps the add tile from showing the delete button of a recycled
            // photo tile.
            binding.ivDelete.setVisibility(View.GONE);
        } else {
            String photo = photos.get(position);
            // feed_default serves as both the placeholder and the error image.
            ILoader.Options options = new ILoader.Options(R.drawable.feed_default, R.drawable.feed_default);
            // Paths beginning with http, https included, load from the network; anything else is
            // read as a local file path.
            if (photo.startsWith("http")) {
                ILFactory.getLoader().loadNet(binding.ivPhoto, photo, options);
            } else {
                ILFactory.getLoader().loadFile(binding.ivPhoto, new File(photo), options);
            }
            // The badge shows only in editable mode (type 0).
            binding.ivDelete.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            binding.ivDelete.setOnClickListener(v -> {
                if (onDeleteClickListener != null) {
                    // The adapter position is read at tap time, so after earlier deletions it
                    // still points at the right entry of photos.
                    onDeleteClickListener.onDeleteClick(holder.getAdapterPosition());
                }
            });
        }
        // One listener covers both kinds of tile; the caller tells the add tile apart because its
        // position equals photos.size().
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public interface OnDeleteClickListener {

        void onDeleteClick(int position);
    }
}
