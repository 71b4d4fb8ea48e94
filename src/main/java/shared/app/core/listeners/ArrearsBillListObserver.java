package shared.app.core.listeners;

import com.elsavel.whtc.fragments.TcListByDlItemFragment;

/**
 * Pages of the roadside 欠费 list.
 */
public class ArrearsBillListObserver extends DlItemListObserver {

    public ArrearsBillListObserver(TcListByDlItemFragment fragment) {
        super(fragment);
    }
}
