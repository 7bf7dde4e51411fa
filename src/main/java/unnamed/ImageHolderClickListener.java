/*
 * Click listener holding one LaunchActivity.ImageHolderView. Each click passes that holder and the
 * clicked view to the static onGuideFinished method.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.launch.LaunchActivity;

public final class ImageHolderClickListener implements View.OnClickListener {
  private final LaunchActivity.ImageHolderView imageView;

  private ImageHolderClickListener(LaunchActivity.ImageHolderView imageView) {
    this.imageView = imageView;
  }

  @Override public void onClick(View view) {
    LaunchActivity.ImageHolderView.onGuideFinished(imageView, view);
  }

  public static View.OnClickListener create(LaunchActivity.ImageHolderView imageView) {
    return new ImageHolderClickListener(imageView);
  }
}
