/*
 * Service type with an id, a name and a selection flag that can be written to and rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor must write and read the same fields in
 * the same order: int, then string, then byte. Any field added later has to join both sides at the
 * same position, or every value after it is read wrongly.
 */
package com.tm.qiaojiujiang.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service type. Parcelable because the chosen ones travel back in putParcelableArrayListExtra;
 * select is the local check mark and travels with them.
 */
public class ServiceTypeEntity implements Parcelable {

    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // The flag is written as a single byte, 1 or 0; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    public ServiceTypeEntity() {
    }

    protected ServiceTypeEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.select = in.readByte() != 0;
    }

    /**
     * Android finds CREATOR by this exact static field name when it rebuilds single instances and
     * arrays from a parcel.
     */
    public static final Creator<ServiceTypeEntity> CREATOR = new Creator<ServiceTypeEntity>() {
        @Override
        public ServiceTypeEntity createFromParcel(Parcel source) {
            return new ServiceTypeEntity(source);
        }

        @Override
        public ServiceTypeEntity[] newArray(int size) {
            return new ServiceTypeEntity[size];
        }
    };
}
