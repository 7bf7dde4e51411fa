/*
 * Single-method callback that receives a boolean state and an int dy.
 */
package unnamed;

public interface ScrollStateListener {
  void onStateChanged(boolean state, int dy);
}
