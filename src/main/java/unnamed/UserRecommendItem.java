/*
 * Passes its model to BasePresenter2 and always reports RecommendTypeEnum.user as its recommend
 * type.
 */
package unnamed;

import com.b2c1919.app.model.entity.RecommendTypeEnum;

public class UserRecommendItem extends BasePresenter2 {
  public UserRecommendItem(Object model) {
    super(model);
  }

  @Override
  protected RecommendTypeEnum getRecommendType() {
    return RecommendTypeEnum.user;
  }
}
