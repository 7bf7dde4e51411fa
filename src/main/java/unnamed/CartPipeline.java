/*
 * Builds a fixed chain of three steps: a CartTailStep between two TransitionCompat2 steps, made
 * with arguments 2 and 1.
 */
package unnamed;

public class CartPipeline extends TransitionSet2 {
    public CartPipeline() {
        setOrdering(1);
        addTransition(new TransitionCompat2(2))
                .addTransition(new CartTailStep())
                .addTransition(new TransitionCompat2(1));
    }
}
