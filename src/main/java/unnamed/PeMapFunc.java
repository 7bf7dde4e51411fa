/*
 * Mapping step for a cart load. Each emitted value is cast to Map and replaced by whatever the
 * bound presenter's sortGroups returns for it.
 */
package unnamed;

import java.util.Map;

import rx.functions.Func1;

final class PeMapFunc implements Func1 {
  private final CartPresenter2 presenter;

  private PeMapFunc(CartPresenter2 presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(CartPresenter2 presenter) {
    return new PeMapFunc(presenter);
  }

  private static Func1 createFromHost(CartPresenter2 presenter) {
    return new PeMapFunc(presenter);
  }

  @Override
  public Object call(Object value) {
    return presenter
        .sortGroups((Map) value);
  }
}
