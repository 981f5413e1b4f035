/*
 * Binds a switch to the stored dark-mode flag; each change saves the flag and recreates the
 * activity so the theme is applied again.
 */
package in.ralmerio.mohit.hindistories.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Objects;

import app.ads.ThemeHelper;
import app.data.PreferenceStore;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * The app's one setting, dark mode, as a switch.
 */
public class SettingsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that the views inflate with it.
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setSupportActionBar(findViewById(R.id.settings_toolbar));
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

		PreferenceStore prefs = new PreferenceStore(this);
		SwitchCompat darkModeSwitch = findViewById(R.id.settings_dark_mode);
		darkModeSwitch.setChecked(prefs.isDarkMode());
		// The listener is attached after setChecked, so restoring the stored state does not
		// trigger a recreate.
		darkModeSwitch.setOnCheckedChangeListener((button, isChecked) -> {
			prefs.setDarkMode(isChecked);
			recreate();
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The up arrow simply finishes this activity.
		finish();
		return true;
	}
}
