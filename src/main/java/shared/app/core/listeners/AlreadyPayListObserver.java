package shared.app.core.listeners;

import com.elsavel.whtc.fragments.TcListByDlItemFragment;

/**
 * Pages of the roadside 已缴费 list.
 */
public class AlreadyPayListObserver extends DlItemListObserver {

    public AlreadyPayListObserver(TcListByDlItemFragment fragment) {
        super(fragment);
    }
}
