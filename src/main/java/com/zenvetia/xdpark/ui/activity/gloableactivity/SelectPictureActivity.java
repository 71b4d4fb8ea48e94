/*
 * Picks one image from the gallery and returns its file path to the caller, with no screen of its
 * own. onCreate sets a translucent status bar and opens the picker. onActivityResult turns the
 * returned content Uri into a path through the MediaStore DATA column and returns it as the
 * "imagePath" extra with RESULT_OK.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * 选择图片
 */
public class SelectPictureActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The picker is launched straight from onCreate, so it opens as soon as this activity
        // starts.
        selectPictureFromGallery();
    }

    /**
     * 从相册选取图片
     */
    public final void selectPictureFromGallery() {
        ImageCropActivity.startPickPhoto(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled. Any other result for it finishes without a result.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // data is read only on an OK result, where it is expected to carry the chosen Uri.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Asks only for the DATA column of the chosen Uri; the path comes from the first
                // row.
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));

                        Intent intentObject = new Intent();
                        intentObject.putExtra("imagePath", filePath);
                        setResult(RESULT_OK, intentObject);

                        // finish only schedules the close, so the cursor is still closed in the
                        // next step.
                        finish();
                    }
                    cursor.close();
                }
            } else {
                finish();
            }
        }
    }

}
