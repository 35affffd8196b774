package com.bankschase.baselibrary.baserx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus keyed by tag. Listeners subscribe through RxManager.on.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    public static RxBus getInstance() {
        return instance;
    }

    /** Sends content (may be null) to every current listener of tag. */
    public void post(String tag, Object content) {
        bus.onNext(new Event(tag, content));
    }

    Observable<Event> toObservable(final String tag) {
        return bus.filter(event -> event.tag.equals(tag));
    }

    static final class Event {
        final String tag;
        final Object content;

        Event(String tag, Object content) {
            this.tag = tag;
            this.content = content;
        }
    }
}
