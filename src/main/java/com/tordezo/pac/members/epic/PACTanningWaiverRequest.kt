/*
 * Gson request body for a tanning waiver: a signature held as an int array and a list of
 * questionnaire answers. Every field has a default, so an empty instance serializes to an empty
 * signature and an empty question list.
 */
package com.tordezo.pac.members.epic

import com.google.gson.annotations.SerializedName

data class PACTanningWaiverRequest(
    @SerializedName("signature") val signature: IntArray = intArrayOf(),
    @SerializedName("tanningQuestions") val tanningQuestions: List<TanningQuestion> = listOf()
) {
    /**
     * One set of answers: yes/no items are booleans and the rest are integer codes, defaulting to
     * false or 0.
     */
    data class TanningQuestion(
        @SerializedName("allergies") val allergies: Boolean = false,
        @SerializedName("colorOfUntannedSkin") val colorOfUntannedSkin: Int = 0,
        @SerializedName("degreeYouTan") val degreeYouTan: Int = 0,
        @SerializedName("exposure") val exposure: Boolean = false,
        @SerializedName("eyeColor") val eyeColor: Int = 0,
        @SerializedName("faceReactToSun") val faceReactToSun: Int = 0,
        @SerializedName("freckles") val freckles: Int = 0,
        @SerializedName("healthEffects") val healthEffects: Boolean = false,
        @SerializedName("naturalHairColor") val naturalHairColor: Int = 0,
        @SerializedName("pregnant") val pregnant: Boolean = false,
        @SerializedName("questionsOnInformation") val questionsOnInformation: Boolean = false,
        @SerializedName("stayLongInSun") val stayLongInSun: Int = 0
    )
}
