// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): which side a dragged float settles on.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Free while dragged; on release it moves to the nearer of the left and right edges. */
    RESULT_HORIZONTAL
}
