/*
 * Each sensor event stores the latest gravity or geomagnetic vector. Once both have arrived, every
 * further event recomputes the heading from a rotation matrix. The heading and the accuracy are
 * volatile, so readers on other threads see the newest values.
 */
package app.core

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * The compass of the location watches: the accelerometer (primary) and magnetometer (secondary)
 * give the magnetic heading in degrees; the magnetometer's accuracy status is the heading accuracy.
 * Watches register it while listenerCount is above zero.
 */
class SensorControllerImpl(val sensorManager: SensorManager) : SensorEventListener {
    val primarySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    val secondarySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    var listenerCount = 0

    @Volatile
    var magneticHeading: Float? = null

    @Volatile
    var headingAccuracy: Int? = null

    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            // The values are copied because the framework may reuse the event's array.
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
            else -> return
        }
        val g = gravity ?: return
        val m = geomagnetic ?: return
        val rotation = FloatArray(9)
        // getRotationMatrix can fail, for example in free fall, and then the last heading is kept.
        if (SensorManager.getRotationMatrix(rotation, null, g, m)) {
            val orientation = SensorManager.getOrientation(rotation, FloatArray(3))
            // The azimuth comes in radians from -π to π; adding 360 before taking % 360 maps it to
            // the range 0 up to 360, so -90° becomes 270°.
            magneticHeading = ((Math.toDegrees(orientation[0].toDouble()).toFloat()) + 360f) % 360f
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Accuracy changes of the accelerometer are ignored.
        if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) headingAccuracy = accuracy
    }
}
