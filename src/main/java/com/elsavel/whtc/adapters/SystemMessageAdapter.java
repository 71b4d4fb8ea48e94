/*
 * Feeds a RecyclerView with complaint entries and their replies. setDatas swaps in a new list and
 * redraws; onCreateViewHolder inflates a row whose views the nested ViewHolder binds through
 * ButterKnife; onBindViewHolder writes one entry's time, question and reply text into that row.
 * The adapter keeps the caller's list reference as given rather than copying it.
 */
package com.elsavel.whtc.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavel.whtc.application.BaseApplication;
import com.elsavel.whtc.model.VwComplainReplyDto;
import com.cysatix.whtc.R;

import lib.text.builder.util.StringUtils;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    /**
     * Stays null until setDatas is called, and both getItemCount and onBindViewHolder treat null
     * as an empty list.
     */
    public List<VwComplainReplyDto> items;

    @Override
    public int getItemCount() { return items != null ? items.size() : 0  ; }

    public void setDatas(List<VwComplainReplyDto> items){
        this.items = items ;
        // notifyDataSetChanged redraws every row, because no per-item change information is kept.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(items != null){
            VwComplainReplyDto tempDto = items.get(position);
            // A null element is skipped, so no text is set for that row.
            if(tempDto != null){
                if(!TextUtils.isEmpty(tempDto.getAddtime())) {
                    holder.tv_ask_time.setText(tempDto.getAddtime());
                } else {
                    // The time is cleared explicitly because rows are recycled and would otherwise
                    // keep an earlier entry's time.
                    holder.tv_ask_time.setText("");
                }
                // The prefix is always written, so an empty question shows just "我：" rather than a
                // blank view; content "abc" gives "我：abc".
                StringBuilder askContent = StringUtils.builderOf("我：");
                if(!TextUtils.isEmpty(tempDto.getComcontent())) {
                    askContent.append(tempDto.getComcontent());
                }
                holder.tv_ask_content.setText(askContent.toString());
                // The reply follows the same pattern: an empty reply text leaves "回复：" on its own.
                StringBuilder answerContent = new StringBuilder("回复：");
                if(!TextUtils.isEmpty(tempDto.getComplainreplytext())) {
                    answerContent.append(tempDto.getComplainreplytext());
                }
                holder.tv_answer_content.setText(answerContent.toString());
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the context returned by BaseApplication.getInstance() rather than
        // parent.getContext(). attachToRoot is false because RecyclerView attaches the row itself.
        Context context = BaseApplication.getInstance() ;
        LayoutInflater mInflater = LayoutInflater.from(context) ;
        return new ViewHolder(mInflater.inflate(R.layout.list_system_message_adapter_temp , parent ,false ));
    }

    /**
     * Holds the row's five views, which ButterKnife.bind fills in the constructor, so they are set
     * once construction returns.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ask_time) public TextView tv_ask_time ;
        @BindView(R.id.tv_ask_content) public TextView tv_ask_content ;
        @BindView(R.id.tv_answer_content) public TextView tv_answer_content ;
        @BindView(R.id.iv_user_image) public ImageView iv_user_image ;
        @BindView(R.id.iv_answer_image) public ImageView iv_answer_image ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
