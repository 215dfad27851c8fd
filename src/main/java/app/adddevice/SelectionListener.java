/*
 * Callback contract with two events, selection changed and selection cleared, each receiving two
 * int values.
 */
package app.adddevice;

public interface SelectionListener {
  void onSelectionChanged(int first, int second);

  void onSelectionCleared(int first, int second);
}
