/*
 * Reads the My Profile tile list from settings and turns each JSON object in it into a tile:
 * entries with a non-empty badge become a BadgeTile, the rest a NavTile. A NavTile keeps the
 * entry's title, path, icon and permission, decides whether it is enabled from the permission, and
 * on tap posts a Nav of its path through ReplaceInfoUtil.
 */
package com.selbero.azimov.factories;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.fragments.MyProfile_Fragment;
import com.selbero.azimov.interfaces.ProfileTile;
import com.selbero.azimov.model.BadgeTile;
import com.selbero.azimov.model.Theme;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.services.Restrictions;
import com.selbero.azimov.util.ReplaceInfoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the My Profile tiles from the setting CONFIG_my_profile_tiles, a JSON array of
 * {"title", "path", "icon" (drawable name), "permission", "badge"}; a tile with a badge kind is a
 * {@link BadgeTile}.
 */
public class ProfileTileFactory {

    private static final String CONFIG_TILES = "CONFIG_my_profile_tiles";

    @NonNull
    public static List<ProfileTile> getTiles() {
        final JSONArray config = Settings.getJSONArray(CONFIG_TILES, null);
        final List<ProfileTile> tiles = new ArrayList<>(config.length());
        for (int i = 0; i < config.length(); i++) {
            final JSONObject jso = config.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array; for example [{"title":"A"}, 5] gives one tile.
            if (jso != null) {
                // optString returns "" for a missing key, so an entry without a badge, or with an
                // empty one, becomes a plain NavTile.
                tiles.add(TextUtils.isEmpty(jso.optString("badge")) ? new NavTile(jso) : new BadgeTile(jso));
            }
        }
        return tiles;
    }

    /**
     * A tile that opens a screen; it shows when the user has its permission (if it names one)
     */
    public static class NavTile implements ProfileTile {
        @NonNull
        private final String mTitle;
        @NonNull
        private final String mPath;
        @Nullable
        private final String mIcon;
        @Nullable
        private final String mPermission;

        public NavTile(@NonNull JSONObject jso) {
            mTitle = jso.optString("title");
            mPath = jso.optString("path");
            // The null fallback keeps a missing icon or permission null, while a missing title or
            // path becomes "".
            mIcon = jso.optString("icon", null);
            mPermission = jso.optString("permission", null);
        }

        @Override
        public boolean isEnabled(Context context) {
            // A tile with no permission is always enabled; otherwise Restrictions decides for the
            // given context.
            return TextUtils.isEmpty(mPermission) || Restrictions.getInstance().isAllowed(context, mPermission);
        }

        @Override
        public int getLayoutId() {
            return R.layout.my_profile_tile;
        }

        @Override
        public String getTitle() {
            return mTitle;
        }

        @Override
        public int getTitleColor() {
            return Theme.getColor(Controller.getContext(), R.color.my_profile_tile_textColor);
        }

        @Override
        public int getIconResId() {
            final Context context = Controller.getContext();
            // The icon name is looked up as a drawable in the app's package; no icon gives 0, and
            // getIdentifier also returns 0 when no drawable has that name.
            return TextUtils.isEmpty(mIcon) ? 0
                    : context.getResources().getIdentifier(mIcon, "drawable", context.getPackageName());
        }

        @Nullable
        @Override
        public Drawable getBGDrawable() {
            return Theme.DrawableBuilder.with(Controller.getContext()).res(R.drawable.my_profile_tile_bg).build();
        }

        @Override
        public boolean hasBadge() {
            // Plain tiles never show a badge, so their count is an empty string.
            return false;
        }

        @Override
        public String getBadgeCount(Context context) {
            return "";
        }

        @Override
        public View.OnClickListener getOnClickListener(MyProfile_Fragment fragment) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the screen is done by posting a Nav built from the stored path.
                    ReplaceInfoUtil.post(new Nav(mPath));
                }
            };
        }
    }
}
