/*
 * Hooks that SettingsActivity.onCreate calls to configure each subclass screen.
 */
package app.sunrise.ui;

public interface SettingsScreen
{
	int getLayoutResId();
	int getRootViewId();
	int getPreferencesResId();

	void setupViews();
	void refreshPreferences();

	boolean isRatingEnabled();
}
