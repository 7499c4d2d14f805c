/*
 * Defines an empty class with a no-argument constructor that does nothing.
 */
package quaralin.quaralin.Share.ActionBar;

public class ActionBar {
	public ActionBar() {
		
	}
}
