package support.rxkit.core.transform;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for the api calls: the request runs on the io scheduler and the result is
 * delivered on the main thread. The stream ends when the screen (activity or fragment) that made
 * the call is destroyed, so a late answer never reaches a dead screen.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> observableIO2Main(final LifecycleOwner owner) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroyed(owner));
    }

    /**
     * Emits once when the owner reaches ON_DESTROY. Subscribed on the thread that subscribes to
     * the call, which is the main thread for every caller.
     */
    private static Observable<Lifecycle.Event> destroyed(final LifecycleOwner owner) {
        return Observable.create(emitter -> {
            final Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            final LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(
                    () -> lifecycle.removeObserver(observer)));
        });
    }
}
