/*
 * Declares what a drink product view needs from its owner: adding a product with or without a
 * note, removing or refreshing it, reading its count and info, and reaching the presenter.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.DrinkProductInfo;

import rx.functions.Action0;

public interface DrinkProductController {
  void removeProduct(long productId, View targetView, Action0 afterAction);

  void addProductWithNote(long productId, String note, Action0 afterAction);

  void addProduct(long productId, Action0 afterAction);

  int getCount(long productId);

  long getId();

  DrinkProductInfo getProductInfo(long productId);

  void refreshProduct(long productId, Action0 afterAction);

  BasePresenter getPresenter();
}
