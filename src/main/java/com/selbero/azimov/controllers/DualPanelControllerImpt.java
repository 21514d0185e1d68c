/*
 * Drives navigation for a screen with a master frame and a slave frame. The constructor fixes the
 * layout mode once: dual only when the view has a helper and Util.isTabletLandscape holds.
 * updateFromOnCreate places the first master fragment. Each onReplaceFragment records an analytics
 * screen, then opens a YouTube link, an activity named by class, a new DualPanelActivity, or a
 * slave fragment in dual mode. The controller joins the bus in onResume and onActivityResult and
 * leaves it in onPause or after starting a new activity. Back presses try the slave before the
 * master.
 */
package com.selbero.azimov.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selbero.azimov.Controller;
import com.selbero.azimov.DualPanelActivity;
import com.selbero.azimov.R;
import com.selbero.azimov.enums.Side;
import com.selbero.azimov.interfaces.AzimovFragment;
import com.selbero.azimov.interfaces.DualPanelController;
import com.selbero.azimov.interfaces.DualPanelView;
import com.selbero.azimov.model.NavigationTabs;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.pojo.info.ReplaceInfo;
import com.selbero.azimov.util.Analytics;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.YouTubeUtility;

/**
 * Default implementation of {@link DualPanelController}.
 */
public class DualPanelControllerImpt  implements DualPanelController {
	
	private FragmentManager mFragmentManager;
	private DualPanelView mView;
	private enum LayoutMode { dual, single };
	/**
	 * Set only by setMode, which runs only from the constructor.
	 */
	private LayoutMode mMode = LayoutMode.single;
	private final static String MASTER = "master";
	private final static String TAG = DualPanelControllerImpt.class.toString();

	public DualPanelControllerImpt(DualPanelView activity, FragmentManager fragmentManager) {
		mView = activity;
		mFragmentManager = fragmentManager;
		setMode();
	}	

	/**
	 * Resolves the title on a worker thread and posts it to the UI thread. The master wins if it
	 * is an AzimovFragment; otherwise the slave is used; if neither is, the title is empty.
	 */
	private void updateTitle( final Fragment master, final Fragment slave) {
		new Thread(new Runnable() {
			public void run() {
				CharSequence title = "";
				if (master != null && master instanceof AzimovFragment) {
					title = ((AzimovFragment) master).getTitle();
				} else 	if (slave instanceof AzimovFragment) {
					title = ((AzimovFragment) slave).getTitle();
				} 
				final CharSequence titleFinal = title;
				Util.runOnUiThread(new Runnable() {
					public void run() {
						mView.setTitle(titleFinal);
					}});
			}
		}).start();
	}	

	@Override
	public void onReplaceFragment(ReplaceInfo info) {
		mView.switchDB();
		GATrackScreen( info);
		openNextFragment( info);
	}
	
	private void GATrackScreen(ReplaceInfo info) {
		Nav nav = info.getNav();
		Analytics.getInstance().trackScreen( nav.getAnalytics());
	}

	@Override
	public void onCreate(Bundle savedState) {
	}
	
	@Override
	public void onRestore(Bundle savedState) {
	}
	
	@Override
	public void onSave(Bundle outState) {
	}
	
	@Override
	public void onStop() {
	}

	/**
	 * An IllegalArgumentException from unregister means this instance is not registered, so it is
	 * swallowed. That matters because openNewActivity unregisters and a later onPause unregisters
	 * again.
	 */
	private void unregisterBus() {
		try {
			BusProvider.unregister( this);
		} catch (IllegalArgumentException e) {
			// not registered
		}
	}
	
	@Override
	public void onStart() {
	}	
	
	@Override
	public void onRestart() {
	}
	
