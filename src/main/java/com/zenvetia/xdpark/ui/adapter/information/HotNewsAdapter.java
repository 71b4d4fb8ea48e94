/*
 * The hot news list, one row layout per show_type (item_carouselayout_N): 6 is the list's header,
 * 2 a news item with a wide picture, 3 with the picture on the left, 5 a video (its cover and play
 * button; playing puts the list's video player into the row through setSmallVideoHelper /
 * setGsySmallVideoHelperBuilder), any other a news item with the picture on the right. A tap on a
 * news row reports tag 0 (open it).
 */
package com.zenvetia.xdpark.ui.adapter.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.NewInfo;

public class HotNewsAdapter extends SimpleRecAdapter<NewInfo, RecyclerView.ViewHolder> {

    /**
     * TYPE_DEFAULT is not a show_type the adapter checks for. It is what getItemViewType returns
     * for every show_type other than 2, 3, 5 and 6.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BIG_PICTURE = 2;
    public static final int TYPE_LEFT_PICTURE = 3;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_HEADER = 6;
    /**
     * This tag is passed with the position to the video helper. Together they mark which row owns
     * the player.
     */
    public static final String VIDEO_TAG = "HotNewsAdapter";

    /**
     * While this is null, video rows bind like plain news rows: title, picture and row tap, with
     * no player or play button handling.
     */
    public GSYVideoHelper smallVideoHelper;
    /**
     * This builder is used without a null check when play is tapped. It has to be set whenever
     * smallVideoHelper is set.
     */
    public GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    public HotNewsAdapter(Context context) {
        super(context);
    }

    public void setSmallVideoHelper(GSYVideoHelper smallVideoHelper) {
        this.smallVideoHelper = smallVideoHelper;
    }

    public void setGsySmallVideoHelperBuilder(GSYVideoHelper.GSYVideoHelperBuilder builder) {
        this.gsySmallVideoHelperBuilder = builder;
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown show_type values collapse to TYPE_DEFAULT; e.g. 4 gives 0, which selects
        // item_carouselayout_0.
        int type = data.get(position).getShow_type();
        return type == TYPE_BIG_PICTURE || type == TYPE_LEFT_PICTURE || type == TYPE_VIDEO || type == TYPE_HEADER ? type : TYPE_DEFAULT;
    }

    @Override
    public int getLayoutId() {
        // This single-layout form is what the base adapter asks for. Creation here goes through
        // getLayoutId(viewType) instead, and this value matches that method's default case.
        return R.layout.item_carouselayout_0;
    }

    public int getLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_BIG_PICTURE:
                return R.layout.item_carouselayout_2;
            case TYPE_LEFT_PICTURE:
                return R.layout.item_carouselayout_3;
            case TYPE_VIDEO:
                return R.layout.item_carouselayout_5;
            case TYPE_HEADER:
                return R.layout.item_carouselayout_6;
            default:
                return R.layout.item_carouselayout_0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is created here so each view type gets its own layout. The view is inflated
        // with attachToRoot false because RecyclerView adds it to the parent itself.
        return newViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(View itemView) {
        // Every layout is wrapped in the same NewsHolder. The cast in onBindViewHolder relies on
        // this.
        return new NewsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        NewInfo model = data.get(position);
        // Any holder reaching this line was built by newViewHolder, so it is a NewsHolder.
        NewsHolder holder = (NewsHolder) viewHolder;
        // Header rows get no text, picture or click listener.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        holder.tvTitle.setText(StringUtils.getStrByEmpty(model.getTitle()));
        // findViewById returns null when a layout has no tv_news_desc, so the description is set
        // only when the view exists.
        if (holder.tvDesc != null) {
            holder.tvDesc.setText(StringUtils.getStrByEmpty(model.getDesprition()));
        }
        // new_default serves as both the placeholder and the error image while the icon URL loads.
        ILFactory.getLoader().loadNet(holder.ivIcon, model.getIcon_url(), new ILoader.Options(R.drawable.new_default, R.drawable.new_default));
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, model, 0, holder);
            }
        });
        // The row's cover, container and play button are registered with the helper under this
        // position and VIDEO_TAG on every bind. The helper can then attach or detach the player as
        // rows are recycled.
        if (getItemViewType(position) == TYPE_VIDEO && smallVideoHelper != null) {
            smallVideoHelper.addVideoPlayer(position, holder.ivIcon, VIDEO_TAG, holder.flVideo, holder.tvPlay);
            holder.tvPlay.setOnClickListener(v -> {
                // The play position is recorded first. notifyDataSetChanged then rebinds every
                // row, so each row's addVideoPlayer call runs again against the new play position
                // before playback starts.
                smallVideoHelper.setPlayPositionAndTag(position, VIDEO_TAG);
                notifyDataSetChanged();
                // The row's title and redirect_url become the video's title and stream URL on the
                // shared builder. The builder is then handed to the helper before startPlay.
                gsySmallVideoHelperBuilder.setVideoTitle(model.getTitle()).setUrl(model.getRedirect_url());
                smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
                smallVideoHelper.startPlay();
            });
        }
    }

    /**
     * One holder serves all five layouts, and any id missing from a layout leaves its field null.
     * tvTitle and ivIcon are used without checks on every non-header row. tvPlay is used without a
     * check on every video row while the helper is set.
     */
    public static class NewsHolder extends RecyclerView.ViewHolder {

        public final TextView tvTitle;
        public final TextView tvDesc;
        public final ImageView ivIcon;
        public final ViewGroup flVideo;
        public final TextView tvPlay;

        public NewsHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvDesc = itemView.findViewById(R.id.tv_news_desc);
            ivIcon = itemView.findViewById(R.id.iv_news_icon);
            flVideo = itemView.findViewById(R.id.fl_video_container);
            tvPlay = itemView.findViewById(R.id.tv_video_play);
        }
    }
}
