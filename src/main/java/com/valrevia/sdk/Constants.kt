package com.valrevia.sdk

object Constants {
    /**
     * The channel names that login and bind results carry.
     */
    object LoginChannel {
        const val CHANNEL_GUEST = "guest"
        const val CHANNEL_TYPE_FB = "facebook"
        const val CHANNEL_TYPE_GP = "google_play"
        /**
         * Results on this channel are reported under the guest_ prefix.
         */
        const val CHANNEL_TYPE_PHONE_NUMBER = "phone_number"
    }
}
