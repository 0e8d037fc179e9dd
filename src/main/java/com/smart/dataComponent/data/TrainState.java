/*
 * Two training-state values, SPORT and RESET.
 */
package com.smart.dataComponent.data;

public enum TrainState{
    SPORT, RESET;
}
