package com.elsavel.whtc.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.elsavel.whtc.application.BaseApplication;
import com.elsavel.whtc.net.ApiClient;
import com.cysatix.whtc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import support.app.base.parking.ParkingApi;

/**
 * Base of the elsavel screens. The screen's own layout (getLayoutId) goes under a title bar that
 * stays hidden until one of the title methods is called. Screens with @Subscribe methods are
 * registered on the default EventBus while they exist, and every screen is kept in the
 * application's activity stack so that exitApp can close them all.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Title bar parts for setTitleMode, combined as bits. */
    public static final int TITLE_BACK = 1;
    public static final int TITLE_TEXT = 2;
    public static final int TITLE_RIGHT = 4;

    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
        findViewById(R.id.base_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        unbinder = ButterKnife.bind(this);
        BaseApplication.getInstance().addActivity(this);
        if (hasSubscribers()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        unbinder.unbind();
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private boolean hasSubscribers() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public ParkingApi getApi() {
        return ApiClient.getApi();
    }

    public Context getSelfContext() {
        return this;
    }

    // ---- title bar

    /**
     * Shows the title bar with the back text on the left and the title in the middle.
     */
    public void setTitleBar(String back, String title) {
        ((TextView) findViewById(R.id.base_title_left)).setText(back);
        ((TextView) findViewById(R.id.base_title_text)).setText(title);
        setTitleMode(getTitleMode() | TITLE_BACK | TITLE_TEXT);
    }

    public void initTitleBar(String back, String title) {
        setTitleBar(back, title);
    }

    public void initTitle(String back, String title) {
        setTitleBar(back, title);
    }

    public void setupTitleBar(String back, String title) {
        setTitleBar(back, title);
    }

    /**
     * The text button on the right of the title bar; hidden when show is false.
     */
    public void setRightButton(String text, boolean show, View.OnClickListener listener) {
        TextView right = findViewById(R.id.base_title_right);
        right.setText(text);
        right.setOnClickListener(listener);
        setTitleMode(show ? getTitleMode() | TITLE_RIGHT : getTitleMode() & ~TITLE_RIGHT);
    }

    public void initRightText(String text, boolean show, View.OnClickListener listener) {
        setRightButton(text, show, listener);
    }

    /**
     * Which parts of the title bar show: TITLE_BACK, TITLE_TEXT and TITLE_RIGHT combined; 0 hides
     * the bar.
     */
    public void setTitleMode(int mode) {
        findViewById(R.id.base_title_left).setVisibility((mode & TITLE_BACK) != 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.base_title_text).setVisibility((mode & TITLE_TEXT) != 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.base_title_right).setVisibility((mode & TITLE_RIGHT) != 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.base_title_bar).setVisibility(mode != 0 ? View.VISIBLE : View.GONE);
    }

    private int getTitleMode() {
        if (findViewById(R.id.base_title_bar).getVisibility() != View.VISIBLE) {
            return 0;
        }
        int mode = 0;
        if (findViewById(R.id.base_title_left).getVisibility() == View.VISIBLE) mode |= TITLE_BACK;
        if (findViewById(R.id.base_title_text).getVisibility() == View.VISIBLE) mode |= TITLE_TEXT;
        if (findViewById(R.id.base_title_right).getVisibility() == View.VISIBLE) mode |= TITLE_RIGHT;
        return mode;
    }

    // ---- window

    /**
     * Status bar for screens without a title bar: transparent, with dark text when mode is 1 and
     * light text otherwise.
     */
    public void initStatusBar(int mode) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(mode == 1).init();
    }

    /**
     * For screens shown as a card over the previous one: the window fills the screen and its own
     * background is transparent, so only the layout's card is drawn.
     */
    public void initWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Translucent system bars: bit 1 the status bar, bit 2 the navigation bar.
     */
    public void trans(int mode) {
        if ((mode & 1) != 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if ((mode & 2) != 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    // ---- messages

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * A non-cancellable "加载中..." dialog while a request runs; false closes it.
     */
    public void showProgress(boolean show) {
        if (show) {
            if (isFinishing()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中...");
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
