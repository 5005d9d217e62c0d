package rxhttp.wrapper.param;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;

/**
 * Stand-in for RxHttp's request Observable (not served here): the RxJava 3 Observable of a request,
 * which also takes {@code as(converter)}, as in RxJava 2, for {@code as(RxLife.asOnMain(owner))}.
 */
public class ObservableCall<T> extends Observable<T> {

    private final Observable<T> source;

    ObservableCall(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public <R> R as(ObservableConverter<T, ? extends R> converter) {
        return to(converter);
    }
}
