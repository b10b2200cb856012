/*
 * Turns accelerometer samples into shake callbacks. onSensorChanged scales each three-axis sample
 * to multiples of Earth gravity and compares the vector's length with a threshold. It then filters
 * hits by time before calling the listener set through setOnShakeListener. Nothing is computed
 * until a listener is set.
 */
package com.seldedor.poptv.sensore;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

public class ShakeDetector implements SensorEventListener {

    /*
     * The gForce that is necessary to register as shaking Normal Earth gravity
     */
    private static float SHAKE_THRESHOLD_GRAVITY = 3.2f;
    private static final int SHAKE_SLOP_TIME_MS = 500;

    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

    private OnShakeListener mListener;
    private long mShakeTimestamp;
    /**
     * The first qualifying shake resets this to 0 and then counts it as 1, because mShakeTimestamp
     * starts at 0 and lies far more than 3000 ms in the past.
     */
    private int mShakeCount = -1;

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    public interface OnShakeListener {
        public void onShake(int count);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mListener != null) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);


            // threshold depends on the sensor's maximum range
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(event.sensor.getMaximumRange()<=100){
                    SHAKE_THRESHOLD_GRAVITY = (float) 3.2;
                }else if(event.sensor.getMaximumRange()>100 && event.sensor.getMaximumRange()<=149){
                    SHAKE_THRESHOLD_GRAVITY = (float) 2.6;
                }else if(event.sensor.getMaximumRange()>=150){
                    SHAKE_THRESHOLD_GRAVITY = (float) 5.2;
                }else{
                    SHAKE_THRESHOLD_GRAVITY = (float) 4.8;
                }

            }


            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                final long now = System.currentTimeMillis();
                // ignore shake events too close to each other (500ms)
                if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                    return;
                }

                // reset the shake count after 3 seconds of no shakes
                if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                    mShakeCount = 0;
                }

                mShakeTimestamp = now;
                mShakeCount++;
                // Only the first shake of a burst reaches the listener; later shakes that each
                // come within 3 s of the previous one only raise the count.
                if(mShakeCount== 1)
                mListener.onShake(mShakeCount);
            }
        }
    }
}
