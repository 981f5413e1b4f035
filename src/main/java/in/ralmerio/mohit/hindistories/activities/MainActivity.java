/*
 * Hosts the app's single fragment container, together with the toolbar, navigation drawer,
 * dark-mode switch, paywall and subscription state. onCreate applies the theme and builds the
 * toolbar, drawer and menus. On a fresh start it shows the default pager, then sets up
 * notifications, subscriptions and push extras. Drawer items either swap the fragment or launch
 * outside intents. For non-premium users, back, up and showFragmentSafely go through
 * InterstitialAdManager.tryShow. When it returns true, the navigation is deferred: its callback
 * either sets needsRefresh, which onResume turns into a back-stack pop, or shows the fragment
 * later. onResume also opens a story from a notification extra or reopens the last pending story.
 * Banner visibility is driven through a weak reference to the listener that AdFragment registers.
 */
package in.ralmerio.mohit.hindistories.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCaller;
import androidx.annotation.OptIn;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.util.UnstableApi;

import app.screens.AboutFragment;
import app.screens.BookmarksFragment;
import app.screens.ChapterPagerFragment;
import app.screens.ChaptersListFragment;
import app.screens.MainPagerFragment;
import app.screens.ProgressReportFragment;
import app.screens.StoryFragment;
import app.screens.StoryPagerFragment;

import c6.BannerVisibilityListener;

import com.google.android.material.navigation.NavigationView;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler;

import e6.PremiumAware;

import app.data.ChapterRepository;
import app.data.PreferenceStore;
import app.data.ServiceLocator;
import app.data.StoryIndex;

import in.ralmerio.mohit.hindistories.MainApplication;
import in.ralmerio.mohit.shivpurana.hindi.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.Story;

import n6.SubscriptionListener;
import n6.SubscriptionManager;

import app.ads.AdsPolicy;
import app.ads.AppConfig;
import app.ads.Analytics;
import app.ads.BackNavigationHelper;
import app.ads.ClipboardHelper;
import app.ads.FragmentTransactor;
import app.ads.GamezopLauncher;
import app.ads.InterstitialAdManager;
import app.ads.IntentLauncher;
import app.ads.PremiumState;
import app.ads.ThemeHelper;

import app.logging.AppLogger;
import f6.NotificationScheduler;
import l6.AnalyticsTracker;

@OptIn(markerClass = UnstableApi.class)
public class MainActivity extends AppCompatActivity implements PremiumAware, SubscriptionListener, PaywallResultHandler, ActivityResultCaller {

	private ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	/**
	 * Tracks the fragment most recently put into the container; every show or replace path here
	 * updates it.
	 */
	private Fragment currentFragment;
	private NavigationView navigationView;
	/**
	 * Weak so the activity never keeps a destroyed AdFragment alive.
	 */
	private WeakReference<BannerVisibilityListener> fragmentListener;
	/**
	 * Held separately from the action bar so onCreateOptionsMenu can reapply it after the drawer
	 * closes.
	 */
	private String title;
	private SubscriptionManager subscriptionManager;
	private PreferenceStore prefs;
	/**
	 * Set when an interstitial takes over a back navigation; onResume consumes it by popping one
	 * back-stack entry.
	 */
	private boolean needsRefresh;
	private PaywallActivityLauncher paywallLauncher;
	private final String developerUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";

	// ---- Drawer setup ----

	private void updatePlayGamesMenu() {
		// Visibility follows AdsPolicy.canShowAds, and the title comes from remote config.
		MenuItem item = navigationView.getMenu().findItem(R.id.play_games);
		item.setTitle(AppConfig.getPlayGamesTitle());
		item.setVisible(AdsPolicy.canShowAds());
	}

	private void updateStoryOfTheDayMenu() {
		// Shown only when a stored id exists and the story index can resolve it, so a stale id
		// hides the item.
		MenuItem item = navigationView.getMenu().findItem(R.id.storyOfTheDay);
		String storyId = prefs.getStoryOfTheDay();
		StoryIndex index = ServiceLocator.getStoryIndex();
		item.setVisible(!TextUtils.isEmpty(storyId) && index.find(storyId) != null);
	}

	private Fragment createDefaultFragment() {
		return MainPagerFragment.newInstance(new Bundle());
	}

