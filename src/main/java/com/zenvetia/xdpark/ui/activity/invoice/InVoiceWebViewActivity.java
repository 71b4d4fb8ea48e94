/*
 * Shows invoice pages in an AdvancedWebView, optionally served through a Sonic session. initData
 * reads title and url from the Intent, and initView then builds the toolbar and content, so both
 * fields must be set before initView runs. initContentLayout creates a Sonic session only when the
 * stored "alreadyAgree" flag is true and otherwise loads the URL directly. onPageFinished retitles
 * the toolbar by substrings of the loaded URL, and onPageError swaps the page for a retry view.
 * setConfigCallback writes a window manager into a WebView static through reflection on start and
 * clears it on destroy.
 */
package com.zenvetia.xdpark.ui.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.widget.AdvancedWebView;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.databinding.ActivityInvoiceWebviewBinding;
import com.zenvetia.xdpark.sonic.HostSonicRuntime;
import com.zenvetia.xdpark.sonic.SonicSessionClientImpl;
import com.zenvetia.xdpark.utils.LogUtils;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.lang.reflect.Field;

public class InVoiceWebViewActivity extends AppActivity implements AdvancedWebView.Listener {

  public static final int REQUESTCODE = 1;//请求码
  public ActivityInvoiceWebviewBinding binding;

  public String mUrl;
  public String title;
  /**
   * Last non-empty URL that finished loading; reloaded after a download is handed to another app.
   */
  public String backUrl;

  /**
   * Null when the consent flag is false or session creation failed; every later branch checks it
   * to choose Sonic over a plain loadUrl.
   */
  public SonicSession sonicSession;
  public SonicSessionClientImpl sonicSessionClient;


  @Override public int getLayoutId() {
    return R.layout.activity_invoice_webview;
  }

  @Override public void initView() {
    binding = setContentViewByDb();
    initToolbar();
    initContentLayout();
  }

