package cn.pritenix.request.response.bottle

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys come from @SerializedName, not from the property names. Both nesting levels use the key
 * data_list.
 */
data class BottleAllResponse(@SerializedName("data_list") val dataList: List<Data>) {

    inner class Data(
            @SerializedName("data_list") val dataList: List<DrinkData>,
            @SerializedName("end_time") val endTime: String,
            @SerializedName("start_time") val startTime: String) {

        /**
         * Every field, including quantity and time, is kept as a String, with no parsing here.
         */
        inner class DrinkData(
                @SerializedName("device_id") val deviceId: String,
                @SerializedName("drink_data_id") val drinkDataId: String,
                @SerializedName("drink_type") val drinkType: String,
                @SerializedName("quantity") val quantity: String,
                @SerializedName("time") val time: String
        )
    }
}