	/**
	 * Returns the activity itself to satisfy the interface's getActivity contract.
	 */
	@Override
    public Activity getActivity() {
        return this;
    }

	// ---- fragment call ---

	private void showFragment(Fragment fragment) {
		// Tags the transaction with the fragment's simple class name, and currentFragment is
		// updated only after the replace is issued.
		FragmentTransactor.replaceFragment(
				getSupportFragmentManager(), R.id.fragmentContainer,
				fragment, null, fragment.getClass().getSimpleName(), true);
		currentFragment = fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before the layout is inflated.
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);

		// Created first because the dark-mode switch, the menu updates and the subscription
		// manager all read it.
		prefs = new PreferenceStore(this);
		// Built during onCreate, before the activity starts, with this activity as both the result
		// caller and the handler.
		paywallLauncher = new PaywallActivityLauncher(this, this);
		setContentView(R.layout.activity_main);

		// setup toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		InterstitialAdManager.getInstance().setActivityHolder(this);

		// setup drawer
		drawerLayout = findViewById(R.id.drawer_layout);
		// Opening the drawer hides the banner and closing it shows the banner again. Both
		// invalidate the options menu so onCreateOptionsMenu rebuilds it against isDrawerOpen.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if(MainActivity.this.fragmentListener.get() != null) {
					fragmentListener.get().hideBanner();
				}
				MainActivity.this.invalidateOptionsMenu();
			}
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				if(MainActivity.this.fragmentListener.get() != null) {
					fragmentListener.get().showBanner();
				}
				MainActivity.this.invalidateOptionsMenu();
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		drawerToggle.syncState();

		// dark mode initialization
		navigationView = findViewById(R.id.nav_view);
		// The switch lives inside the action view of a drawer menu item, so it must be found
		// through that item.
		SwitchCompat darkModeSwitch = navigationView.getMenu()
				.findItem(R.id.switch_dark_mode).getActionView()
				.findViewById(R.id.drawer_dark_mode_switch);
		darkModeSwitch.setChecked(prefs.isDarkMode());
		darkModeSwitch.setOnCheckedChangeListener(this::onDarkModeToggled);

		navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);

		// fragment setup; after a recreate the fragment manager has already restored the screen
		if (savedInstanceState == null) {
			if (currentFragment == null) {
				currentFragment = createDefaultFragment();
			}
			FragmentTransactor.replaceFragment(
					getSupportFragmentManager(), R.id.fragmentContainer,
					currentFragment, null, null, true);
		}

		// When config disables notifications, any previously scheduled local alarm is cancelled.
		if (AppConfig.isNotificationsEnabled()) {
			NotificationScheduler.schedule(this);
		} else {
			AppLogger.d("Local alarm for notifications is disabled");
			NotificationScheduler.cancel(this);
		}
		// Must come after prefs exists; the two menu updates follow so visibility reflects current
		// config and stored data.
		initSubscriptionManager();
		updateStoryOfTheDayMenu();
		updatePlayGamesMenu();

		handlePushIntent();
		Analytics.logEvent("app_bundle", getPackageName());

		AnalyticsTracker.getInstance().attach(this);
	}

	/**
	 * Saves the choice, logs it, then recreates; the recreated activity has saved state, so the
	 * restored fragment is kept instead of the default pager.
	 */
	private void onDarkModeToggled(CompoundButton button, boolean isChecked) {
		prefs.setDarkMode(isChecked);
		if (isChecked) {
			Analytics.logSelectContent("Dark Mode Enabled");
		} else {
			Analytics.logSelectContent("Dark Mode Disabled");
		}
		recreate();
	}

	/**
	 * Branches that set fragment change the container, and the others start an intent or a
	 * launcher. In every case the drawer closes and the event is consumed.
	 */
	private boolean onDrawerItemSelected(MenuItem item) {
		int id = item.getItemId();
		Fragment fragment = null;
		FragmentManager fm = getSupportFragmentManager();

		if (id == R.id.navChapters) {
			fragment = createDefaultFragment();
		}
		else if(id == R.id.navBookmarks) {
			fragment = BookmarksFragment.newInstance(new Bundle());
		}
		else if(id == R.id.navShare){
			Analytics.logSelectContent("Drawer Share");
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The share text is the app's string resource plus the configured share URL, joined
			// with a space.
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text) + " " + AppConfig.getShareUrl());
			sendIntent.setType("text/plain");

			Intent shareIntent = Intent.createChooser(sendIntent, item.getTitle());
			IntentLauncher.launch(shareIntent, this);
		}
		else if(id == R.id.navRate){
			Analytics.logSelectContent("Drawer Rate");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(AppConfig.getRateUrl().trim()));
			IntentLauncher.launch(intent, this);
		}
		else if(id == R.id.navAboutUs) {
			fragment = AboutFragment.newInstance();
		}
		else if(id == R.id.navOtherApps) {
			Analytics.logSelectContent("Drawer Other Apps");
			openUrl(developerUrl);
		}
		else if(id == R.id.navProgressReport) {
			fragment = ProgressReportFragment.newInstance(new Bundle());
		}
		else if(id == R.id.navSettings) {
			Intent settingIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingIntent);
		} else if (id == R.id.navPremium) {
			Analytics.logSelectContent("Drawer Premium");
			launchPaywall();
		} else if (id == R.id.manageSubscription) {
			openSubscriptionManagement();
		} else if(id == R.id.storyOfTheDay) {
			// The story screen gets the stored id and "drawer" as its source, so it can tell this
			// entry point from a notification.
			Bundle args = new Bundle();
			args.putString("storyId", prefs.getStoryOfTheDay());
			args.putString("source", "drawer");
			fragment = StoryFragment.newInstance(args);
			Analytics.logSelectContent("Story of the day");
		} else if(id == R.id.privacy_policy) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getPrivacyPolicyUrl()));
			startActivity(intent);
			Analytics.logSelectContent("Privacy Policy");
		}
		else if(id == R.id.play_games) {
			GamezopLauncher.launch(AppConfig.getPlayGamesId(), this);
			Analytics.logSelectContent("Gamezop Drawer");
		}
		else if(id == R.id.contact_us) {
			// An ACTION_SENDTO with a bare mailto URI plus an EXTRA_EMAIL array addresses the
			// configured support mailbox, with the app name as subject.
			String[] TO = {AppConfig.getSupportEmail()};
			String app_name = getResources().getString(R.string.app_name);
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
			IntentLauncher.launch(emailIntent, this);
		}

		if(fragment != null) {
			// Drawer swaps pass false as the last flag, unlike showFragment and onCreate, which
			// pass true.
			currentFragment = fragment;
			FragmentTransactor.replaceFragment(
					fm, R.id.fragmentContainer, fragment, null, null, false);
		}

		drawerLayout.closeDrawer(GravityCompat.START);
		return true;
	}

	// ---- Back navigation ----

	@Override
	public boolean onSupportNavigateUp() {
		// With back-stack entries, the drawer indicator is restored and the drawer unlocked.
		// Premium users, or a tryShow that returns false, pop right away. Otherwise the pop is
		// skipped here, and its callback sets needsRefresh so onResume pops later. With an empty
		// stack, the default up handling runs.
		FragmentManager manager = getSupportFragmentManager();
		int backStackEntryCount = manager.getBackStackEntryCount();
		if(backStackEntryCount > 0) {
			drawerToggle.setDrawerIndicatorEnabled(true);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			if (PremiumState.isPremium()
					|| !InterstitialAdManager.getInstance().tryShow(() -> setNeedsRefreshOnBack(), this)) {
				manager.popBackStackImmediate();
				BackNavigationHelper.onBackHandled(this);
			}
		} else {
			return super.onSupportNavigateUp();
		}
		return true;
	}

	private void setNeedsRefreshOnBack() {
		needsRefresh = true;
	}

	// ---- Action mode ----

	@Override
	public void onSupportActionModeStarted(ActionMode mode) {
		mode.setTitle(R.string.action_mode_title);
		super.onSupportActionModeStarted(mode);
	}

	public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

	public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

	// ── PremiumAware implementation ──────────────────────────────────────────

	@Override
	public void onPurchaseCompleted() {
		postRefreshPremiumUi();
	}

	// ── Internal helpers ─────────────────────────────────────────────────────

	/**
	 * Posts a {@link #refreshPremiumUi()} call to the main-thread message queue.
	 */
	private void postRefreshPremiumUi() {
		// Posting to the main looper keeps the UI changes on the UI thread whatever thread reports
		// the purchase.
		new Handler(Looper.getMainLooper()).post(this::refreshPremiumUi);
	}

	/**
	 * Launches the RevenueCat paywall UI.
	 */
	public void launchPaywall() {
		// Opens the paywall for the configured placement; whether it actually appears is decided
		// by launchIfNeeded.
		paywallLauncher.launchIfNeeded(AppConfig.getPaywallPlacement());
	}

	@Override
	public void onActivityResult(PaywallResult result) {
		AppLogger.d("paywall onActivityResult: %s", result);
		if (result instanceof PaywallResult.Purchased) {
			Toast.makeText(this, R.string.purchase_successful, Toast.LENGTH_SHORT).show();
			onPurchaseCompleted();
		} else if (result instanceof PaywallResult.Cancelled) {
			showToast(R.string.error_while_purchasing);
		} else if (result instanceof PaywallResult.Error) {
			showToast(R.string.error_while_purchasing);
		}
	}

	/**
	 * Shows a short toast with the given string resource.
	 */
	public void showToast(final int resId) {
		Toast.makeText(MainActivity.this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides ads and the premium menu item once the user is premium.
	 */
	private void refreshPremiumUi() {
		// Does nothing unless premium is already recorded. Otherwise it disables interstitials,
		// hides the banner container by its layout id, swaps the Premium item for Manage
		// Subscription, and reapplies the games item's visibility.
		if (!PremiumState.isPremium()) {
			return;
		}

		InterstitialAdManager.getInstance().disableAds();

		// Hide banner container
		View adView = findViewById(R.id.adView);
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}

		// Update drawer menu items
		Menu menu = navigationView.getMenu();
		menu.findItem(R.id.navPremium).setVisible(false);
		menu.findItem(R.id.manageSubscription).setVisible(true);
		updatePlayGamesMenu();

		// Refresh the options menu
		invalidateOptionsMenu();
	}

	private void openSubscriptionManagement() {
		// A null management URI means nothing is opened.
		Uri uri = subscriptionManager.getManagementUri();
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			IntentLauncher.launch(intent, this);
		}
	}

	private void initSubscriptionManager() {
		// The activity attaches itself as the subscription listener.
		subscriptionManager = new SubscriptionManager(prefs, this);
		subscriptionManager.attach(this);
	}

	private void openUrl(String url) {
		// Null or empty URLs are ignored, and surrounding whitespace is trimmed before parsing.
		if(!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url.trim()));
			IntentLauncher.launch(intent, this);
		}
	}

	private void handlePushIntent() {
		// Acts only on a non-blank push_url. A "cct" extra of "true" (any case) sends it to
		// GamezopLauncher; any other value or none goes to ClipboardHelper.openLink.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			String pushUrl = extras.getString("push_url");
			String cct = extras.getString("cct");
			if(pushUrl != null && pushUrl.trim().length() > 0) {
				if("true".equalsIgnoreCase(cct)){
					GamezopLauncher.launch(pushUrl, this);
				}
				else{
					ClipboardHelper.openLink(this, pushUrl);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/*
		* Inflate the menu; this adds items to the action bar if it is present.
		*/
		boolean createMenu = !isDrawerOpen();
		if(createMenu) {
			getMenuInflater().inflate(R.menu.main, menu);
			applyActionBarTitle();
		} else {
			Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.app_name);
			return super.onCreateOptionsMenu(menu);
		}
		return true;
	}

	public boolean isDrawerOpen() {
		return drawerLayout.isDrawerOpen(GravityCompat.START);
	}

	private void setNeedsRefresh() {
		this.needsRefresh = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared before popping so a failed pop is not retried on every resume; an
		// IllegalStateException from the pop is swallowed.
		if(needsRefresh) {
			try {
				needsRefresh = false;
				getSupportFragmentManager().popBackStackImmediate();
			}
			catch(IllegalStateException ignored) {
			}
		}
		Intent intent = getIntent();
		// A notification's storyId opens the story on the back stack, and the extra is removed so
		// later resumes do not open it again.
		if(intent != null && intent.hasExtra("storyId")) {
			Bundle args = new Bundle();
			args.putString("storyId", intent.getStringExtra("storyId"));
			args.putString("source", "notification");

			Fragment fragment = StoryFragment.newInstance(args);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentContainer, fragment)
					.addToBackStack(fragment.getClass().getSimpleName())
					.commit();
			currentFragment = fragment;
			intent.removeExtra("storyId");
			Analytics.logSelectContent("Notification Clicked");
		}
		else if(MainApplication.appOpened && prefs.hasPendingStory()) {
			String lastStoryId = prefs.getLastStoryId();
			Story story = ServiceLocator.getStoryIndex().find(lastStoryId);
			if(!TextUtils.isEmpty(lastStoryId) && story != null) {
				Bundle bundle = new Bundle();
				ArrayList<String> chapterKeys = new ArrayList<>(ChapterRepository.getChapterKeys());
				int chapter = chapterKeys.indexOf(story.getChapter());
				bundle.putStringArrayList(ChaptersListFragment.chaptersKey, chapterKeys);
				bundle.putInt(ChaptersListFragment.positionKey, chapter);
				if(ChapterRepository.getChapterKeys().size() > 1) {
					// The chapter pager is pushed only when there is more than one chapter; the
					// story pager is pushed either way, and each may be held back by an
					// interstitial.
					showFragmentSafely(ChapterPagerFragment.newInstance(bundle));
				}

				Bundle storyArgs = new Bundle();
				// The position is -1 if the id is missing.
				List<String> storyIds = ChapterRepository.getStoryIds(story.getChapter());
				storyArgs.putStringArrayList("stories", ChapterRepository.getStoryTitles(story.getChapter()));
				storyArgs.putStringArrayList("storyIds", new ArrayList<>(storyIds));
				storyArgs.putInt("chapter", chapter);
				storyArgs.putInt("position", storyIds.indexOf(story.getStoryId()));
				showFragmentSafely(StoryPagerFragment.newInstance(storyArgs));
			}
		}
		// Cleared on every resume, so the pending-story branch runs at most once until the flag is
		// set again.
		MainApplication.appOpened = false;
		InterstitialAdManager.getInstance().loadAd();
		subscriptionManager.refresh();
	}

	@Override
	public void onDestroy() {
		AppLogger.d("Activity onDestroy called, destroy ad views");
		// Tears down the shared interstitial manager's ads along with this activity.
		InterstitialAdManager.getInstance().destroyAds();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button while the drawer indicator is active.
		if(drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onBackPressed() {
		// Mirrors onSupportNavigateUp, but uses the default back handling for the pop, and its
		// interstitial callback sets the same needsRefresh flag.
		int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
		if(backStackEntryCount > 0) {
			drawerToggle.setDrawerIndicatorEnabled(true);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			if (PremiumState.isPremium()
					|| !InterstitialAdManager.getInstance().tryShow(() -> setNeedsRefresh(), this)) {
				super.onBackPressed();
				BackNavigationHelper.onBackHandled(this);
			}
		} else {
			super.onBackPressed();
		}
	}


	public void loadChapterTitle() {
		// Only stores the title; it shows once applyActionBarTitle runs.
		this.title = getString(R.string.list_of_chapters);
	}

	public void applyActionBarTitle() {
		ActionBar actionBar = getSupportActionBar();
		// Throws when no support action bar is set; onCreate installs the toolbar as that bar.
		Objects.requireNonNull(actionBar);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title);
	}

	public void setTitle(String title) {
		this.title = title;
		applyActionBarTitle();
	}

	public void setFragmentListener(BannerVisibilityListener fragmentListener) {
		// Each call replaces the previous reference, so only the latest listener receives drawer
		// events.
		this.fragmentListener = new WeakReference<>(fragmentListener);
	}

	public void setCurrentFragment(Fragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	public void showFragmentSafely(Fragment fragment) {
		// Premium users, or a tryShow that returns false, get the fragment at once. Otherwise the
		// ad's callback shows it later through showFragment with the same tag and flag.
		if (PremiumState.isPremium()
				|| !InterstitialAdManager.getInstance().tryShow(
						() -> showFragment(fragment), this)) {
			FragmentTransactor.replaceFragment(
					getSupportFragmentManager(), R.id.fragmentContainer,
					fragment, null, fragment.getClass().getSimpleName(), true);
			currentFragment = fragment;
		}
	}
}
