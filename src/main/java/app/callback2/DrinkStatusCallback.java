/*
 * Single-method listener that receives an int code and a DrinkBeanStatus.
 */
package app.callback2;

import com.smart.dataComponent.DrinkBeanStatus;

public interface DrinkStatusCallback {
    void onDrinkStatus(int code, DrinkBeanStatus drinkBeanStatus);
}
