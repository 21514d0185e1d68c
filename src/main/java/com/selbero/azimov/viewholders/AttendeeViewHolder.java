/*
 * Attendee row that adds a favorite toggle and a strip of top-right icons to the base row. Each
 * bind clears the strip and adds an image named by the object's "top_right_image_resource"
 * extension when there is one. It also starts a background check for events the attendee shares
 * with the user's favorites. If that check succeeds, a heart icon is added on the UI thread, but
 * only if the holder still shows the same object.
 */
package com.selbero.azimov.viewholders;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.model.Attendee;
import com.selbero.azimov.model.DataObject;
import com.selbero.azimov.model.Reflect;
import com.selbero.azimov.model.userData.EventFavorites;
import com.selbero.azimov.services.ShareMySchedule;
import com.selbero.azimov.view.FavoriteView;

public class AttendeeViewHolder extends AbstractAttendeeViewHolder {
    public FavoriteView mFvFavorite;
    /**
     * Created once and reused on every bind; it is removed before being added so the strip never
     * holds it twice.
     */
    private final ImageView mIvCommonEventIcon;

    public AttendeeViewHolder(View itemView) {
        super(itemView);

        mLlTopRight = (LinearLayout) itemView.findViewById(R.id.ll_top_right);
        mFvFavorite = (FavoriteView) itemView.findViewById(R.id.favorite);
        mIvCommonEventIcon = new ImageView(mLlTopRight.getContext());
    }

    @Override
    public void bindDataObject(final DataObject dataObject, Activity activity) {
        super.bindDataObject(dataObject, activity);

        // Recycled holders keep their old views, so the icons from the previous bind are cleared
        // before new ones are added.
        mLlTopRight.removeAllViews();
        mFvFavorite.initFavoriteViewWith(dataObject, "", activity);

        setTopRight(dataObject.getDataExtensionByKey("top_right_image_resource"));

        setCommonEventsIcon(dataObject);
    }

    private void setCommonEventsIcon(final DataObject object) {

        // Captured before the thread starts so the posted task can compare it with whatever object
        // the holder shows by then; for example, if the holder was rebound from serial 7 to serial
        // 9, the result for 7 is discarded.
        final int serial = object.serial();

        // Each bind starts a new thread so the favorites lookup and the common-event check stay
        // off the UI thread; the cast below expects the bound object to be an Attendee.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userFavoriteSerialsCSV = EventFavorites.getActiveEventsSerialCSV();
                boolean commonEvents = ShareMySchedule.getInstance().hasCommonEvents((Attendee) object, userFavoriteSerialsCSV);
                if (commonEvents) {
                    // post runs the view change on the UI thread, which owns the view hierarchy.
                    mLlTopRight.post(new Runnable() {
                        @Override
                        public void run() {

                            // skip if the holder has been rebound to another object meanwhile
                            DataObject current = getDataObject();
                            if (current == null || serial != current.serial()) {
                                return;
                            }

                            mLlTopRight.removeView(mIvCommonEventIcon);
                            mIvCommonEventIcon.setImageResource(R.drawable.heart_cannes);
                            mLlTopRight.addView(mIvCommonEventIcon);
                        }
                    });

                }
            }
        }).start();
    }

    private void setTopRight(String resName) {
        // Both null and empty mean there is no top-right image, so nothing is added.
        if (TextUtils.isEmpty(resName)) {
            return;
        }
        Drawable topRightImage = Reflect.getResourceDrawable(Controller.getContext(), resName);
        ImageView ivTopRight = new ImageView(mLlTopRight.getContext());
        ivTopRight.setImageDrawable(topRightImage);

        mLlTopRight.addView(ivTopRight);
    }

    public void showSeparator(boolean visible) {

        mFvFavorite.showSeparator(visible);
    }
}
