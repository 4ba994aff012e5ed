package app.plus.parcel;

/**
 * A parcelable object which always returns zero for {@link #describeContents()}.
 *
 */
public abstract class ZeroContentsParcelable implements ContentDescriber {
    /**
     * Final, so no subclass can report a value other than zero.
     */
    @Override
    public final int describeContents() {
        return 0;
    }
}
