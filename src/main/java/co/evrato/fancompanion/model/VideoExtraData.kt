package co.evrato.fancompanion.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defined class with VideoPlayer parameters
 * */
@Parcelize
data class VideoExtraData(val playIcon:Int,
                          val pauseIcon:Int,
                          val advertorial: Boolean,
                          val isFirstLook: Boolean,
                          val preRoll: String,
                          val postRoll: String,
                          val fcid: String?,
                          val vmapUrl: String?,
                          val accountIdBrightcove: String?,
                          val policyIdBrightcove: String?,
                          val videoIdBrightcove: String?,
                          val referenceIdBrightcove: String?) : Parcelable
