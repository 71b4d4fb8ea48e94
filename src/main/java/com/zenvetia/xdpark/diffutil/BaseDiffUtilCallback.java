/*
 * Adapts two lists to RecyclerView's DiffUtil. List sizes come straight from the lists, and null
 * counts as empty. The identity and content checks go to the two abstract methods, which
 * subclasses write against positions in oldList and newList.
 */
package com.zenvetia.xdpark.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class BaseDiffUtilCallback<T> extends DiffUtil.Callback {

    public List<T> oldList;
    public List<T> newList;

    public BaseDiffUtilCallback(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list reports size 0, so DiffUtil treats every item of the other list as inserted
        // or removed.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return setAreItemsTheSame(oldItemPosition,newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return setAreContentsTheSame(oldItemPosition,newItemPosition);
    }

    public abstract boolean setAreItemsTheSame(int oldItemPosition, int newItemPosition);

    public abstract boolean setAreContentsTheSame(int oldItemPosition, int newItemPosition);

}
