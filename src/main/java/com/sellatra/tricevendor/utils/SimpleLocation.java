package com.sellatra.tricevendor.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * The device position from LocationManager: beginUpdates listens to the GPS and network providers
 * (while the location permission is granted); the latitude and longitude are the latest fix, or
 * the last known one before the first fix. A blur radius (metres) moves the reported point
 * randomly within that distance; 0 reports it exactly.
 */
public class SimpleLocation {

    private static final double METRES_PER_DEGREE = 111320;

    private final Context context;
    private final LocationManager locationManager;
    private final Random random = new Random();
    private Location position;
    private int blurRadius;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public SimpleLocation(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Opens the system's location settings so the user can switch location on. */
    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public boolean hasLocationEnabled() {
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private boolean permitted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Starts (or restarts) listening for fixes; does nothing without the permission. */
    @SuppressWarnings("MissingPermission")
    public void beginUpdates() {
        if (locationManager == null || !permitted()) {
            return;
        }
        locationManager.removeUpdates(listener);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, 10000, 10, listener, Looper.getMainLooper());
                if (position == null) {
                    position = locationManager.getLastKnownLocation(provider);
                }
            }
        }
    }

    /** Stops listening for fixes; the latest position is kept. */
    public void endUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    public double getLatitude() {
        return position == null ? 0 : blur(position.getLatitude(), 1);
    }

    public double getLongitude() {
        return position == null ? 0 : blur(position.getLongitude(), Math.cos(Math.toRadians(position.getLatitude())));
    }

    private double blur(double degrees, double scale) {
        if (blurRadius <= 0) {
            return degrees;
        }
        return degrees + (random.nextDouble() * 2 - 1) * blurRadius / (METRES_PER_DEGREE * scale);
    }
}
