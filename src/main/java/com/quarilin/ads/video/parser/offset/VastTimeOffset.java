/*
 * Carries an offset type and a float across a Parcel: writeToParcel writes the enum ordinal, or -1
 * when the type is null, and then the float. The Parcel constructor reads both back in that same
 * order.
 */
package com.quarilin.ads.video.parser.offset;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreatorFactory;

import vast.OffsetType;

public class VastTimeOffset implements Parcelable {
    public static final Parcelable.Creator<VastTimeOffset> CREATOR = new ParcelCreatorFactory(28);

    public final OffsetType offsetType;

    public final float value;

    public VastTimeOffset(OffsetType offsetType, float value) {
        this.offsetType = offsetType;
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.offsetType == null ? -1 : this.offsetType.ordinal());
        parcel.writeFloat(this.value);
    }

    public VastTimeOffset(Parcel parcel) {
        int ordinal = parcel.readInt();
        // The ordinal is an index into values(), so reordering OffsetType constants changes which
        // type a written value decodes to.
        this.offsetType = ordinal == -1 ? null : OffsetType.values()[ordinal];
        this.value = parcel.readFloat();
    }
}
