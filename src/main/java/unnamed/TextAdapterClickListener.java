/*
 * Click listener bound to one TextAdapter. Each click is forwarded, with that adapter and the
 * clicked view, to the static TextAdapter.forwardClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.adapter.TextAdapter;

public final class TextAdapterClickListener implements View.OnClickListener {
  private final TextAdapter adapter;

  private TextAdapterClickListener(TextAdapter adapter) {
    this.adapter = adapter;
  }

  private static View.OnClickListener newInstance(TextAdapter adapter) {
    return new TextAdapterClickListener(adapter);
  }

  public static View.OnClickListener create(TextAdapter adapter) {
    return new TextAdapterClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    TextAdapter.forwardClick(adapter, view);
  }
}
