package com.zenvetia.xdpark.net;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.xdpark.net.bean.UpImageResponse;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads photos as Base64, one uploadImage call each, and reports the server paths (img) of the
 * ones that arrived. Call on the main thread; the callback runs there too.
 */
public class UploadImageUtil {

    /**
     * onItemCompleted/onItemFailed for each photo as its answer comes, then onCompleted once all
     * have answered, with each photo's success (in the order given) and the server paths of the
     * successful ones (in that order). The grouped upload ends with the three-argument form.
     */
    public static abstract class UploadCallBack {
        public void onItemCompleted(int index, Object result) {
        }

        public void onItemFailed(int index) {
        }

        public abstract void onCompleted(Boolean[] results, String[] paths);

        public void onCompleted(Boolean[] results, String[] paths, String key) {
        }
    }

    public static void uploadPhotosBase64(Context context, File[] files, String[] base64s,
                                          RequestViewModel requestViewModel, UploadCallBack callBack) {
        upload(files, base64s, null, requestViewModel, callBack);
    }

    /**
     * Uploads one group of photos (pic_key names the group, e.g. "disablephoto").
     */
    public static void uploadPhotosBase64ByGroup(Context context, File[] files, String[] base64s, String pic_key,
                                                 RequestViewModel requestViewModel, UploadCallBack callBack) {
        upload(files, base64s, pic_key, requestViewModel, callBack);
    }

    private static void upload(File[] files, String[] base64s, String pic_key,
                               RequestViewModel requestViewModel, UploadCallBack callBack) {
        int count = base64s.length;
        Boolean[] results = new Boolean[count];
        String[] imgs = new String[count];
        int[] answered = {0};
        if (count == 0) {
            finish(results, imgs, pic_key, callBack);
            return;
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            Map<String, Object> map = new HashMap<>();
            map.put("img", base64s[i]);
            map.put("file_name", files != null && i < files.length && files[i] != null ? files[i].getName() : "image" + i + ".jpg");
            if (pic_key != null) {
                map.put("pic_key", pic_key);
            }
            LiveData<BaseDto<Object>> liveData = requestViewModel.uploadImage(map);
            liveData.observeForever(new Observer<BaseDto<Object>>() {
                @Override
                public void onChanged(BaseDto<Object> dto) {
                    liveData.removeObserver(this);
                    if ("0".equals(dto.getStatusCode()) && dto.getData() instanceof UpImageResponse) {
                        results[index] = true;
                        imgs[index] = ((UpImageResponse) dto.getData()).getImg();
                        callBack.onItemCompleted(index, dto.getData());
                    } else {
                        results[index] = false;
                        callBack.onItemFailed(index);
                    }
                    answered[0]++;
                    if (answered[0] == count) {
                        finish(results, imgs, pic_key, callBack);
                    }
                }
            });
        }
    }

    private static void finish(Boolean[] results, String[] imgs, String pic_key, UploadCallBack callBack) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            if (Boolean.TRUE.equals(results[i])) {
                paths.add(imgs[i]);
            }
        }
        String[] done = paths.toArray(new String[0]);
        if (pic_key == null) {
            callBack.onCompleted(results, done);
        } else {
            callBack.onCompleted(results, done, pic_key);
        }
    }
}
