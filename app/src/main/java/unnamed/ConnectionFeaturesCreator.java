/*
 * Rebuilds a zzj from a parcel laid out as tagged fields. readHeader gives the position where the
 * object ends, and each field header is then read and dispatched on its id. Ids 1 to 4 fill the
 * bundle, Feature array, int and telemetry configuration, and any other id is skipped. Fields
 * absent from the parcel stay null or 0 when the zzj is built.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.zzj;

public final class ConnectionFeaturesCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzj[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelFieldReader.readHeader(parcel);
        Bundle bundle = null;
        ConnectionTelemetryConfiguration telemetryConfiguration = null;
        int value = 0;
        Feature[] features = null;
        // Stops at the object's own end rather than the parcel's, so data after it is left for the
        // caller.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    bundle = ParcelFieldReader.readBundle(parcel, header);
                    break;
                case 2:
                    features = ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    value = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 4:
                    telemetryConfiguration = ParcelFieldReader.readParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    // Skipping by header lets parcels that carry extra fields still be read.
                    ParcelFieldReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelFieldReader.checkEnd(parcel, end);
        return new zzj(bundle, features, value, telemetryConfiguration);
    }
}
