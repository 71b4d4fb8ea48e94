package com.zenvetia.lib_common.widget.platekeyboard;

/**
 * Input of a plate keyboard: the plate so far after each key, and the whole plate when it is
 * complete.
 */
public interface OnKeyActionListener {

    void onFinish(String plateNumber);

    void onProcess(String plateNumber);
}
