/*
 * Base class for lazily loaded fragments hosted by an AppActivity. It registers with the app-wide
 * theme observer list only while its view exists. It turns view-model action events into wait
 * dialogs, toasts and tip dialogs, and provides helpers for state views, web page navigation,
 * launching external apps and tip dialogs. Most dialog helpers forward to the attached activity
 * and quietly do nothing once the fragment is detached. Error messages that mention an upstream
 * failure or network trouble first trigger a maintenance status request, and its result decides
 * between a plain error tip and a maintenance notice.
 */
package com.zenvetia.xdpark.app;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.zenvetia.lib_common.base.BaseActionEvent;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseLazyFragment;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.action.ThemeChangeObserver;
import com.zenvetia.lib_common.interfacecallback.IViewModelAction;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.LogUtils;
import com.zenvetia.lib_common.widget.IOSActionSheet;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.RetrofitUtil;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewSecondActivity;
import com.zenvetia.xdpark.ui.dialog.MainTianDialog;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.AesAndBsae64Util;
import com.zenvetia.xdpark.utils.AppUtils;
import com.zenvetia.xdpark.widget.StateView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AppLayzFragment<A extends AppActivity, T extends BaseViewModel, Z extends ViewDataBinding> extends BaseLazyFragment<A, T, Z>
        implements   ThemeChangeObserver {
    /**
     * Holds the last URL built by Jump2WebBaseForNormal or Jump2WebBaseForJiami just before it is
     * handed to Jump2WebBase. Each call overwrites it, and it stays set after navigation.
     */
    public String gameUrl;

    public final String[] storePermissions = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens before the view is inflated and is undone in onDestroyView, so the
        // app references this fragment only while it has a view. The two calls must stay paired.
        XdParkApp.getInstance().registerObserver(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering after super.onDestroyView keeps the observer active through the superclass
        // teardown.
        XdParkApp.getInstance().unregisterObserver(this);
    }

    @Override
    public void observeEvent(List<BaseViewModel> viewModels) {
        // Runs the superclass wiring first. Then every view model that implements IViewModelAction
        // has its action LiveData observed with the activity as lifecycle owner, so observation
        // follows the activity's lifecycle rather than this fragment's view.
        super.observeEvent(viewModels);
        for (BaseViewModel viewModel : viewModels) {
            if (viewModel instanceof IViewModelAction) {
                ((IViewModelAction) viewModel).getActionLiveData().observe(getActivity(), (Observer<BaseActionEvent>) event -> {
                    // Null events are ignored, so a LiveData reset to null triggers nothing.
                    if (event != null) {
                        switch (event.getAction()) {
                            // Action code 1 shows the wait dialog, using the event message as its
                            // text.
                            case 1:
                                LogUtils.i(TAG, "SHOW_LOADING_DIALOG");
                                showWaitDialog(event.getMessage());
                                break;
                            case 2:
                                LogUtils.i(TAG, "DISMISS_LOADING_DIALOG");
                                hideWaitDialog();
                                break;
                            case 3:
                                LogUtils.i(TAG, "SHOW_TOAST");
                                getUiDelegate().toastShort(event.getMessage());
                                break;
                            // Codes 4 and 5 are only logged in this fragment, and no screen is
                            // closed from here.
                            case 4:
                                LogUtils.i(TAG, "FINISH");
                                break;
                            case 5:
                                LogUtils.i(TAG, "FINISH_WITH_RESULT_OK");
                                break;
                            case 6:
                                LogUtils.i(TAG, "SHOW_DIALOG");
                                String description=event.getMessage();

                                // A message containing either phrase ("upstream system error" or
                                // "please check the network connection") goes through isMainTain,
                                // which hides the wait dialog only after the status call returns.
                                // For example, "上级系统错误:500" matches the first phrase. Any other
                                // message hides the wait dialog at once.
                                if (description.contains("上级系统错误")||description.contains("请检查网络连接")) {
                                    isMainTain(description);

                                } else {
                                    hideWaitDialog();
                                    // Skips the dialog when the hosting activity is gone or
                                    // finishing, because a dialog cannot attach to such a window.
                                    if (getAttachActivity() != null && !getAttachActivity().isFinishing()) {
                                        new TipsDialog.Builder(getAttachActivity())
                                                .setIcon(R.drawable.tips_error_ic)
                                                .setMessage(description)
                                                .show();
                                    }
                                }
                                break;
                            case 7:
                                // Code 7 shows the same error tip as code 6, but it neither hides
                                // the wait dialog nor runs the maintenance check.
                                LogUtils.i(TAG, "SHOW_DIALOGONLY");
                                String message=event.getMessage();
                                if (getAttachActivity() != null && !getAttachActivity().isFinishing()) {
                                    new TipsDialog.Builder(getAttachActivity())
                                            .setIcon(R.drawable.tips_error_ic)
                                            .setMessage(message)
                                            .show();
                                }
                                break;
                                default:
                                    break;
                        }
                    }
                });
            }
        }
    }

    //需要绑定车辆
    public void needBindCarDialog(String type){
        // Picks the prompt text from type. "1" and any unrecognised value give the bind-car text,
        // "2" the auto-pay text, and "3" the share-pay text. Because equals is called on type, it
        // must not be null.
        String messageType;
        if (type.equals("1")){
            messageType = getString(R.string.string_bindcartip);
        }else if(type.equals("2")){
            messageType = getString(R.string.string_autopaytip);
        }else if(type.equals("3")){
            messageType = getString(R.string.string_sharepaytip);
        }else {
            messageType = getString(R.string.string_bindcartip);
        }
        new TitlePermissionDialog.Builder(getAttachActivity())
                .setTitleIcon(R.drawable.public_tips)
                .setCancel("取消")
                .setConfirm("立即前往")
                .setMessageType(messageType)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Confirming opens AddCarActivity from the attached activity, passing 1.
                        AddCarActivity.start(getAttachActivity(),1);
                    }
                })
                .show();

    }

    public void isMainTain(String description) {
        // The request body is a single-field JSON object naming the service whose maintenance
        // status is asked for.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("appName","xdipp-service-api");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The call is enqueued, so the callbacks run later. By then the fragment may be detached
        // and getAttachActivity may return null.
        RetrofitUtil.getInstance_timeout(getAttachActivity(),-15).getApiService().isMainTain(body)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // The wait dialog is hidden on every successful response, before any
                        // dialog is chosen.
                        hideWaitDialog();
                        if (getAttachActivity() == null || getAttachActivity().isFinishing()) {
                            return;
                        }
                        BaseResponse baseResponse = response.body();
                        if (baseResponse != null) {
                            // Result 0 means the original error text is shown. Results 1 and 2
                            // show the maintenance dialog with the server's info text. Any other
                            // result shows nothing.
                            if (baseResponse.getResult() == 0) {
                                new TipsDialog.Builder(getAttachActivity())
                                        .setIcon(R.drawable.tips_error_ic)
                                        .setMessage(description)
                                        .show();
                            } else if (baseResponse.getResult() == 1 || baseResponse.getResult() == 2) {
                                MainTianDialog.Builder builder = new MainTianDialog.Builder(getAttachActivity());
                                builder.setContent(baseResponse.getInfo());
                                builder.setOnClickListener(new MainTianDialog.Builder.onClickListener() {
                                    @Override
                                    public void Agree() {

                                    }

                                    @Override
                                    public void DisAgree() {

                                    }
                                });
                                builder.show();
                            }
                        }else {
                            // A null body, which Retrofit returns for a non-2xx response, falls
                            // back to the original error text.
                            new TipsDialog.Builder(getAttachActivity())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(description)
                                    .show();
                        }

                    }
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // On network failure the original description is shown after the wait
                        // dialog is hidden.
                        hideWaitDialog();
                        if (getAttachActivity() == null || getAttachActivity().isFinishing()) {
                            return;
                        }
                        new TipsDialog.Builder(getAttachActivity())
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(description)
                                .show();
                    }
                });
    }

    
    /**
     * 是否有 Dialog 正在显示
     */
    public boolean isShowDialog() {
        // Returns false when the fragment has no attached activity; otherwise it gives the
        // activity's answer.
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return false;
        }
        return getAttachActivity().isShowDialog();
    }

    /**
     * 显示加载对话框
     */
    public void showWaitDialog(String content) {
        // Does nothing when detached, so a view model can request loading after the fragment is
        // gone without a crash.
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        getAttachActivity().showWaitDialog(content);
    }

    public void showGPRSTip() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        // Forwards to the activity's GPRS tip only while attached.
        getAttachActivity().showGPRSTip();

    }


    /**
     * 隐藏加载对话框
     */
    public void hideWaitDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        // Safe to call repeatedly, since it only forwards to the activity or returns.
        getAttachActivity().hideWaitDialog();
    }

    /**
     * 空数据提示
     */
    public StateView getNoDataView(String msg, int resId) {
        // Returns null when detached, so callers must handle a null view before setting it as an
        // empty view.
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return null;
        }
        StateView emptyView = new StateView(getAttachActivity());
        emptyView.setMsg(msg);
        // The empty view shows only the main message and the given image, with the secondary line
        // hidden.
        emptyView.hideChildMsg();
        emptyView.setImage(resId);
        return emptyView;
    }

    /**
     * 重新加载
     */
    public StateView getErrorView(View.OnClickListener clickListener) {
        StateView errorView;
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return null;
        }
        errorView = new StateView(getAttachActivity());
        // The error view always uses the fixed error and refresh strings and image. The whole view
        // takes clickListener, so a tap anywhere can trigger the reload.
        errorView.setMsg(getString(R.string.str_error));
        errorView.setChildMsg(getString(R.string.str_refresh));
        errorView.setImage(R.drawable.ic_error_date);
        errorView.setOnClickListener(clickListener);
        return errorView;
    }

    /**
     * 获取手机号
     */
    public String getUserMobile() {
        // Returns an empty string when there is no activity or it is finishing. Otherwise it
        // returns the stored mobile number from the user manager.
        if (getActivity() == null) {
            return "";
        }
        if (getActivity().isFinishing()) {
            return "";
        }
        return XdParkApp.getInstance().getMyUserBeanManager().getMineMobile();

    }

    public UserBean getUserInfo() {
        // Unlike getUserMobile, this does not check the activity and reads the user manager
        // directly.
        UserBean userBean = XdParkApp.getInstance().getMyUserBeanManager().getInstance();
        return userBean;
    }

    public void showActionSheet(CharSequence... dataSourceTitle) {

        // The sheet lists dataSourceTitle in the order given. The index passed on click refers to
        // that order.
        IOSActionSheet.Builder actionSheet = new IOSActionSheet.Builder(getAttachActivity())
                .styleId(R.style.IOSActionSheetStyleDefualt)

                .otherButtonTitlesSimple(dataSourceTitle)

                .itemClickListener(new IOSActionSheet.IActionSheetListener() {
                    @Override
                    public void onActionSheetItemClick(IOSActionSheet menu, int index, IOSActionSheet.ItemModel item) {
                        // Forwards the chosen item to this fragment's own onActionSheetItemClick,
                        // so the handling lives on the fragment and not in the listener.
                        AppLayzFragment.this.onActionSheetItemClick(menu, index, item);

                    }
                });
        actionSheet.show();
    }


    /**
     * 跳转到网页
     */
    public void Jump2WebBase(String title, String url) {
        Intent webIntent = new Intent();
        webIntent.putExtra("title", title);
        webIntent.putExtra("url", url);
        // WebViewActivity reads the page from the "title" and "url" extras set here.
        startJxActivity(WebViewActivity.class,webIntent);
    }

    /**
     * 跳转到网页
     */
    public void Jump2AgentWebBase(String title, String url,String from, int taskId) {
        Intent webIntent = new Intent();
        webIntent.putExtra("title", title);
        webIntent.putExtra("url", url);
        webIntent.putExtra("from", from);
        webIntent.putExtra("taskId", taskId);
        // Records the host activity's class name so the web page knows where it was opened from.
        // getActivity must be non-null when this runs.
        webIntent.putExtra("previousActivity", getActivity().getClass().getName());
        startJxActivity(WebViewSecondActivity.class,webIntent);
    }


    /**
     * 跳转到网页
     */
    public void Jump2WebBaseForNormal(String url, int activityId, String title,String sign_pwd) {
        String encodedPwd = sign_pwd;
        try {
            if (sign_pwd != null) encodedPwd = URLEncoder.encode(sign_pwd, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.contains("?")) {
            gameUrl = url +
                    "&activityid=" + activityId +
                    "&phone=" + getUserMobile()+"&sign_pwd="+encodedPwd;
        } else {
            gameUrl = url  +
                    "?activityid=" + activityId +
                    "&phone=" + getUserMobile()+"&sign_pwd="+encodedPwd;
        }
        Jump2WebBase(title,gameUrl);
    }

    public void Jump2WebBaseForJiami(String url, int activityId, String title,String key) {
        // The payload is {"mobilenum": mobile}. It is encrypted with key by
        // AesAndBsae64Util.encodeInfo and then URL-encoded as UTF-8 into the data parameter, so
        // Base64 characters such as "+" and "/" survive in the query.
        JsonObject json = new JsonObject();
        json.addProperty("mobilenum", "" + getUserMobile());
        // Uses the same separator choice as Jump2WebBaseForNormal, with activityid first and the
        // encoded data second.
        if (url.contains("?")) {
            try {
                gameUrl = url +
                        "&activityid=" + activityId +
                        "&data=" + URLEncoder.encode(AesAndBsae64Util.encodeInfo(json.toString(), key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                gameUrl = url  +
                        "?activityid=" + activityId +
                        "&data=" + URLEncoder.encode(AesAndBsae64Util.encodeInfo(json.toString(), key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Jump2WebBase(title,gameUrl);
    }
    /**
     * 打开应用
     * @param weixinUrl
     */
    public void openApp(String weixinUrl) {
        // The check is made with the full URL. If it passes, the URL is opened through
        // ACTION_VIEW, and any launch exception becomes a short failure toast instead of a crash.
        if (AppUtils.hasApplication(getContext(), weixinUrl)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri weixinContentUrl = Uri.parse(weixinUrl);
                intent.setData(weixinContentUrl);
                startActivity(intent);
            } catch (Exception e) {
                getUiDelegate().toastShort("跳转失败");
            }
        }else {
            // The "alipays:" scheme gets an Alipay-specific install prompt, and every other scheme
            // gets a generic one. Both use type 3, which shows the warning icon.
            if (weixinUrl.startsWith("alipays:")){
                showTipDialog(3,"您还没有安装支付宝APP,请去市场下载支付宝APP!");
            }else {
                showTipDialog(3,"您还没有安装对应的APP,请去市场下载对应的APP!");
            }

        }
    }

    /**
     * 提示框
     * @param type 标记
     * @param s 错误内容
     */
    public void showTipDialog(int type, String s) {
        int resId;
        // Type 1 selects the success icon and 2 the error icon. Every other value, including 3 and
        // 0, selects the warning icon.
        if (type == 1) {//成功
            resId = R.drawable.tips_finish_ic;
        } else if (type == 2) {//失败
            resId = R.drawable.tips_error_ic;
        } else {//警告
            resId = R.drawable.tips_warning_ic;
        }
        new TipsDialog.Builder(getAttachActivity())
                .setIcon(resId)
                .setMessage(s)
                .show();
    }

}
