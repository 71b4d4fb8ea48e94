// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry): one device/app check.
package com.lzy.safecheck;

public interface ISafeCheck {
    String getTag();

    /** Runs the check and says whether it passed. */
    TaskEvent check();
}
