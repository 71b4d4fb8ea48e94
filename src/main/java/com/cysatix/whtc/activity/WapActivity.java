/*
 * Shows a web page in a WebView, with its title and address taken from the launching intent's
 * "title" and "url" extras. The back image finishes the activity. Once the client is set, each
 * link the page follows reopens this same activity with the new address and closes the current
 * one, so pages are not stacked inside one WebView.
 */
package com.cysatix.whtc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatix.whtc.R;

public class WapActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    private WebView web;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreementactivity);
        mContext = this;
        initView();
        initData();

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back_img);
        web = (WebView) findViewById(R.id.web);
    }

    private void initData() {
        title.setText(getIntent().getStringExtra("title"));

        back.setOnClickListener(this);

        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setJavaScriptEnabled(true);
        String furl = getIntent().getStringExtra("url");
        web.setWebChromeClient(new WebChromeClient());
        web.setInitialScale(150);
        web.loadUrl(furl);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens a fresh WapActivity for the link and finishes this one, so the back stack
                // holds one page rather than a history. Only "url" is passed on, so the new
                // screen's title extra is absent and its title stays empty.
                Intent intent = new Intent(WapActivity.this, WapActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                finish();
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img: {
                finish();
            }
            break;

        }
    }
}
