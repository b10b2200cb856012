package com.seldedor.poptv.Interface

import android.os.Parcel
import android.os.Parcelable

import com.seldedor.poptv.data.model.CatalogDetail

/**
 * Used for creating interface from or to another fragment or activity with using parceable intent class.
 */
class ParceableIntentClass() : Parcelable {
    /**
     * JvmField exposes these as plain Java fields, without getters or setters.
     */
    @JvmField
    var selectedTitleJson: String? = null
    @JvmField
    var tab: String = ""

    /**
     * Fields must be read in the same order writeToParcel writes them: JSON first, then tab.
     */
    constructor(parcel: Parcel) : this() {
        selectedTitleJson = parcel.readString()
        // readString returns null when the string was written as null, and toString then turns it
        // into the text "null" rather than an empty tab.
        tab = parcel.readString().toString()
    }

    constructor(selectedTitleJson: String?, tab: String) : this() {
        this.selectedTitleJson = selectedTitleJson // JSON
        this.tab = tab
    }

    /**
     * The catalog detail is dropped, so selectedTitleJson stays null and a parcelled copy carries
     * only the tab.
     */
    constructor(selectedTitleJson: CatalogDetail?, tab: String) : this() {
        // The catalog detail itself is not kept; only the tab is stored.
        this.tab = tab
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedTitleJson)
        parcel.writeString(tab)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParceableIntentClass?> {
        override fun createFromParcel(parcel: Parcel): ParceableIntentClass? {
            return ParceableIntentClass(parcel)
        }

        override fun newArray(size: Int): Array<ParceableIntentClass?> {
            return arrayOfNulls(size)
        }
    }

}
