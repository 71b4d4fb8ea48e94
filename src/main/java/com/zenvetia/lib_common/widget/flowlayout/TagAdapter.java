package com.zenvetia.lib_common.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tags of a {@link TagFlowLayout}: one view per item.
 */
public abstract class TagAdapter<T> {

    private final List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        tagDatas = datas == null ? new ArrayList<>() : datas;
    }

    public TagAdapter(T[] datas) {
        tagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /**
     * The view of the tag at position.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the tag at position starts selected.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
