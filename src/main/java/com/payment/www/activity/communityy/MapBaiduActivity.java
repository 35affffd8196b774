/*
 * Lets the user pick a place for a post by typing it, with the field prefilled from the newest
 * last-known device location, which the platform Geocoder turns into an address. On 确定 the trimmed
 * text is posted on RxBus under "address_baidu" and the screen closes, so the address reaches its
 * receiver only through that bus event. An empty field is refused with a toast, and any failure
 * during the lookup just leaves the field empty.
 */
package com.payment.www.activity.communityy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.bankschase.baselibrary.baserx.RxBus;
import com.payment.www.R;
import com.payment.www.base.BaseActivity;

import java.util.List;
import java.util.Locale;

/**
 * Location of a new post. No map SDK here: the address is typed (prefilled from the device's
 * last known location when there is one) and 确定 posts it on RxBus "address_baidu".
 */
public class MapBaiduActivity extends BaseActivity {
    private EditText edAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择位置");
        edAddress = findViewById(R.id.ed_address);
        // The lookup runs synchronously here, once on create, before the button is wired.
        edAddress.setText(lastKnownAddress());
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String address = edAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                showToast("请输入位置");
                return;
            }
            RxBus.getInstance().post("address_baidu", address);
            finish();
        });
    }

    /**
     * Permission is not checked first; a SecurityException or any other failure lands in the catch
     * below and yields an empty string.
     */
    @SuppressLint("MissingPermission")
    private String lastKnownAddress() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                // Keeps the newest fix among enabled providers; for example, a GPS fix at time
                // 1000 and a network fix at 2000 leave the network one.
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
            if (location != null && Geocoder.isPresent()) {
                List<Address> list = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                    return list.get(0).getAddressLine(0);
                }
            }
        } catch (Exception e) {
            // no permission or no location service: the user types the address
        }
        return "";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_map_location;
    }
}
