/*
 * Lists the messages that DbMessageManager reads from local storage, loading them when the view is
 * created and again after each delete. loadMessages refills the list the adapter was built on and
 * notifies it. A long press opens a two-item dialog whose first choice deletes by the row's
 * creation time and reloads. Each row is a ParCarModel showing time, plate, berth code and text.
 */
package com.cysatix.whtc.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.db.DbMessageManager;
import com.cysatix.whtc.net.model.ParCarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the system messages kept in the local message table (time, plate, berth and text). A long
 * press offers to delete a message.
 */
public class SysMessageFragment extends Fragment {

    private View view;
    private ListView listView;
    private CommonAdapter<ParCarModel> adapter;
    /**
     * The adapter is built on this list, so reloads clear and refill it in place.
     */
    private List<ParCarModel> list = new ArrayList<>();
    private DbMessageManager dbMessageManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sysmessagefragment, container, false);
        // Created before loadMessages first needs it, once per view creation.
        dbMessageManager = new DbMessageManager(getActivity());
        listView = (ListView) view.findViewById(R.id.list);
        setAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
                // Choice 0 deletes; 1 only closes the dialog.
                String[] items = {"删除", "取消"};
                new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // Rows are deleted by time, so every message with the same
                                    // time goes with it.
                                    dbMessageManager.delete(list.get(position).getCreatetime());
                                    loadMessages();
                                }
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true consumes the long press.
                return true;
            }
        });
        loadMessages();
        return view;
    }

    private void setAdapter() {
        adapter = new CommonAdapter<ParCarModel>(getActivity(), list, R.layout.item_sysmessage) {
            @Override
            public void convert(ViewHolder holder, ParCarModel message) {
                holder.setText(R.id.time, message.getCreatetime());
                // The spaced labels keep the plate and berth lines aligned.
                holder.setText(R.id.plate, "车  牌  号：" + message.getPlate());
                holder.setText(R.id.berth, "泊  位  号：" + message.getBerthcode());
                holder.setText(R.id.content, message.getContent());
            }
        };
    }

    private void loadMessages() {
        list.clear();
        // Rows keep the order getlist returns.
        list.addAll(dbMessageManager.getlist());
        adapter.notifyDataSetChanged();
    }
}
