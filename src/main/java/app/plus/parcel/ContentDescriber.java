package app.plus.parcel;

/**
 * An object that describes the kinds of special objects its parcel holds.
 */
public interface ContentDescriber {
    int describeContents();
}
