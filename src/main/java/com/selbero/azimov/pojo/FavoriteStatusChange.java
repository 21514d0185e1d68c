package com.selbero.azimov.pojo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.enums.FavoriteStatus;
import com.selbero.azimov.interfaces.Favorite;
import com.selbero.azimov.model.DataObject;

/**
 * Posted on the bus when an object became or stopped being a favourite (also by registration).
 */
public class FavoriteStatusChange {

    @NonNull
    public final FavoriteStatus status;
    @NonNull
    public final DataObject dataObject;
    /**
     * favorite may be null, while status and dataObject are always passed. The fields are final
     * and set only here.
     */
    @Nullable
    public final Favorite favorite;

    public FavoriteStatusChange(@NonNull FavoriteStatus status, @NonNull DataObject dataObject,
                                @Nullable Favorite favorite) {
        this.status = status;
        this.dataObject = dataObject;
        this.favorite = favorite;
    }
}
