/*
 * BasePresenter2 subclass that passes its constructor argument straight to the superclass and
 * fixes the recommendation type to RecommendTypeEnum.user.
 */
package unnamed;

import com.b2c1919.app.model.entity.RecommendTypeEnum;

    public class UserRecommendProvider extends BasePresenter2{
        public UserRecommendProvider(Object o) {
            super(o);
        }

        @Override
        protected RecommendTypeEnum getRecommendType() {
            return RecommendTypeEnum.user;
        }
    }
