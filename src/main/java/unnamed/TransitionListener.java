/*
 * Callback contract typed by the TransitionImpl it observes. Its five hooks each receive that
 * transition on start, end, cancel, pause and resume.
 */
package unnamed;

interface TransitionListener<TransitionT extends TransitionImpl> {
    void onTransitionStart(TransitionT transition);

    void onTransitionEnd(TransitionT transition);

    void onTransitionCancel(TransitionT transition);

    void onTransitionPause(TransitionT transition);

    void onTransitionResume(TransitionT transition);
}
