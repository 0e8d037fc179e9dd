package cn.pritenix.request.response.bottle

import e7.c_2

/**
 * The JSON keys come from c_2, not from the property names. Both nesting levels use the key
 * data_list.
 */
data class BottleAllResponse(@c_2("data_list") val dataList: List<Data>) {

    inner class Data(
            @c_2("data_list") val dataList: List<DrinkData>,
            @c_2("end_time") val endTime: String,
            @c_2("start_time") val startTime: String) {

        /**
         * Every field, including quantity and time, is kept as a String, with no parsing here.
         */
        inner class DrinkData(
                @c_2("device_id") val deviceId: String,
                @c_2("drink_data_id") val drinkDataId: String,
                @c_2("drink_type") val drinkType: String,
                @c_2("quantity") val quantity: String,
                @c_2("time") val time: String
        )
    }
}
