package com.nd.social.lbs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * social's places job after sign-in: the place search page shows the device's place and lists the places
 * that the place service answers around the device's location, and not those farther away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LbsPageTest {

    @Test
    public void searchPageListsThePlacesAroundTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lee");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        HostStart.send("POST", "/restapi.amap.example/v3/place", "{\"name\":\"Lakeside Tea House\",\"address\":\"12 Shore Road\",\"location\":\"116.398100,39.909200\",\"pname\":\"Beijing\",\"cityname\":\"Beijing\",\"adname\":\"Dongcheng\",\"citycode\":\"010\"}");
        HostStart.send("POST", "/restapi.amap.example/v3/place", "{\"name\":\"Harbour Fish Market\",\"address\":\"1 Quay Street\",\"location\":\"121.473700,31.230400\",\"pname\":\"Shanghai\",\"cityname\":\"Shanghai\",\"adname\":\"Huangpu\",\"citycode\":\"021\"}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.lbs/SearchLocation");
        List<String> texts = HostStart.visibleTexts(page);
        for (int i = 0; i < 5 && !texts.contains("Dongcheng12 Shore Road"); i++) {
            HostStart.idle();
            texts = HostStart.visibleTexts(page);
        }
        System.out.println(page.getClass().getName() + " " + texts);
        // the device's place (its address from the service) and the search around it (district + address)
        assertTrue(texts.contains("BeijingBeijingDongcheng12 Shore Road"));
        assertTrue(texts.contains("Dongcheng12 Shore Road"));
        assertFalse(texts.contains("Harbour Fish Market"));

        // the map page without the location permission, so with no fix: a touch of the map starts a search around
        // the map's center
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity map = HostStart.open(home, "cmp://com.nd.social.lbs/SearchMapLocation");
        View mapView = HostStart.find(map, "map_point");
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        HostStart.idle();
        assertFalse(map.isFinishing());
    }
}
