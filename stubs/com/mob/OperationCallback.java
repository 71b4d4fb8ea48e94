// Stand-in for MobSDK (not served by any registry): the end of an asynchronous MobSDK operation.
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(Throwable throwable);
}
