/*
 * Zero-argument action that records the outcome of a device reset on the fragment held by its
 * ResetCallback. A nonzero resultCode marks the registration status as failed. Zero sets progress,
 * marks success, stores number as the device id and builds a display name from the device type
 * plus that number. invoke runs finishReset and returns Unit.
 */
package app.adddevice;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetFinishAction extends Lambda implements Function0 {
  public final ResetCallback task;
  public final int resultCode;
  public final int number;

  @Override
  public Object invoke() {
    this.finishReset();
    return Unit.INSTANCE;
  }

  public final void finishReset() {
    if (this.resultCode != 0) {
      this.task.fragment.getRegDeviceStatus().setValue(RegDeviceFragment.RegDeviceStatus.RDS_FAILED.getValue());
      Log.e("FinishFrgmt", "resetDevice --- RDS_FAILED");
    } else {
      // Progress goes to 100, except for types of 2 or less, which stop at the fragment's
      // stage-two limit.
      float pro = (float) 100;
      if (this.task.type.intValue() <= 2) {
        pro = this.task.fragment.getStageTwoLimit();
      }

      this.task.fragment.setProgress(pro);
      this.task.fragment.getRegDeviceStatus().setValue(RegDeviceFragment.RegDeviceStatus.RDS_SUCCEED.getValue());
      Log.e("FinishFrgmt", "resetDevice --- RDS_SUCCEED");
      this.task.fragment.setDeviceId(this.number);
      String deviceName;
      Integer deviceType = this.task.type;
      // Example: type 3 with number 7 gives the type-3 label followed by "7". A null or unlisted
      // type uses the generic label.
      if (deviceType != null && deviceType == 1) {
        deviceName = "智能睡眠监护带" + this.number;
      } else if (deviceType != null && deviceType == 2) {
        deviceName = "呼叫按钮" + this.number;
      } else if (deviceType != null && deviceType == 3) {
        deviceName = "插座" + this.number;
      } else if (deviceType != null && deviceType == 4) {
        deviceName = "开关" + this.number;
      } else {
        deviceName = "设备" + this.number;
      }

      this.task.fragment.getDeviceName().set(deviceName);
    }
  }

  public ResetFinishAction(ResetCallback task, int resultCode, int number) {
    super(0);
    this.task = task;
    this.resultCode = resultCode;
    this.number = number;
  }
}
