/*
 * Gson-mapped topic definition whose annotations map JSON field names to properties, including a
 * GMT offset range and one SNS topic arn each for the dev, staging and prod environments.
 */
package co.evrato.fancompanion.ui.topics.model

import com.google.gson.annotations.SerializedName

data class Topic(val id: String,
                 val label: String,
                 @SerializedName("topic_types_list")
                 val type: String,
                 @SerializedName("gmt_offset_from")
                 val gmtOffsetFrom: Int,
                 @SerializedName("gmt_offset_to")
                 val gmtOffsetTo: Int,
                 @SerializedName("sns_topic_arn_dev")
                 val arnDev: String,
                 @SerializedName("sns_topic_arn_staging")
                 val arnStaging: String,
                 @SerializedName("sns_topic_arn_prod")
                 val arnProd: String)
