/*
 * An abstract base whose subclasses implement three render operations: on one delegate, on one
 * delegate with a transition, or on two delegates with a transition.
 */
package unnamed;

abstract class ViewUpdater {
	public abstract void render(ViewOverlayDelegate viewOverlayDelegate);

	public abstract void renderWith(ViewOverlayDelegate viewOverlayDelegate, SceneTransition2 sceneTransition2);

	public abstract void renderPair(ViewOverlayDelegate viewOverlayDelegate1, ViewOverlayDelegate viewOverlayDelegate2, SceneTransition2 sceneTransition2);
}
