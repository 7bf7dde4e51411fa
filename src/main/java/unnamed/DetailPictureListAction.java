/*
 * Routes an emitted List to BaseProductDetailPictureFragment.updatePictures for the fragment given
 * to of; one instance serves one fragment.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.BaseProductDetailPictureFragment;

import java.util.List;

import rx.functions.Action1;

public final class DetailPictureListAction implements Action1 {

  private final BaseProductDetailPictureFragment fragment;

  private DetailPictureListAction(final BaseProductDetailPictureFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final BaseProductDetailPictureFragment fragment) {
    return new DetailPictureListAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The raw List cast checks only the container type; the element types are not checked here.
    BaseProductDetailPictureFragment.updatePictures(fragment, (List) o);
  }
}
