// Stand-in for the Google Play services maps engine, which the tests' device lacks (without it a
// MapView's map never gets ready). It is a Robolectric shadow of MapView: a test names it in its
// @Config(shadows = MapsStandIn.class).
package standin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map view's map, made when the view is created and handed to the ready callbacks afterwards on
 * the main thread, as the engine does. The map keeps what the app puts on it: its camera, pins,
 * tile overlays, UI settings and click listeners; a test reads them here (Shadow.extract of the
 * map view) and taps the map with {@link #tap}. Only the engine calls the app makes are answered.
 */
@Implements(MapView.class)
public class MapsStandIn extends ShadowViewGroup {

    /** Where the map looks, null until the camera moved */
    public CameraPosition camera;
    public final List<MarkerOptions> pins = new ArrayList<>();
    public final List<TileOverlayOptions> overlays = new ArrayList<>();
    /** The UI settings set, by setter name, e.g. setAllGesturesEnabled = true */
    public final Map<String, Object> settings = new HashMap<>();
    private final Map<String, Object> mListeners = new HashMap<>();
    private final List<OnMapReadyCallback> mWaiting = new ArrayList<>();
    private GoogleMap mMap;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        // what MapsInitializer gets from the engine: the maker of camera updates
        CameraUpdateFactory.zza(engine(ICameraUpdateFactoryDelegate.class, (method, args) -> {
            // Only newLatLngZoom is answered. Other CameraUpdateFactory calls, such as newLatLng
            // or zoomIn, throw here, unlike the real factory.
            if (!method.getName().equals("newLatLngZoom")) {
                throw new UnsupportedOperationException(method.getName());
            }
            return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) args[0], (Float) args[1]));
        }));
        mMap = new GoogleMap(engine(IGoogleMapDelegate.class, this::onMapCall));
        for (OnMapReadyCallback callback : mWaiting) {
            getMapAsync(callback);
        }
        mWaiting.clear();
    }

    @Implementation
    protected void getMapAsync(final OnMapReadyCallback callback) {
        if (mMap == null) {
            mWaiting.add(callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mMap));
        }
    }

    /** A tap on the map at the point, told to the map's click listener if it has one */
    public void tap(LatLng point) throws Exception {
        zzaj listener = (zzaj) mListeners.get("setOnMapClickListener"); // the engine's side of OnMapClickListener
        if (listener != null) {
            listener.onMapClick(point);
        }
    }

    private Object onMapCall(Method method, Object[] args) {
        switch (method.getName()) {
            case "moveCamera":
                camera = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return null;
            case "addMarker":
                return element(method.getReturnType(), pins, (MarkerOptions) args[0]);
            case "addTileOverlay":
                return element(method.getReturnType(), overlays, (TileOverlayOptions) args[0]);
            case "getUiSettings":
                return engine(method.getReturnType(), (setter, values) -> settings.put(setter.getName(), values[0]));
            case "setOnMapClickListener":
            case "setOnInfoWindowClickListener":
                mListeners.put(method.getName(), args[0]);
                return null;
            // Any other GoogleMap call, such as animateCamera or clear, throws here, while the
            // real map carries it out.
            default:
                throw new UnsupportedOperationException(method.getName());
        }
    }

    /** A pin or overlay added to the list: removing it takes it off the map */
    private static <T> Object element(Class<?> type, final List<T> list, final T options) {
        list.add(options);
        return engine(type, (method, args) -> {
            if (method.getName().equals("remove")) {
                return list.remove(options);
            }
            if (method.getName().equals("showInfoWindow")) {
                return null;
            }
            // Other calls on a pin or overlay, such as a marker's setPosition, throw here, whereas
            // the real objects answer them.
            throw new UnsupportedOperationException(method.getName());
        });
    }

    private interface Call {
        Object answer(Method method, Object[] args) throws Exception;
    }

    /** The engine's side of a map interface, answering through the call; a proxy equals only itself */
    private static <T> T engine(Class<T> type, final Call call) {
        return type.cast(Proxy.newProxyInstance(MapsStandIn.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return type.getSimpleName();
                        case "zzj": // a pin's equals and hashCode, under the engine's names
                            return args == null ? System.identityHashCode(proxy) : proxy == args[0];
                        default:
                            return call.answer(method, args);
                    }
                }));
    }
}