	@Override
	public void onResume() {
		BusProvider.register( this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		BusProvider.register( this);
	}
		
	@Override
	public void onPause() {
		unregisterBus();
	}
	
	@Override
	public void onDestroy() {
	}

	/**
	 * A back press reaches the master only when the slave does not consume it. The result is false
	 * when neither side holds an AzimovFragment.
	 */
	@Override
	public boolean onBackPress() {
		boolean consumed = backOnSlave();
		if (!consumed) {
			consumed = backOnMaster();
		}
		return consumed;
	}

	private boolean backOnMaster() {
		boolean consumed = false;
		Fragment master = mView.getFragmentBySide( Side.left);
		if (master instanceof AzimovFragment) {
			consumed = ((AzimovFragment) master).onBackPress();
		} 				
		return consumed;
	}

	private boolean backOnSlave() {
		boolean consumed = false;
		Fragment slave = mView.getFragmentBySide( Side.right);
		if (slave instanceof AzimovFragment) {
			consumed = ((AzimovFragment) slave).onBackPress();
		} 				
		return consumed;
	}
	
	private void setMode() {
		if (mView.hasHelper() && Util.isTabletLandscape()) {
			mMode = LayoutMode.dual;
		} else {
			mMode = LayoutMode.single;
		}
	}

	/**
	 * A ReplaceInfo from the launching intent's extras takes priority. Without one, the first
	 * navigation tab is used.
	 */
	private ReplaceInfo getFirstFragment() {
		ReplaceInfo info = mView.getInfoFromExtras();
		if (info == null) {
			NavigationTabs tabs = NavigationTabs.getInstance(Controller.getContext());
			Nav nav = tabs.getFirstNav();
			info = new ReplaceInfo( nav);
		}
		return info;
	}
	
	private void openNextFragment( ReplaceInfo info) {
		Context context = Controller.getContext();
		Nav nav = info.getNav();
		Log.d(TAG, "Opening path "+nav.toString());
		// The YouTube launch comes first; when it returns true, nothing else opens.
		if (!YouTubeUtility.launchYoutubeAPI(mView.getActivity(), nav.getQueryHomeUrl())) {
			if (nav.isActivity()) {
				String className = nav.getClassName();
				// If the class name does not resolve, nothing is opened.
				Class<?> classFromString = Util.getClassFromString(className);
				if (classFromString != null) {
					Intent intent = new Intent( context, classFromString);
					// Starting an activity from a context that is not an Activity needs
					// FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} else {		
			
				// MASTER and INDEPENDENT placements always get a new activity. Any other placement
				// opens nothing.
				switch (info.getFragmentPlacement()) {
					case MASTER :
					case INDEPENDENT :
						openNewActivity( info);
						break;
					case SLAVE :
						handleSlave( info);
						break;
				}
			}
		}
	}
	
	/**
	 * Slave content goes into the slave frame only in dual mode. In single mode it gets its own
	 * activity instead.
	 */
	private void handleSlave(ReplaceInfo info) {
		if (isDualMode()) {
			Fragment slaveFragment = info.getReplacement();
			setSideArg( slaveFragment, "slave");
			attachFragment( slaveFragment, R.id.frame_slave, info.shouldAddToBackStack());
			mView.showSlave( true);
		} else {
			openNewActivity( info);
		}		
	}
	
	/**
	 * Reuses any existing arguments so the fragment's other values are kept, then adds or
	 * overwrites the side key.
	 */
	private void setSideArg(Fragment fragment, String arg) {
		Bundle bundle = fragment.getArguments();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("side", arg);
		fragment.setArguments(bundle);
	}	

	
	/**
	 * The new activity gets the nav as a URI, the menu id and the drawer's scroll position.
	 * Leaving the bus stops this instance from handling further navigation while the new screen
	 * comes up.
	 */
	private void openNewActivity( ReplaceInfo info) {
		mView.showLoader( true);
		Activity activity = mView.getActivity();
		Intent newActivity = new Intent( activity, DualPanelActivity.class);
		newActivity.putExtra("navigation", info.getNav().toUri());
		newActivity.putExtra("menu_item_serial", info.getNav().getMenuId());
		newActivity.putExtra("menu_scroll_position", mView.getDrawerScrollPosition());
		activity.startActivity(newActivity);
		unregisterBus();
	}

	
	/**
	 * Attaches the initial master fragment
	 */
	@Override
	public void updateFromOnCreate(Bundle savedInstanceState) {	
		createDualPanel();
	}

	/**
	 * If the first ReplaceInfo yields no fragment, the master frame stays empty and no title is
	 * set.
	 */
	private void createDualPanel() {
		ReplaceInfo mainInfo = getFirstFragment();
		Fragment mainFragment = mainInfo.getReplacement();
		if (mainFragment != null) {
			setSideArg( mainFragment, MASTER);
			attachFragment( mainFragment, R.id.frame_master, false);
			updateTitle( mainFragment, null);
		}
	}

	@Override
	public boolean isDualMode() {
		return mMode.equals( LayoutMode.dual);
	}
	
	/**
	 * Replace removes whatever fragment was in the frame. The slave path adds it to the back stack
	 * only when the ReplaceInfo asks for it; the initial master is never added.
	 */
	private void attachFragment( Fragment fragment, int id, boolean bAddToBackStack) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.replace( id, fragment, "");
		if (bAddToBackStack) {
			transaction.addToBackStack( null);
		}
		executeTransactionNow(transaction);
	}

	private void executeTransactionNow(FragmentTransaction transaction) {
		// commit schedules the transaction on the main thread rather than running it immediately.
		transaction.commit();
	}
}
