package com.bankschase.baselibrary.baserx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Holds one screen's RxBus listeners; clear() (in onDestroy) removes them.
 */
public class RxManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Calls action on the main thread for every event posted under tag. */
    @SuppressWarnings("unchecked")
    public <T> void on(final String tag, final Consumer<T> action) {
        disposables.add(RxBus.getInstance().toObservable(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> action.accept((T) event.content)));
    }

    public void clear() {
        disposables.clear();
    }
}
