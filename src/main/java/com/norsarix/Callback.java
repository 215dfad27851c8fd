/*
 * Abstract callback that receives either a result of type T or an error.
 */
package com.norsarix;

public abstract class Callback<T> {
   public abstract void onSuccess(T result);
   public abstract void onError(Throwable error);
}