  @RequiresApi(api = Build.VERSION_CODES.M) @Override public void initData(Bundle savedInstanceState) {
    WindowManager windowManager =
        (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    setConfigCallback(windowManager);
    if (getIntent() != null){
      title = getIntent().getStringExtra("title");
      mUrl = getIntent().getStringExtra("url");
    }

  }

  public final void initToolbar() {
    setSupportActionBar(binding.toolbar);
    // String concatenation shows the text "null" when no title extra was supplied.
    binding.title.setText(title + "");
  }

  public final void initSonic() {

    // The engine is created once per process and reused by later sessions.
    if (!SonicEngine.isGetInstanceAllowed()) {
      SonicEngine.createInstance(new HostSonicRuntime(getApplication()),
          new SonicConfig.Builder().build());
    }
    // The session is keyed by mUrl; a null result falls back to plain loading in
    // initContentLayout.
    sonicSession = SonicEngine.getInstance()
        .createSession(mUrl,
            new SonicSessionConfig.Builder().build());
    if (null != sonicSession) {
      sonicSessionClient = new SonicSessionClientImpl();
      sonicSession.bindClient(sonicSessionClient);
    } else {
      LogUtils.e(TAG, "create session fail!");
    }
  }

  public final void initContentLayout() {

    // The flag defaults to false, so without stored consent no Sonic session exists.
    if (MMKVUtils.getBoolean("alreadyAgree", false)) {
      initSonic();
    }
    binding.stateView.setMsg("网络连接失败");
    binding.stateView.setChildMsg("点击重新刷新");
    binding.stateView.setImage(R.drawable.ic_error_date);
    // Retry hides the state view and reloads, through the session when there is one, otherwise by
    // URL.
    binding.stateView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        binding.stateView.setVisibility(View.GONE);
        binding.webview.setVisibility(View.VISIBLE);
        if(sonicSession != null){
          sonicSession.refresh();
        }else{
          binding.webview.loadUrl(mUrl);
        }

      }
    });
    binding.stateView.setVisibility(View.GONE);
    binding.webview.setVisibility(View.VISIBLE);
    binding.webview.setListener(this, this);
    binding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    binding.webview.setGeolocationEnabled(false);
    binding.webview.setMixedContentAllowed(true);
    binding.webview.setCookiesEnabled(true);
    binding.webview.setThirdPartyCookiesEnabled(true);
    binding.webview.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != sonicSession) {
          sonicSession.getSessionClient().pageFinish(url);
        }
      }
    });
    binding.webview.setWebChromeClient(new WebChromeClient() {
      // The bar is hidden at 100 and otherwise shown with the current percentage.
      public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
          binding.progressBar.setVisibility(View.GONE);
        } else {
          if (binding.progressBar.getVisibility() == View.GONE) {
            binding.progressBar.setVisibility(View.VISIBLE);
          }
          binding.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
      }

      @Override public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });

    // Sends X-Requested-With with an empty value on loads made through AdvancedWebView.
    binding.webview.addHttpHeader("X-Requested-With", "");

    // In Sonic mode, clientReady lets the bound session deliver the page into the web view, so no
    // loadUrl is issued here.
    if (sonicSessionClient != null) {
      sonicSessionClient.bindWebView(binding.webview);
      sonicSessionClient.clientReady();
    } else { // default mode
      binding.webview.loadUrl(mUrl);
    }
  }

  @Override public void initFragmentData() {

  }

  /**
   * Appends a path to mUrl by the button text. "开票记录" loads mUrl plus "ticketRecord". Any other
   * non-empty text, including the "发票记录" set in onPageFinished, reloads mUrl itself, and empty
   * text does nothing.
   */
  public void onTvRightClick() {
    String text = binding.tvRight.getText().toString().trim();
    String tUrl = mUrl;
    if(text != null && !text.isEmpty()){
      switch (text) {
        case "开票记录":
          tUrl = mUrl + "ticketRecord";
          break;
        case "开票说明":
          tUrl = mUrl + "ticketExplain";
          break;
      }
      binding.webview.loadUrl(tUrl);
    }
  }

  @Override public void setListener() {
    setRxViewClickListener(new int[]{R.id.tv_right, R.id.iv_close, R.id.iv_back});
  }

  @Override public void RxViewClick(View view) {
    super.RxViewClick(view);
    if (view.getId() == binding.tvRight.getId()) {
      onTvRightClick();
    } else if (view.getId() == binding.ivClose.getId()) {
      finish();
    } else if (view.getId() == binding.ivBack.getId()) {
      // Back first walks the web history and closes the screen only when none is left.
      if (binding.webview.canGoBack()) {
        binding.webview.goBack();
      } else {
        finish();
      }
    }
  }

  @Override public boolean setSwipeBackEnable() {
    return false;
  }

  @Override public void tbLeftOnClick() {

  }

  @Override public void tbRightOnClick() {

  }

  @Override
  public BaseViewModel initViewModel() {
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();
    binding.webview.onResume();
    binding.webview.resumeTimers();
  }

  @Override
  public void onPause() {
    super.onPause();
    binding.webview.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The web view is hidden and emptied before onDestroy so no child views remain attached after
    // teardown.
    if (null != binding.webview) {
      binding.webview.setVisibility(View.GONE);
      binding.webview.removeAllViews();
      binding.webview.onDestroy();
    }

    if (null != sonicSession) {
      sonicSession.destroy();
      sonicSession = null;
    }
    // Clears the reflected static so it no longer points at a window manager.
    setConfigCallback(null);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Forwards results so AdvancedWebView can complete requests it started, such as file choosing.
    binding.webview.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onBackPressed() {
    if (binding.webview.canGoBack()) {
      binding.webview.goBack();
    } else {
      finish();
      super.onBackPressed();
    }
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
    binding.progressBar.setVisibility(View.VISIBLE);
    // The page stays hidden until onPageFinished shows it, or onPageError replaces it with the
    // state view.
    binding.webview.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onPageFinished(String url) {
    binding.progressBar.setVisibility(View.GONE);
    binding.webview.setVisibility(View.VISIBLE);
    if(url != null && !url.isEmpty()){
      backUrl = url;
      // "ticketDetailList" is tested before "ticketDetail" because any URL containing the first
      // also contains the second. Every branch hides the right button, and a URL matching none
      // keeps the previous title.
      if (url.contains("ticketType")) {
        binding.title.setText("选择开票金额");
        binding.tvRight.setVisibility(View.INVISIBLE);
        binding.tvRight.setText("发票记录");
      } else if (url.contains("ticketForm")) {
        binding.title.setText("开票信息");
        binding.tvRight.setVisibility(View.INVISIBLE);
        binding.tvRight.setText("");
      } else if (url.contains("ticketRecord")) {
        binding.title.setText("发票记录");
        binding.tvRight.setVisibility(View.INVISIBLE);
        binding.tvRight.setText("");
      } else if (url.contains("ticketDetailList")) {
        binding.title.setText("发票详情明细");
        binding.tvRight.setVisibility(View.INVISIBLE);
        binding.tvRight.setText("");
      } else if (url.contains("ticketDetail")) {
        binding.title.setText("发票详情");

        binding.tvRight.setVisibility(View.INVISIBLE);
        binding.tvRight.setText("");
      } else if (url.contains("ticketExplain")) {
        binding.title.setText("发票说明");
        binding.tvRight.setVisibility(View.INVISIBLE);
        binding.tvRight.setText("");
      } else if (url.contains("ticketResend")) {
        binding.title.setText("重发邮箱");
        binding.tvRight.setVisibility(View.INVISIBLE);
        binding.tvRight.setText("");
      } else if (url.contains("error401")) {
        binding.title.setText("发票401错误页面");
        binding.tvRight.setVisibility(View.INVISIBLE);
        binding.tvRight.setText("");
      }
    }

  }



  @Override
  public void onPageError(int errorCode, String description, String failingUrl) {

    binding.stateView.setVisibility(View.VISIBLE);
    binding.webview.setVisibility(View.GONE);

  }

  @Override
  public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    // Only when AdvancedWebView accepts the download does the page return to backUrl and open the
    // URL in an external browsable activity.
    if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {
      binding.webview.loadUrl(backUrl);
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      startActivity(intent);
    }
  }

  @Override
  public void onExternalPageRequest(String url) {

  }

  //设置sConfigCallback中的mWindowManager
  public void setConfigCallback(WindowManager mWindowManager) {
    // Walks WebView.mWebViewCore, then mBrowserFrame, then sConfigCallback. It returns if that
    // static is null, and any reflection failure is silently ignored.
    try {
      Field sConfigCallback = WebView.class.getDeclaredField("mWebViewCore").getType()
          .getDeclaredField("mBrowserFrame").getType()
          .getDeclaredField("sConfigCallback");
      sConfigCallback.setAccessible(true);
      Object configCallback = sConfigCallback.get(null);
      if (configCallback == null) return;
      Field mWindowManagers = sConfigCallback.getType().getDeclaredField("mWindowManager");
      mWindowManagers.setAccessible(true);
      mWindowManagers.set(configCallback, mWindowManager);
    } catch (final Exception e) {
    }
  }

}
