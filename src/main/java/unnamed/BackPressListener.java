package unnamed;

/**
 * A fragment that wants the back key before its activity does. BaseFragment registers every
 * fragment that implements it with its BaseActivity, which asks the listeners newest first.
 */
public interface BackPressListener {
    /**
     * @return true when the press was handled here and the activity must not go back
     */
    boolean onBackPressed();
}
