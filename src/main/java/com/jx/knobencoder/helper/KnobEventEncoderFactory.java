/*
 * Codes for the two encoder kinds: key events or a sensor.
 */
package com.jx.knobencoder.helper;

public interface KnobEventEncoderFactory {
    int ENCODER_TYPE_KEYEVENT=0;
    int ENCODER_TYPE_SENSOR=1;
}
