// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager, not served by any registry): told when a request's address is rewritten.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;

public interface onUrlChangeListener {

    /** A request to oldUrl is about to go to the domain registered under domainName. */
    void onUrlChangeBefore(HttpUrl oldUrl, String domainName);

    void onUrlChanged(HttpUrl newUrl, HttpUrl oldUrl);
}
