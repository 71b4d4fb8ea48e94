/*
 * Crash screen fed by the intent data from CustomActivityOnCrash. initData reads the stack trace,
 * tries a silent save and upload, then reads the crash config. Saving writes the trace to a
 * timestamped file under Constants.CRASH_PATH, records its path in MMKV and uploads it through
 * RequestViewModel. If the inherited permissions are not granted at start, nothing is saved then.
 * The save runs later only after the user closes the error-details dialog, accepts the prompt and
 * grants the request. The three buttons close the app, show the details, or restart.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.ActivityErrorLayoutBinding;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 异常捕获跳转的界面
 */
public class ErrorCustomeActivity extends AppActivity {
    public ActivityErrorLayoutBinding activityErrorLayoutBinding;
    public RequestViewModel requestViewModel;

    //堆栈信息
    public String stackString;

    //捕获配置信息
    public CaocConfig config;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_layout;
    }


    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(this.getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        activityErrorLayoutBinding = setContentViewByDb();

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //获取堆栈信息
        stackString = CustomActivityOnCrash.getStackTraceFromIntent(getIntent());

        //上传前先检查有没有权限。
        goUploadFile(false);

        //获取配置信息
        config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
    }


    public final void saveFile(){
        // The file helper and its database are set up before the folder check. If CRASH_PATH does
        // not exist, the report is neither written nor uploaded.
        FileUtils.initFileSystem();
        FileUtils.initDB(getApplicationContext());
        //如果日志文件夹存在
        if(new File(Constants.CRASH_PATH).exists()){
            Restore(stackString);
        }

    }

    /**
     * Writes the report to a new file and then uploads it. The name is crash-<yyyy-MM-dd-HH-mm-ss
     * stamp>-<millisecond clock>.log, so the millisecond value follows the second-level stamp. The
     * text is encoded with the platform default charset.
     */
    public void Restore(String content) {//参数content是崩溃的错误报告信息
        try{
            long timestamp = DateUtils.currentTimeMillis();
            //定义文件名
            String time = DateUtils.currentTime("yyyy-MM-dd-HH-mm-ss");
            String fileName = "crash-"+ time + "-" + timestamp +".log";

            FileOutputStream fos = new FileOutputStream(Constants.CRASH_PATH + File.separator +fileName);//异常信息文件的存储路径
            // Any failure here, such as a null report or an I/O error, ends in the catch.
            // "last_crash" is then left unchanged and nothing is uploaded.
            try {
                fos.write(content.getBytes());
            } finally {
                fos.close();
            }
            //把最后一个写入的文件名保存下来
            MMKVUtils.putString("last_crash",Constants.CRASH_PATH + File.separator + fileName);

            String filePath = Constants.CRASH_PATH + File.separator + fileName;
            if(!filePath.isEmpty()){
                upLoadFile(new File(filePath));
            }
        }catch(Exception e){
            LogUtils.d("上传错误日志", String.valueOf(e));
        }

    }

    @Override
    public void setListener() {
        // All three buttons go through the single onClick below.
        setOnClickListener(activityErrorLayoutBinding.butErrorApp,
                activityErrorLayoutBinding.butCloseApp,
                activityErrorLayoutBinding.butRestartApp);

    }

    @Override
    public void onClick(View view) {
        if (view == activityErrorLayoutBinding.butCloseApp) {
            // Without a crash config the app is ended through XdParkApp.quit instead of the
            // library call.
            if (config != null) {
                //关闭应用
                CustomActivityOnCrash.closeApplication(this, config);
            } else {
                XdParkApp.getInstance().quit();
            }
        } else if (view == activityErrorLayoutBinding.butErrorApp) {


            // The details dialog is built only when a config was read, so with no config this
            // button does nothing. Its positive button calls goUploadFile(true). That may prompt
            // for permission and, once permission is granted, save and upload another file with a
            // new name, even if the silent save at start already ran.
            if (config != null) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("错误详情")
                        .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()))
                        .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //上传错误日志
                                goUploadFile(true);
                            }
                        })
                        .setNeutralButton("复制", (dialogInterface, i) -> copyErrorToClipboard())
                        .show();

                // The message view can be looked up only after show() has built the dialog. The
                // null check covers a dialog without that view.
                TextView textView = dialog.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTextSize(12);
                }
            }

        } else if (view == activityErrorLayoutBinding.butRestartApp) {
            //重启应用
            XdParkApp.getInstance().restartApp();
        }
    }

    public final void copyErrorToClipboard() {
        String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The confirmation toast appears only when the clipboard service was obtained.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("错误详情", errorInformation);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "复制错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initFragmentData() {

    }


    //上传错误日志
    public final void goUploadFile(boolean prompt) {
        // With permission granted, the file is saved straight away. Without it, prompt false
        // returns silently, as at start-up. Prompt true asks first, and confirming calls
        // requestPermission, whose result arrives in onGrantedCallback or onDeniedCallback.
        if (!XXPermissions.isGranted(this, permissions)) {
            if (!prompt) {
                return;
            }

            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读写存储权限选择相册用于上传错误日志?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermission(permissions);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getUiDelegate().toastShort("您还没有申请权限，无法上传错误日志!");
                        }
                    }
            ).show();

        } else {
            saveFile();
        }
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean allGranted) {
        // The save runs only when every requested permission was granted. A partial grant only
        // shows the toast.
        if (allGranted) {
            saveFile();
        } else {
            getUiDelegate().toastShort("您还没有申请权限，无法上传错误日志!");
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        // Base handling runs first, followed by the same toast as a declined prompt.
        super.onDeniedCallback(permissions, never);
        getUiDelegate().toastShort("您还没有申请权限，无法上传错误日志!");
    }




    /**
     * 上传崩溃捕捉报错的文件
     */
    public void upLoadFile(File mFile){
        // A missing file is skipped without sending a request.
        if(!mFile.exists()){
            return;
        }
        // The request carries an empty parameter map, so the file is its only payload.
        HashMap<String, Object>  requestParam=new HashMap<>();

        requestViewModel.upLoadFile(requestParam, mFile).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                String status = objectBaseDto.getStatusCode();
                // Statuses "0" and "1" take no action. Only "-1" is logged, with the server's
                // description read from the BaseResponse in the payload.
                if (status.equals("0")) {
                }else if(status.equals("-1")){
                    BaseResponse response = (BaseResponse) objectBaseDto.getData();
                    LogUtils.d("上传错误日志",response.getDescription());
                }else if(status.equals("1")){

                }
            }
        });
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

}
