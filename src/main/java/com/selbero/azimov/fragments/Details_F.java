/*
 * Base fragment for a details screen that shows a venue on one of two kinds of map: a Google map
 * view inflated from a layout, or a map view fetched by reflection from a separate deep-map
 * library. For the Google map, createMapView must run before setupMapView, which requests the map
 * asynchronously. onMapReady then locks gestures, centres the camera through prepareMap and
 * showMap, and wires a tap that grows the map to the scroll view's height and a button that
 * shrinks it back. For the deep map, createDeepMapView must run before setupDeepMapView, which
 * disables panning, shows a click overlay and registers a ready callback that selects the venue.
 * Every deep-map call goes through reflection and is skipped while _mapView is null.
 */
package com.selbero.azimov.fragments;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.enums.MapMode;
import com.selbero.azimov.map.NestedScrollMap;
import com.selbero.azimov.model.MapRegion;
import com.selbero.azimov.util.DeepMapSettings;
import com.selbero.azimov.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class Details_F extends GenericMap_F implements OnMapReadyCallback {

	protected ViewGroup mMapLayout;
	protected ViewGroup deepMapLayout;
	private NestedScrollMap mMapView;
	private Object _mapView; // MapView returned from deep maps
	private TextView txtDirections;
	private View mDeepMapClickOverlay;
	private FrameLayout detailsMapHolder;
	/**
	 * Starts at the default and is overwritten by prepareMap from the venue's map region. If no
	 * region row exists, it keeps its previous value.
	 */
	protected int mMapZoomLevel = DEFAULT_ZOOM_LEVEL;
	protected Double mMapCenterLat;
	protected Double mMapCenterLon;
	/**
	 * Null when the region's min or max zoom column is empty.
	 */
	protected Integer mMapZoomMin;
	protected Integer mMapZoomMax;
	private ScrollView mScrollView;
	private GoogleMap.OnMapClickListener onMapClickListener;
	/**
	 * The map layout's vertical offset, captured when the map expands and used as the scroll
	 * target so the map's top lines up with the top of the scroll view.
	 */
	private int mapTopPadding;
	public static final int DEFAULT_ZOOM_LEVEL = 15;
	private View pbSpinner;

	/**
	 * The scroll view is looked up in the activity, not in the inflated layout. mMapView is only
	 * set here, which is why the lifecycle forwards below check it for null.
	 */
	protected View createMapView() {
		mScrollView = (ScrollView) getActivity().findViewById(R.id.scrollView);
		mMapLayout = (ViewGroup) View.inflate(getActivity(), R.layout.details_map, null);
		mMapView = (NestedScrollMap) mMapLayout.findViewById(R.id.map_view);
		return mMapLayout;
	}

	protected View createDeepMapView() {
		deepMapLayout = (ViewGroup) View.inflate(getActivity(), R.layout.details_deep_map, null);

		mScrollView = (ScrollView) getActivity().findViewById(R.id.scrollView);

		mDeepMapClickOverlay = deepMapLayout.findViewById(R.id.deepMapClickOverlay);

		detailsMapHolder = (FrameLayout) deepMapLayout.findViewById(R.id.deepMapView);

		txtDirections = (TextView) deepMapLayout.findViewById(R.id.txt_directions);
		// The directions link is made visible only when routing is enabled; otherwise it keeps the
		// visibility from the layout.
		if(DeepMapSettings.getInstance().isRoutingEnable()) {
			txtDirections.setVisibility(View.VISIBLE);
		}

		try {
			// Looked up by name at runtime. If the class or method is missing, the error is only
			// printed, _mapView stays null and the map calls below are skipped.
			Class mapViewClass = Class.forName("com.pritelor.deepmaps.MapView");
			Method getInstance = mapViewClass.getMethod("getInstance", MapMode.class);
			_mapView = getInstance.invoke(null, MapMode.details);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		pbSpinner = deepMapLayout.findViewById(R.id.pb_loading);
		// The view returned by getInstance may already belong to another parent. Android throws if
		// a view that has a parent is added again, so it is detached first.
		if(detailsMapHolder!=null && _mapView!=null) {
			ViewGroup parent = (ViewGroup) ((View)_mapView).getParent();
			if(parent!=null) {
				parent.removeView((View) _mapView);
			}
			detailsMapHolder.addView((View)_mapView);
		}

		deepMapLayout.setBackgroundColor(getResources().getColor(R.color.white));

		return deepMapLayout;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void setupMapView() {

		// Initialization is attempted only before a map exists, and a failure is only logged, so
		// setup continues.
		if (mMap == null) {
			try {
				MapsInitializer.initialize(getActivity());
            } catch(Exception e) {
                Log.e("Details_F", "Map didn't initialize", e);
            }
		}
		
		mMapView.onCreate(null); // no saved state bundle is passed
		// The map is delivered later through onMapReady(GoogleMap) below.
		mMapView.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;

		if(mMap != null) {
			setUpMap();

			// Preview state: with gestures off, touches scroll the page instead of the map until
			// the map is tapped.
			mMap.getUiSettings().setAllGesturesEnabled(false);
			mMap.getUiSettings().setZoomControlsEnabled(false);

			final View fullScreenButton = getMapLayout().findViewById(R.id.map_btn_full_screen);

			// Kept in a field so hideFullScreenMap can reattach the same listener after
			// collapsing.
			onMapClickListener = new GoogleMap.OnMapClickListener() {
				
				@Override
				public void onMapClick(LatLng latLng) {
					// map has been clicked, activate scrollable state
					// expand map to full screen

					if(Build.VERSION.SDK_INT<11) {
						// getY is only available from API 11, so older versions fall back to
						// getTop.
						mapTopPadding = getMapLayout().getTop();
					} else {
						mapTopPadding = (int) getMapLayout().getY();
					}
					
					// Detached so taps while the map is expanded don't run the expansion again;
					// hideFullScreenMap restores it.
					mMap.setOnMapClickListener(null);
					
					if (Settings.getBoolean("CONFIG_details_map_use_animation_resize", true)) {
						// Grows the map from its current height to the scroll view's visible
						// height.
						ResizeHeightAnimation resizeAnimation = new ResizeHeightAnimation(mMapView, mScrollView.getHeight());
						resizeAnimation.setDuration(600);
						resizeAnimation.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
								// Scrolling at both start and end keeps the map's top pinned while
								// its height changes.
								mScrollView.smoothScrollTo(0, mapTopPadding);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mScrollView.smoothScrollTo(0, mapTopPadding);
							}
						});
						mMapView.startAnimation(resizeAnimation);

					} else {
						mMapView.setLayoutParams(new RelativeLayout.LayoutParams(mScrollView.getWidth(), mScrollView.getHeight()));
						mMapView.setOnSizeChangedRunnable(new Runnable() { // scroll to top action. scroll view needs to wait for resize to happen
							
							@Override
							public void run() {
								mScrollView.scrollTo(0, mapTopPadding);
								// The runnable clears itself, so the scroll happens once per
								// expansion.
								mMapView.setOnSizeChangedRunnable(null);
							}
						});

					}

					mMapView.setScrollEnabled(true);
					mMap.getUiSettings().setAllGesturesEnabled(true);
					mMap.getUiSettings().setZoomControlsEnabled(true);
					
					// The visible button also serves as the full-screen flag that isFullScreenMap
					// reads.
					fullScreenButton.setVisibility(View.VISIBLE);
				}
			};

			mMap.setOnMapClickListener(onMapClickListener);

			fullScreenButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideFullScreenMap();
				}
			});

			mMapView.onResume();

			// showSmoothMap is an empty hook in this class and runs after the camera has been
			// placed.
			prepareMap();
			showSmoothMap();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Does nothing without a deep-map view. Reflection failures are only printed.
	 */
	private void enableDeepMapPan(boolean enabled) {
		if (_mapView == null) return;
		try {
			Method setPanEnabled = _mapView.getClass().getMethod("setPanEnabled", new Class[]{boolean.class});
			setPanEnabled.invoke(_mapView,enabled);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relies on the views created by createDeepMapView. Panning starts disabled, so the overlay
	 * takes taps instead of the map.
	 */
	protected void setupDeepMapView() {

		enableDeepMapPan(false);

		mDeepMapClickOverlay.setVisibility(View.VISIBLE);

		txtDirections.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Makes the venue's map region current, then replaces the container that holds
				// this fragment with a map fragment that searches from the venue's geo id. The
				// back stack entry lets Back return here.
				long mapRegionSerial = MapRegion.getMapRegionSerialFromVenueSerial(getActivity(), mVenue.serial());
				MapRegion.setCurrentMapRegionSerial(getApplicationContext(), mapRegionSerial );

				Places_GMap_Activity_Fragment map_fragment = new Places_GMap_Activity_Fragment();
				Bundle args = new Bundle();
				args.putInt("start_id", mVenue.getGeoId());
				args.putBoolean("start_search", true);
				map_fragment.setArguments(args);
				getFragmentManager().beginTransaction().replace(((View) getView().getParent()).getId(), map_fragment)
						.addToBackStack(null).commit();
			}
		});

		// In a dialog the full-screen button gets no handler.
		if(!isDialog()) {
			View fullScreenButton = deepMapLayout.findViewById(R.id.map_btn_full_screen);
			fullScreenButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						hideFullScreenDeepMap();
				}
			});
		}
		setReadyDelegate();
	}

	/**
	 * Builds the tap handler that opens the library's full map fragment for the venue's geo id. It
	 * then passes a runnable to the deep-map view's setReadyDelegateOrRun, and that runnable
	 * installs the handler through onMapReady(View.OnClickListener).
	 */
	private void setReadyDelegate() {
		if (_mapView == null) return;

		final View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Fragment basicDeepMapFragment = null;
				try {
					// Instantiated by name, so it needs a public no-argument constructor.
					basicDeepMapFragment = (Fragment) Class.forName("com.pritelor.deepmaps.BasicDeepMapFragment").newInstance();
					Bundle args = new Bundle();
					args.putInt("geo_id", mVenue.getGeoId());
					basicDeepMapFragment.setArguments(args);
					getFragmentManager().beginTransaction().replace(((View) getView().getParent()).getId(), basicDeepMapFragment)
							.addToBackStack(null).commit();
				} catch (java.lang.InstantiationException e) { // not the Fragment's nested InstantiationException
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		};

		try {

			Runnable runnable =  new Runnable() {
				@Override
				public void run() {
					onMapReady(onClickListener);
				}
			};

			Method setReadyDelegateOrRun = _mapView.getClass().getMethod("setReadyDelegateOrRun", new Class[]{Runnable.class});
			setReadyDelegateOrRun.invoke(_mapView, runnable);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Distinct from onMapReady(GoogleMap). It hides the loading spinner, centres on and selects
	 * the venue, and, outside dialogs, lets the overlay open the full deep map.
	 */
	private void onMapReady(View.OnClickListener onClickListener) {
		pbSpinner.setVisibility(View.GONE);
		moveToAndSelect();
		if(!isDialog()) {
			mDeepMapClickOverlay.setOnClickListener(onClickListener);
		}
	}

	private void moveToAndSelect() {
		if (_mapView == null) return;
		int geoId = mVenue.getGeoId();
		try {
			Method moveToAndSelect = _mapView.getClass().getMethod("moveToAndSelect", new Class[]{int.class});
			moveToAndSelect.invoke(_mapView, geoId);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Derived only from the full-screen button's visibility. Returns false when the layout or the
	 * button is absent.
	 */
	public boolean isFullScreenMap() {
		boolean fullScreen = false;
		ViewGroup mapLayout = getMapLayout();
		if (mapLayout != null) {
			View fullScreenButton = mapLayout.findViewById(R.id.map_btn_full_screen);
			if(fullScreenButton!=null) {
				fullScreen = fullScreenButton.getVisibility()==View.VISIBLE;
			}
		}
		return fullScreen;
	}

	/**
	 * Reverses the expansion: the map goes back to details_map_height, scrolling and gestures are
	 * turned off, and the tap listener is reattached so the next tap expands it again.
	 */
	public void hideFullScreenMap() {
		ViewGroup mapLayout = getMapLayout();
		if (mapLayout != null) {
			mapLayout.findViewById(R.id.map_btn_full_screen).setVisibility(View.GONE);
			
			if (Settings.getBoolean("CONFIG_details_map_use_animation_resize", true)) {

				ResizeHeightAnimation resizeAnimation = new ResizeHeightAnimation(mMapView, getResources().getDimensionPixelSize(R.dimen.details_map_height));
				resizeAnimation.setDuration(600);
				mMapView.startAnimation(resizeAnimation);

			}else {
				mMapView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.details_map_height)));
			}

			mMap.getUiSettings().setAllGesturesEnabled(false);
			mMap.getUiSettings().setZoomControlsEnabled(false);
			
			mMapView.setScrollEnabled(false);

			mMap.setOnMapClickListener(onMapClickListener);
		}
	}

	/**
	 * Returns true whenever the deep-map layout exists, even if the map was not full screen.
	 * Returns false before createDeepMapView.
	 */
	public boolean hideFullScreenDeepMap() {
		boolean handled = false;

		if (deepMapLayout != null) {

			detailsMapHolder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
					.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.details_map_height)));

			detailsMapHolder.invalidate();

			deepMapLayout.findViewById(R.id.map_btn_full_screen).setVisibility(View.GONE);

			txtDirections.setVisibility(View.VISIBLE);

			mDeepMapClickOverlay.setVisibility(View.VISIBLE);
			handled = true;

			enableDeepMapPan(false);

			// Posted to the holder's queue so the re-selection runs after the current UI work,
			// once the size change has been requested.
			detailsMapHolder.post(new Runnable() {
				@Override
				public void run() {
					moveToAndSelect();
				}
			});
		}
		return handled;
	}

	/**
	 * The centre comes from the venue's coordinates, then from the region row if those are
	 * invalid, then from stored GPS settings. For example, a region zoom_level of 14 with a
	 * CONFIG_map_zoom_offset of 1 gives a zoom of 15. A min_zoom of "10" with a min offset of -2
	 * gives 8, and an empty min_zoom gives null.
	 */
	protected void prepareMap() {


		mMapCenterLat = mVenue.gpsLat();
		mMapCenterLon = mVenue.gpsLong();
		Cursor cRegion = MapRegion.getMapRegionCursorFromVenueSerial(getActivity(), mVenue.serial());
		if (cRegion != null) {
			if (cRegion.moveToFirst()) {
				mMapZoomLevel = cRegion.getInt(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.zoom_level"))+Settings.getInt("CONFIG_map_zoom_offset", 0).intValue();
				if (!isMapValidLatLon()) {
					mMapCenterLat = cRegion.getDouble(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.gps_lat"));
					mMapCenterLon = cRegion.getDouble(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.gps_long"));
				}
	
				String str = cRegion.getString(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.min_zoom"));
				mMapZoomMin = TextUtils.isEmpty(str) ? null : Integer.parseInt(str)+Settings.getInt("CONFIG_map_zoom_min_offset", 0).intValue();
	
				str = cRegion.getString(MapRegion.PROJECTION_MAP_REGION_LIST.index("map_region.max_zoom"));
				mMapZoomMax = TextUtils.isEmpty(str) ? null : Integer.parseInt(str)+Settings.getInt("CONFIG_map_zoom_max_offset", 0).intValue();
			}
			// Closed whether or not a row was found.
			cRegion.close();
		}

		// The settings fallback may still be (0, 0); in that case showMap does nothing.
		if (!isMapValidLatLon()) {
			mMapCenterLat = Settings.getDouble("INFO_gps_lat", 0.0);
			mMapCenterLon = Settings.getDouble("INFO_gps_long", 0.0);
		}

		// A resulting zoom of 0, for example a region zoom_level of 0 with no offset, falls back
		// to 15.
		if (mMapZoomLevel == 0) {
			mMapZoomLevel = DEFAULT_ZOOM_LEVEL;
		}

		showMap();
	}
	
	/**
	 * No-op until both a valid centre and a map exist. The overlay and markers are loaded only
	 * after the camera moves.
	 */
	protected void showMap() {
		if (isMapValidLatLon() && (mMap != null)) {
			
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mMapCenterLat, mMapCenterLon), mMapZoomLevel));

			String mapOverlayUrl = MapRegion.getOverlayUrlFromVenueSerial(getActivity(), mVenue.serial());
			populateOverlayFromVenueSerial(mapOverlayUrl,mVenue.serial());
			populateVenueMapMarkers();
		}
	}

	@Override
	protected long getMapRegionSerial() {
		return 0L;
	}
	
	@Override
	protected void refreshMap() {
	
	}
	
	protected ViewGroup getMapLayout() {
		return mMapLayout;
	}
	
	protected void showSmoothMap() {
	
	}

	/**
	 * Valid when both values are set and not both zero. For example, (0.0, 5.0) counts as valid,
	 * while (0.0, 0.0) and a null value do not.
	 */
	private boolean isMapValidLatLon() {
		return (mMapCenterLat != null &&
				mMapCenterLon!= null &&
				(mMapCenterLat.doubleValue() != 0.0 ||
				mMapCenterLon.doubleValue() != 0.0));
	}
	/**
	 * The map view receives lifecycle calls only from its host, so each of these callbacks
	 * forwards to it when it exists.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mMapView != null) {
			mMapView.onLowMemory();
		}
	}

	/**
	 * Height-only animation that recomputes the layout height on every frame. The start height is
	 * taken when the animation is constructed, not when it starts.
	 */
	public class ResizeHeightAnimation extends Animation  {
	    final int startHeight;
	    final int targetHeight;
	    View view;

	    public ResizeHeightAnimation(View view, int targetHeight) {
	        this.view = view;
	        this.targetHeight = targetHeight;
	        startHeight = view.getHeight();
	    }
	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
	        // Linear blend. For example, start 300, target 1200 and interpolatedTime 0.5 give 300
	        // + 900 × 0.5 = 750.
	        int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
	        view.getLayoutParams().height = newHeight;
	        view.requestLayout();
	    }

	    @Override
	    public void initialize(int width, int height, int parentWidth, int parentHeight) {
	        super.initialize(width, height, parentWidth, parentHeight);
	    }

	    @Override
	    public boolean willChangeBounds() {
	        // Returning true tells the framework the animation changes the view's bounds.
	        return true;
	    }
	}
}
