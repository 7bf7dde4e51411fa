package unnamed;

import android.view.View;

import com.b2c1919.app.ui.cart.NewCartFragment;

/**
 * Forwards the clicked view to onEmptyCartButtonClick. It keeps the fragment referenced while attached to
 * the view.
 */
public final class CartViewClickListener2 implements View.OnClickListener {
	private final NewCartFragment fragment;

	private CartViewClickListener2(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static View.OnClickListener createInstance(NewCartFragment newCartFragment) {
		return new CartViewClickListener2(newCartFragment);
	}

	public static View.OnClickListener create(NewCartFragment newCartFragment) {
		return new CartViewClickListener2(newCartFragment);
	}

	@Override
	public void onClick(View v) {
		this.fragment.onEmptyCartButtonClick(v);
	}
}
