package com.bankschase.baselibrary.baserx;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Holds one screen's RxBus listeners; clear() (in onDestroy) removes them.
 */
public class RxManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Calls action on the main thread for every event posted under tag. A failing listener
     * (also one given content of another type) is logged and keeps listening.
     */
    @SuppressWarnings("unchecked")
    public <T> void on(final String tag, final Consumer<T> action) {
        disposables.add(RxBus.getInstance().toObservable(tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    try {
                        action.accept((T) event.content);
                    } catch (Exception e) {
                        Log.e("RxManager", "listener of " + tag + " failed", e);
                    }
                }));
    }

    public void clear() {
        disposables.clear();
    }
}
