/*
 * Lets list items choose their layout and view type per position.
 */
package com.cysatix.whtc.adatper;

/**
 * 多ViewTypeSupport
 */

public interface MultiItemTypeSupport<T> {

    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);

}
