package com.example.lib_base.address;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.lib_base.app.AppGlobals;

/**
 * [百度定位] 单次定位：startLocation 开始定位，定位成功后回调监听器并停止定位。
 */
public class DiTuMannager implements BDLocationListener {

    private LocationClient mLocationClient;
    private OnLocationSuccessListener mOnLocationSuccessListener;

    private DiTuMannager() {
    }

    private static class DiTuMannagerHolder {
        private static final DiTuMannager INSTANCE = new DiTuMannager();
    }

    public static DiTuMannager getInstance() {
        return DiTuMannagerHolder.INSTANCE;
    }

    /**
     * 定位成功的回调
     */
    public interface OnLocationSuccessListener {
        void onLocationSuccess(BDLocation location);
    }

    /**
     * The client is made on first use, with the application context, and asked for one fix
     * (scan span 0) in bd09ll with the address, so the result carries the city name.
     */
    public DiTuMannager startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(AppGlobals.getApplication());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setScanSpan(0);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(this);
        }
        mLocationClient.start();
        return this;
    }

    /**
     * Only one listener is kept: the screen that asked last gets the result.
     */
    public void setOnLocationSuccessListener(OnLocationSuccessListener listener) {
        this.mOnLocationSuccessListener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        mLocationClient.stop();
        if (mOnLocationSuccessListener != null) {
            mOnLocationSuccessListener.onLocationSuccess(location);
        }
    }
}
