/*
 * Lists five main tabs; ordinals follow declaration order, with home at 0 and userCenter at 4.
 */
package unnamed;

public enum MainTab {
    home,
    category,
    drink,
    cart,
    userCenter
}
