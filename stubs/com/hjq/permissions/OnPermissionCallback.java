// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some permissions were granted; all tells whether every requested one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were denied; never tells whether the user said not to ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
