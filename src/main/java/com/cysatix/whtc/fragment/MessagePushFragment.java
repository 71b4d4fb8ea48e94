/*
 * Lists the user's feedback entries with their replies. The view is inflated and the adapter
 * attached to an empty list, then an AsyncTask fetches the entries off the main thread. When the
 * task finishes, the list is refilled and the adapter refreshed, or a toast reports the server's
 * cause or a generic failure.
 */
package com.cysatix.whtc.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MessagePushFragment extends Fragment {

    private View view;
    private ListView listView;
    private CommonAdapter<UserInfo> adapter;
    /**
     * This list object is given to the adapter and later refilled in place; it is never
     * reassigned.
     */
    private List<UserInfo> list=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.messagepushactivity, container, false);

        initView();
        initData();
        return view;
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.list);
    }

    private void initData() {
        setAdapter();
        listView.setAdapter(adapter);
        // The task starts after the adapter is attached, so the results always have an adapter to
        // refresh.
        new getComplainTask().execute();//获取意见反馈信息
    }
    private void setAdapter(){
        adapter = new CommonAdapter<UserInfo>(getActivity(), list, R.layout.item_messagepush) {
            @Override
            public void convert(ViewHolder holder, UserInfo message) {
                holder.setText(R.id.backTime,message.getAddtime());
                // Each row shows the feedback time and text, then the reply time and text, with
                // line breaks placing each text below its label.
                holder.setText(R.id.me,"我："+"\n"+message.getComcontent());
                holder.setText(R.id.sendTime,message.getReplytime());
                holder.setText(R.id.sendBack,"回复："+"\n  "+"      "+message.getComplainreplytext());
            }
        };
    }

    class getComplainTask extends AsyncTask<Void, Void, NetListResponse<UserInfo>> {

        @Override
        protected NetListResponse<UserInfo> doInBackground(Void... params) {
            // If getComplain throws, null is returned, so the null branch below shows the
            // failure message.
            NetListResponse<UserInfo> response = null;
            try {
                //从服务器加载意见反馈信息
                response = new UserInfoManager().getComplain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(NetListResponse<UserInfo> response) {
            if (response != null) {
                if (response.isSuccess()) {
                    // This runs on the main thread, so the list can be changed and the adapter
                    // notified here. Clearing first makes a repeated load replace the rows rather
                    // than append to them.
                    list.clear();
                    list.addAll(response.getList());

                    adapter.notifyDataSetChanged();


                } else {
                    ToastUtils.show(getActivity(), response.getCause());
                }
            } else {
                ToastUtils.show(getActivity(), "服务获取失败");
            }

            super.onPostExecute(response);
        }
    }
}
