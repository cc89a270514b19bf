/*
 * Models the report-a-problem strings as a kotlinx.serialization class, mapping each snake_case
 * JSON key to a String property.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so a JSON object that lacks any of these keys still
 * decodes instead of failing. With the default Json configuration, properties still equal to their
 * defaults are left out when encoding.
 */
@Serializable
data class ReportProblemData(
    @SerialName("report_a_problem_button")
    val reportAProblemButton: String = "",
    @SerialName("report_a_problem_title")
    val reportAProblemTitle: String = "",
    @SerialName("report_a_problem_subtitle")
    val reportAProblemSubtitle: String = "",
    @SerialName("report_a_problem_name")
    val reportAProblemName: String = "",
    @SerialName("report_a_problem_email")
    val reportAProblemEmail: String = "",
    @SerialName("report_a_problem_phone")
    val reportAProblemPhone: String = "",
    @SerialName("report_a_problem_question")
    val reportAProblemQuestion: String = "",
    @SerialName("report_a_problem_submit")
    val reportAProblemSubmit: String = "",
    @SerialName("report_a_problem_error_title")
    val reportAProblemErrorTitle: String = "",
    @SerialName("report_a_problem_error_body")
    val reportAProblemErrorBody: String = "",
    @SerialName("report_a_problem_error_button")
    val reportAProblemErrorButton: String = ""
)
