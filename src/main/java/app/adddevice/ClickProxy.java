/*
 * Wraps a one-argument Kotlin function as a view click listener. The clicked view goes in, and the
 * returned value is ignored.
 */
package app.adddevice;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickProxy implements View.OnClickListener {
  public final Function1 callback;

  public ClickProxy(Function1 callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(View v) {
    callback.invoke(v);
  }

}
