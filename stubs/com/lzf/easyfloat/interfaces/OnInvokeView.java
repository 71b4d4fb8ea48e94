// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): sets up the float's view once it is inflated.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
