/*
 * Titled group of participants; the title comes from category_title, and the list may be null.
 */
package co.evrato.fc.layout_components.models

import com.google.gson.annotations.SerializedName

class MockParticipantsCategoryModel(@SerializedName(value = "category_title") var title: String,
                               var participants: ArrayList<MockParticipantDataModel>?)
