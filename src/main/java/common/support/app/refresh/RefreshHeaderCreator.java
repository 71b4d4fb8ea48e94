package common.support.app.refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * The pull-to-refresh header of every refresh layout in the app: the classic arrow and text.
 */
public class RefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    private final Context context;

    public RefreshHeaderCreator(Context context) {
        this.context = context;
    }

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }
}
