/*
 * Base of the QR scan screen that reads codes with the WeChat QR code analyzer: an AppActivity
 * whose content holds a camera preview (previewView). After the screen is built (onCreate),
 * initUI binds a CameraScan to the preview with the subclass's analyzer (createAnalyzer) and this
 * screen as the result callback (onScanResultCallback); the subclass starts the camera once it has
 * the permission (getCameraScan().startCamera()). The camera is released when the screen closes.
 */
package com.zenvetia.xdpark.widget.wechatqrcode;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;

import java.util.List;

public abstract class WeChatCameraScanActivity extends AppActivity implements CameraScan.OnScanResultCallback<List<String>> {

    public PreviewView previewView;
    public CameraScan<List<String>> mCameraScan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    /**
     * Binds the scanner to the preview of the content view.
     */
    public void initUI() {
        previewView = findViewById(getPreviewViewId());
        mCameraScan = createCameraScan(previewView);
        mCameraScan.setAnalyzer(createAnalyzer()).setOnScanResultCallback(this);
    }

    public int getPreviewViewId() {
        return R.id.previewView;
    }

    public CameraScan<List<String>> createCameraScan(PreviewView previewView) {
        return new BaseCameraScan<>(this, previewView);
    }

    public CameraScan<List<String>> getCameraScan() {
        return mCameraScan;
    }

    /**
     * 分析器: 从相机画面中识别二维码
     */
    public abstract Analyzer<List<String>> createAnalyzer();

    @Override
    public void onDestroy() {
        if (mCameraScan != null) {
            mCameraScan.release();
        }
        super.onDestroy();
    }
}
