// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): the invisible fragment that asks Android and receives the answer.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Added to the asking activity without a view: it asks for all-files access on its settings page
 * when that is wanted, then for the runtime permissions, tells the callback and removes itself.
 */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int RUNTIME_REQUEST = 1024 + 2;
    private static final int SPECIAL_REQUEST = 1024 + 3;

    private List<String> permissions;
    private OnPermissionCallback callback;
    private boolean started;

    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fragment.setRetainInstance(true);
        activity.getFragmentManager().beginTransaction().add(fragment, null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (started || permissions == null) {
            return;
        }
        started = true;
        if (permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                && !XXPermissions.isGranted(getActivity(), Permission.MANAGE_EXTERNAL_STORAGE)
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            List<String> special = new ArrayList<>();
            special.add(Permission.MANAGE_EXTERNAL_STORAGE);
            startActivityForResult(XXPermissions.settingsIntent(getActivity(), special),
                    SPECIAL_REQUEST);
        } else {
            requestRuntime();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SPECIAL_REQUEST) {
            requestRuntime();
        }
    }

    private void requestRuntime() {
        List<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            boolean special = Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
            if (!special && !XXPermissions.isGranted(getActivity(), permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            finish();
        } else {
            requestPermissions(runtime.toArray(new String[0]), RUNTIME_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        if (requestCode == RUNTIME_REQUEST) {
            finish();
        }
    }

    /** Sorts the permissions by what Android now says, tells the callback, and goes away. */
    private void finish() {
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (XXPermissions.isGranted(activity, permission) ? granted : denied).add(permission);
        }
        boolean never = false;
        for (String permission : denied) {
            // Android no longer shows its prompt for a permission the user said not to ask again.
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                never = true;
            }
        }
        OnPermissionCallback target = callback;
        callback = null;
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (target == null) {
            return;
        }
        if (!granted.isEmpty()) {
            target.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            target.onDenied(denied, never);
        }
    }
}
