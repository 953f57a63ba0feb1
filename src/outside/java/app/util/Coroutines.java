/*
 * Static forwarders: propagateFailure passes a continuation and a throwable to
 * ResumeDispatch.dispatchFailure, and wrapSuspend returns the result of SuspendIntrinsics.invoke
 * for the continuation and value.
 */
package app.util;

public final class Coroutines {
    public static final void propagateFailure(Continuation<?> continuation, Throwable throwable) {
        ResumeDispatch.dispatchFailure(continuation, throwable);
    }

    public static final <E> Object wrapSuspend(SuspendContinuation<? super E> suspendContinuation,
                                               E value) {
        return SuspendIntrinsics.invoke(suspendContinuation, value);
    }
}
