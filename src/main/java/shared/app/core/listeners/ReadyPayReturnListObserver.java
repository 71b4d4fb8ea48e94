package shared.app.core.listeners;

import com.elsavel.whtc.fragments.TcListByDlItemFragment;

/**
 * Pages of the roadside 待退费 list.
 */
public class ReadyPayReturnListObserver extends DlItemListObserver {

    public ReadyPayReturnListObserver(TcListByDlItemFragment fragment) {
        super(fragment);
    }
}
