/*
 * A value object pairing a title and a body string resource for one tutorial page. Equality,
 * hashing and the text form all use both ids.
 */
package app.ui;

public final class TutorialPage {
    public final int titleRes;
    public final int bodyRes;

    public TutorialPage(int titleRes, int bodyRes) {
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
    }
	 @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TutorialPage) {
                TutorialPage tutorialPage = (TutorialPage) obj;
                if (this.titleRes == tutorialPage.titleRes && this.bodyRes == tutorialPage.bodyRes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(titleRes) + hash(bodyRes). Integer.hashCode returns the value itself,
        // so titleRes 1 and bodyRes 2 give 33.
        return Integer.hashCode(this.bodyRes) + (Integer.hashCode(this.titleRes) * 31);
    }

    @Override
    public final String toString() {
        return "TutorialPage(titleRes=" + this.titleRes + ", bodyRes=" + this.bodyRes + ")";
    }
}
