package shared.app.core.listeners;

import com.elsavel.whtc.fragments.TcListByDlItemFragment;
import com.elsavel.whtc.model.LbTcListBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * One page of a roadside parking list (arrears, paid or refunds) into its fragment: page 0
 * replaces the rows, later pages append; a full page of 20 moves pageIndex on, a shorter one ends
 * load-more. A failure leaves pageIndex where it was, so the same page is asked for again.
 */
public abstract class DlItemListObserver implements Observer<LbTcListBean> {

    public final TcListByDlItemFragment fragment;

    public DlItemListObserver(TcListByDlItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(LbTcListBean bean) {
        fragment.showProgress(false);
        if (!bean.isSuccess()) {
            fragment.showToast(bean.getResultMsg());
            finish();
            return;
        }
        if (fragment.pageIndex == 0) {
            fragment.adapter.clearData();
        }
        if (bean.getAaData() != null) {
            fragment.adapter.addData(bean.getAaData());
        }
        finish();
        if (bean.getAaData() != null && bean.getAaData().size() >= 20) {
            fragment.pageIndex++;
        } else {
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.showProgress(false);
        fragment.showToast(e.toString());
        finish();
    }

    @Override
    public void onComplete() {
    }

    private void finish() {
        fragment.refreshLayout.finishLoadMore();
        fragment.refreshLayout.finishRefresh();
    }
}
