// Stand-in for RxJava 1.1's Completable.CompletableTransformer, not the original library: rxlifecycle 0.6.1 (the version
// whose API the app's callers use) implements it, and RxJava 1.3 (whose Emitter API the app's callers use) renamed it
// Completable.Transformer, so binding to a lifecycle failed with NoClassDefFoundError.
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
