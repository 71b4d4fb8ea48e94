// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): the enter/exit animation of a float (this stand-in shows and removes floats without animation).
package com.lzf.easyfloat.interfaces;

public interface OnFloatAnimator {
}
