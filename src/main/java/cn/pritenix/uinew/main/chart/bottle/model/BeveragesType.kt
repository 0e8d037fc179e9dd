/*
 * Lists the drink kinds a user can log, each pairing a string resource for its label, a drawable
 * resource for its icon and a lowercase key string.
 */
package cn.pritenix.uinew.main.chart.bottle.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import cn.pritenix.app.R

enum class BeveragesType(@StringRes val nameInt: Int, @DrawableRes val icon: Int, val type: String) {
    Water(R.string.drink_water, R.drawable.water_emoji, "water"),
    Coffee(R.string.drink_coffee, R.drawable.coffee_emoji, "coffee"),
    Tea(R.string.drink_tea, R.drawable.tea_emoji, "tea"),
    Milk(R.string.drink_milk, R.drawable.milk_emoji, "milk"),
    Soda(R.string.drink_soda, R.drawable.soda_emoji, "soda"),
    Juice(R.string.drink_juice, R.drawable.juice_emoji, "juice"),
    /**
     * CoffeeTea reuses the coffee icon, so only its label and key set it apart from Coffee.
     */
    CoffeeTea(R.string.drink_coffee_tea, R.drawable.coffee_emoji, "coffee_tea"),
}
