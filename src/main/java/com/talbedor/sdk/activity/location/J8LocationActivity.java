/*
 * Lets the user pick a nearby place for a share order and hands it back to the calling activity.
 * onCreate reads the ShareOptions extra, sets up views and the map, and asks for location
 * permission if it is missing. Once permission is granted, connectApiClient builds a location API
 * client, and its onConnected reads the last known fix, centres the map and requests the first
 * page of places. PlacesFetcher results arrive in onSuccess, which stores the response and adds
 * the places to the adapter; onLoadMore fetches later pages by token. Choosing a place marks it on
 * the map, and the toolbar's progression button returns that place.
 */
package com.talbedor.sdk.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talbedor.sdk.R;
import com.talbedor.sdk.base.J8BaseActivity;
import com.talbedor.sdk.model.ShareOptions;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.ColorPalette;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.PermissionHelper;
import com.talbedor.sdk.widget.share.J8DenyPermissionView;
import com.talbedor.sdk.widget.share.J8ShareScreenToolbar;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public class J8LocationActivity extends J8BaseActivity implements GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback,
        LocationAdapter.OnLocationActionListener, PlacesFetcher.Callback,
        J8DenyPermissionView.DenyPermissionListener, J8ShareScreenToolbar.ToolbarListener {
    /**
     * Tables and offsets read only by decode; stringShorts is read only when stringBytes is null.
     */
    private static short[] stringShorts;
    private static int stringCharBase = -1622756083;
    private static int stringIndexOffset = -743338113;
    private static byte[] stringBytes = {-98, 96, -114, 68, -69, -128, 98, -118, -122, 53, -65, -100, -115, -113, 96, 0};
    private static int stringLengthOffset = 13;

    /*
    * Region Components
    * */
    OkHttpClient httpClient;
    /**
     * Nothing in this class assigns these fields, so they must be set before onCreate reaches
     * setupMap, which reads themeConfig, and the PlacesFetcher constructor.
     */
    J8ClientConfiguration clientConfig;
    ColorPalette themeConfig;
    ApiRequestHeaders appSession;
    /*
    * Region Views
    * */
    private MapFragment mapFragment;
    private RecyclerView recyclerView;
    private LocationAdapter adapter;
    private J8ShareScreenToolbar toolbar;
    private ViewStub denyViewStub;
    /**
     * Null until the first denial inflates it from denyViewStub, so every use checks for null
     * first.
     */
    private J8DenyPermissionView denyView;
    private ProgressBar progressBar;
    private View emptyView;
    /*
    * Region Data
    * */
    private Place selectedLocation;
    private UiSettings uiSettings;
    private LinearLayoutManager layoutManager;
    private PlacesFetcher locationLoader;
    private ShareOptions order;
    /**
     * Last known fix from the fused location API; requestLocations reads it, so it must be
     * non-null before any request.
     */
    private Location currentLocation;
    private MarkerOptions markerOptions;
    /**
     * Latest page response; null until the first onSuccess, which tells onConnected whether to
     * load page one or continue by token.
     */
    private PlacesResponse locationList;
    private GoogleMap googleMap;
    private Bitmap markerBitmap;
    private BitmapDescriptor markerIcon;
    /**
     * Built once in connectApiClient; onStart and onStop skip it while it is still null.
     */
    private GoogleApiClient apiClient;

    /**
     * Uses request code 10001, so the caller gets the chosen place back in its onActivityResult.
     * The order goes under the key decode produces, and onCreate reads it back with the same call.
     */
    public static void start(Activity context, ShareOptions order) {
        Intent intent = new Intent(context, J8LocationActivity.class);
        intent.putExtra(decode(743338113, (short) 0, 1622756184, (byte) 115, 3).intern(), order);
        context.startActivityForResult(intent, 10001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        J8Client.j8Component().injectLocationActivity(this);
        // Window features must be requested before any content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jet_8_location_activity);

        if (getIntent().hasExtra(decode(743338113, (short) 0, 1622756184, (byte) 115, 3).intern())) {
            // requestLocations reads order, so the screen relies on start having supplied this
            // extra.
            this.order = getIntent().getParcelableExtra(decode(743338113, (short) 0, 1622756184, (byte) 115, 3).intern());
        }

        recyclerView = (RecyclerView) findViewById(R.id.jet_8_location_recyclerview);
        denyViewStub = (ViewStub) findViewById(R.id.jet_8_location_denyviewstub);
        emptyView = findViewById(R.id.jet_8_empty_location_response_notice);

        toolbar = (J8ShareScreenToolbar) findViewById(R.id.jet_8_location_toolbar);
        progressBar = (ProgressBar) findViewById(R.id.jet_8_progress_bar);
        // The spinner stays up until onSuccess, onFailure, a denial or a missing fix hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.jet_8_ternary_color), PorterDuff.Mode.MULTIPLY);

        toolbar.setUserInteractionListener(this);
        setSupportActionBar(toolbar);

        // Also called from connectApiClient; each call asks for the map again, and onMapReady
        // reapplies the settings.
        setupMap();

        if (!PermissionHelper.hasLocationPermission(this)) {
            // The answer arrives in onRequestPermissionsResult.
            PermissionHelper.requestLocationPermission(this);
        }

        locationLoader = new PlacesFetcher(httpClient, clientConfig, appSession);
        // The adapter is installed here, so connectApiClient's null check keeps it instead of
        // replacing it.
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission, for example while the deny view is showing, nothing changes. After
        // the user grants it in app settings and comes back, this connects and hides the deny
        // view.
        if (!PermissionHelper.hasLocationPermission(this)) {
            return;
        }
        connectApiClient();
        if (denyView != null) {
            denyView.setVisible(false);
        }
    }

    @Override
    protected void onStart() {
        if (apiClient != null) {
            // A reconnect after onStop's disconnect fires onConnected again, which continues
            // paging from the last token.
            apiClient.connect();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE_LOCATION) {
            // A result of 0 is PERMISSION_GRANTED; an empty array, as when the request is
            // interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                connectApiClient();
                return;
            }
            if (denyView == null) {
                // A ViewStub can be inflated only once, hence the null check.
                denyView = (J8DenyPermissionView) denyViewStub.inflate()
                        .findViewById(R.id.jet_8_location_denypermissionview);
                denyView.setConfigurationType(1);
                denyView.setDenyPermissionListener(this);
            }
            denyView.setVisible(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void connectApiClient() {
        setupMap();
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                    .addApi(LocationServices.API).build();
            // connect is called only when the client is created; onStart handles later reconnects.
            apiClient.connect();
        }
        if (denyView != null) {
            denyView.setVisible(false);
        }
        if (googleMap != null) {
            // Safe to enable here because callers reach this only with permission held.
            googleMap.setMyLocationEnabled(true);
        }
        // The adapter is installed only once, so places already listed are kept.
        if (adapter == null) {
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LocationAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    private void setupMap() {
        // Without Play services the map is never requested, so googleMap stays null and markerIcon
        // stays unset.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            MapsInitializer.initialize(getApplicationContext());
            createMarkerIcon();
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.jet_8_location_fragment_maps);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Decodes the marker drawable, crops it to width−1 by height−1 (a 48×48 image becomes 47×47)
     * and makes a mutable ARGB_8888 copy. It then draws through a SRC_IN filter of the theme's
     * ternary colour, which keeps each pixel's alpha and replaces its colour.
     */
    private void createMarkerIcon() {
        markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.j8_ic_location_marker);
        Bitmap bitmap = markerBitmap;
        // Tinted copy of the marker bitmap, one pixel smaller in each direction
        Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1)
                .copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(themeConfig.getTernaryColor(), PorterDuff.Mode.SRC_IN));
        Canvas c = new Canvas(copy);
        c.drawBitmap(copy, 0, 0, paint);
        markerIcon = BitmapDescriptorFactory.fromBitmap(copy);
    }

    /**
     * Zoom is always 15; the zoom flag decides only whether the tinted marker is added. clear runs
     * first, so the map holds at most one marker. animate chooses an animated move over an instant
     * one.
     */
    private void moveCamera(double la, double lo, boolean zoom, boolean animate) {
        LatLng latLng = new LatLng(la, lo);
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(latLng);
        builder.zoom(15);
        CameraPosition cameraPosition = builder.build();

        googleMap.clear();
        markerOptions = new MarkerOptions().position(new LatLng(la, lo));
        if (zoom) {
            markerOptions.icon(markerIcon);
            googleMap.addMarker(markerOptions);
        }
        if (animate) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            googleMap.animateCamera(cameraUpdate);
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Sends the order id and the current coordinates. A null token asks for page one, and any
     * other token asks for the page after it. order and currentLocation must be non-null.
     */
    private void requestLocations(String nextPageToken) {
        HashMap<String, Object> queryBody = new HashMap<String, Object>();
        queryBody.put("order_id", order.getOrderId());
        queryBody.put("lat", currentLocation.getLatitude());
        queryBody.put("lng", currentLocation.getLongitude());

        if (nextPageToken != null) {
            queryBody.put("next_page_token", nextPageToken);
        }

        // This activity is the callback, so the result lands in onSuccess or onFailure.
        locationLoader.loadPlaces(queryBody, this).execute();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * This may run before or after onConnected. Whichever comes second positions the camera:
     * onConnected moves only if googleMap is set, and this method moves only if currentLocation is
     * set, without a marker.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (googleMap != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // The map can be ready before permission is granted; in that case connectApiClient
            // enables the my-location layer later.
            if (PermissionHelper.hasLocationPermission(this)) {
                googleMap.setMyLocationEnabled(true);
            }

            uiSettings = map.getUiSettings();
            uiSettings.setCompassEnabled(true);
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setMapToolbarEnabled(true);
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setRotateGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setZoomGesturesEnabled(true);
        }
        if (currentLocation != null) {
            moveCamera(currentLocation.getLatitude(), currentLocation.getLongitude(), false, false);
        }
    }

    /**
     * A null place deselects: the marker is cleared and progression is disabled until another
     * place is chosen.
     */
    @Override
    public final void onItemSelected(Place place) {
        selectedLocation = place;
        if (place == null) {
            googleMap.clear();
            toolbar.setProgressionButtonEnabled(false);
        } else {
            moveCamera(place.getLatitude(), place.getLongitude(), true, true);
            toolbar.setProgressionButtonEnabled(true);
        }
    }

    @Override
    public final void onLoadMore() {
        // The check uses the response held when this is called. The request goes out one second
        // later on a Handler bound to the calling thread's looper, and only then is the adapter
        // told it is loading.
        if (locationList.hasNextPage()) {
            final J8LocationActivity activity = this;
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.requestLocations(activity.locationList.getNextPageToken());
                    activity.adapter.startLoading();
                }
            }, 1000);
        }
    }

    @Override
    public final void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 0 is RESULT_CANCELED, so the caller gets no place.
        setResult(0);
        super.onBackPressed();
    }

    @Override
    public final void onProgressionClick() {
        // Nothing happens until a place is chosen. Result -1 is RESULT_OK, with the place under
        // "extra-location".
        if (selectedLocation != null) {
            Intent intent = new Intent();
            intent.putExtra("extra-location", selectedLocation);
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Ignores callbacks that arrive before connectApiClient has stored the client.
        if (apiClient == null) {
            return;
        }
        // Returns null when no fix is cached, for example with location turned off; that case
        // shows the toast and stops the spinner.
        currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (currentLocation != null && googleMap != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            builder.zoom(15);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
        if (currentLocation == null) {
            Toast.makeText(this, "You have to turn on gps!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        // First connection loads page one. On a reconnect it continues from the last response's
        // token, if there is a next page; the places already listed stay.
        if (locationList == null) {
            requestLocations(null);
            return;
        }
        if (locationList.hasNextPage()) requestLocations(locationList.getNextPageToken());
    }

    @Override
    public final void onDenyClicked() {
        PermissionHelper.openAppSettings(this);
    }

    @Override
    public final void onSuccess(PlacesResponse placesResponse) {
        // Stored even when empty, so the next-page check and token always come from the most
        // recent response.
        locationList = placesResponse;

        progressBar.setVisibility(View.GONE);
        // Any empty response, not only the first page, shows the empty notice.
        if (placesResponse.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.addItems(placesResponse);
        }
    }

    @Override
    public final void onFailure() {
        // locationList is left unchanged, so a later retry resumes from the previous token.
        progressBar.setVisibility(View.GONE);
    }

    // Rebuilds a string from the encoded character table
    private static String decode(int index, short shift, int base, byte mask, int length) {
        StringBuilder builder = new StringBuilder();
        // A sum of −1 is a sentinel meaning the length is read from the table entry at
        // stringIndexOffset + index, plus stringLengthOffset.
        int count = length + stringLengthOffset;
        boolean lengthFromTable = count == -1;
        if (lengthFromTable) {
            if (stringBytes != null) {
                count = (byte) (stringBytes[stringIndexOffset + index] + stringLengthOffset);
            } else {
                count = (short) (stringShorts[stringIndexOffset + index] + stringLengthOffset);
            }
        }
        // A count of zero or less yields an empty string.
        if (count > 0) {
            // Starts at the last entry of the run and walks backwards, one place further on when
            // the first entry held the length.
            int position = (lengthFromTable ? 1 : 0) + (index + count - 2 + stringIndexOffset);
            // The first character is stringCharBase + base. Each later one adds ((entry + shift) ^
            // mask) to the previous character, with the sum narrowed to byte or short before the
            // xor, so the table holds differences between characters rather than the characters
            // themselves.
            char c = (char) (stringCharBase + base);
            builder.append(c);
            for (int n = 1; n < count; n++) {
                if (stringBytes == null) {
                    c = (char) (((short) (stringShorts[position] + shift) ^ mask) + c);
                } else {
                    c = (char) (((byte) (stringBytes[position] + shift) ^ mask) + c);
                }
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
