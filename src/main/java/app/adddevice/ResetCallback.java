package app.adddevice;

/**
 * The registration that ResetFinishAction finishes: the fragment that asked and the device type it
 * registered.
 */
public final class ResetCallback {
  public final RegDeviceFragment fragment;
  public final Integer type;

  public ResetCallback(RegDeviceFragment fragment, Integer type) {
    this.fragment = fragment;
    this.type = type;
  }
}
