/*
 * Builds a DataObject view from values set locally, with an optional wrapped object as a fallback,
 * and it has no table of its own. Its table name, type name and original-serial lookup return
 * null, and it is marked hydrated when constructed. Each overridable getter returns its own field
 * when that field is non-null, else the wrapped object's value, else null. Setting a field back to
 * null restores the fallback. Top filter, header parent and the two display flags come only from
 * the wrapped object, and they are null or false when there is none.
 */
package com.pritelor.core.model;

import android.support.annotation.Nullable;

//------------------------------------------------------------------------------
// DataWrapper
// Wraps a DataObject; values set on the wrapper take precedence over the
// wrapped object's values.
//------------------------------------------------------------------------------
public class DataWrapper extends DataObject {

    /**
     * A null value in any of these fields means "not overridden", and the getter then falls back
     * to the wrapped object.
     */
    protected String mName;
    protected String mSubtitle;
    protected String mLinkUrl;
    protected String mMusicLink;
    protected String mVideoLink;

    protected String mPictureUrl;
    protected String mPictureBigUrl;
    protected String mLeftImageUrl;
    protected String mTopRightImageUrl;
    protected String mTopRightImageBigUrl;
    protected String mPictureOverlayUrl;
    protected String mTilesBgUrl;

    protected String mDisplayStyle;

    /**
     * Zero means unset, so setAccess(0) cannot hide a wrapped object's non-zero access. For
     * example, with mAccess 0 and a wrapped access of 3, getAccess returns 3.
     */
    protected int mAccess;
    
    /**
     * May be null. In that case the getters return only local values and the boolean getters
     * return false.
     */
    private final DataObject mObj;

    /**
     * No wrapped object, so every value comes from the setters. It is marked hydrated at once
     * because there is no table to load from.
     */
    public DataWrapper(String uid) {
        super(uid, null);
        mObj = null;
        mHydrated = true;
    }

    public DataWrapper(DataObject obj) {
        // Takes its uid from the wrapped object, or null when no object is given.
        super( obj == null ? null : obj.getUid(), null);
        mObj = obj;
        
        mHydrated = true;
    }

    @Override
    public String getDbTableName() {
        return null;
    }

    @Override
    public String getDbTypeName() {
        return null;
    }

    @Override
    public boolean existsInDb(String uid) {
        // Existence checks are delegated, and the result is false when nothing is wrapped.
        return mObj != null && mObj.existsInDb(uid);
    }

    @Override
    public String getUidForOriginalSerial(String originalSerial) {
        return null;
    }

    public DataObject getObj() {
        return mObj;
    }

    @Override
    @Nullable
    public String getName() {
        // Example: wrapping an object named "B" returns "B"; after setName("A") it returns "A",
        // and after setName(null) it returns "B" again.
        return mName == null && mObj != null ? mObj.getName() : mName;
    }
    public void setName( @Nullable String name ) {
        mName = name;
    }

    @Override
    @Nullable
    public String getSubtitle() {
        return mSubtitle == null && mObj != null ? mObj.getSubtitle() : mSubtitle;
    }
    public void setSubtitle( @Nullable String subtitle ) {
        mSubtitle = subtitle;
    }

    @Override
    @Nullable
    public String getLinkUrl() {
        return mLinkUrl == null && mObj != null ? mObj.getLinkUrl() : mLinkUrl;
    }
    public void setLinkUrl( @Nullable String linkUrl ) {
        mLinkUrl = linkUrl;
    }

    @Override
    @Nullable
    public String getMusicLink() {
        return mMusicLink == null && mObj != null ? mObj.getMusicLink() : mMusicLink;
    }

    public void setMusicLink( @Nullable String musicLink ) {
        mMusicLink = musicLink;
    }

    @Override
    @Nullable
    public String getVideoLink() {
        return mVideoLink == null && mObj != null ? mObj.getVideoLink() : mVideoLink;
    }

    public void setVideoLink( @Nullable String videoLink) {
        mVideoLink = videoLink;
    }

    @Override
    @Nullable
    public String getPictureUrl() {
        return mPictureUrl == null && mObj != null ? mObj.getPictureUrl() : mPictureUrl;
    }
    public void setPictureUrl( @Nullable String pictureUrl ) {
        mPictureUrl = pictureUrl;
    }

    @Override
    @Nullable
    public String getPictureBigUrl() {
        return mPictureBigUrl == null && mObj != null ? mObj.getPictureBigUrl() : mPictureBigUrl;
    }
    public void setPictureBigUrl( @Nullable String pictureBigUrl ) {
        mPictureBigUrl = pictureBigUrl;
    }

    @Override
    @Nullable
    public String getLeftImageUrl() {
        return mLeftImageUrl == null && mObj != null ? mObj.getLeftImageUrl() : mLeftImageUrl;
    }
    public void setLeftImageUrl( @Nullable String leftImageUrl ) {
        mLeftImageUrl = leftImageUrl;
    }

    @Override
    @Nullable
    public String getTopRightImageUrl() {
        return mTopRightImageUrl == null && mObj != null ? mObj.getTopRightImageUrl() : mTopRightImageUrl;
    }

    public void setTopRightImageUrl(@Nullable String topRightImageUrl) {
        mTopRightImageUrl = topRightImageUrl;
    }

    @Override
    @Nullable
    public String getTopRightImageBigUrl() {
        return mTopRightImageBigUrl == null && mObj != null ? mObj.getTopRightImageBigUrl() : mTopRightImageBigUrl;
    }

    public void setTopRightImageBigUrl(@Nullable String topRightImageBigUrl) {
        mTopRightImageBigUrl = topRightImageBigUrl;
    }

    @Override
    @Nullable
    public String getPictureOverlayUrl() {
        return mPictureOverlayUrl == null && mObj != null ? mObj.getPictureOverlayUrl() : mPictureOverlayUrl;
    }
    public void setPictureOverlayUrl( @Nullable String pictureOverlayUrl ) {
        mPictureOverlayUrl = pictureOverlayUrl;
    }

    @Override
    @Nullable
    public String getTilesBgUrl() {
        return mTilesBgUrl == null && mObj != null ? mObj.getTilesBgUrl() : mTilesBgUrl;
    }
    @Nullable
    public void setTilesBgUrl( @Nullable String tilesBgUrl ) {
        mTilesBgUrl = tilesBgUrl;
    }
    

    @Override
    @Nullable
    public DataObject getTopFilter() {
        // Top filter cannot be overridden locally; the value always comes from the wrapped object.
        return mObj == null ? null : mObj.getTopFilter();
    }
    
    @Override
    @Nullable
    public String getDisplayStyle() {
        return mDisplayStyle == null && mObj != null ? mObj.getDisplayStyle() : mDisplayStyle;
    }
    @Nullable
    public void setDisplayStyle( @Nullable String displayStyle ) {
        mDisplayStyle = displayStyle;
    }

    @Override
    @Nullable
    public DataObject getHeaderParentObj()  {
        // The header parent and the two flags below have no local fields, so without a wrapped
        // object they are null or false.
        return mObj == null ? null : mObj.getHeaderParentObj();
    }
    @Override
    public boolean getHeaderShowParentObj()  {
        return mObj != null && mObj.getHeaderShowParentObj();
    }

    @Override
    public boolean getCellShowTopRightImage()  {
        return mObj != null && mObj.getCellShowTopRightImage();
    }

    @Override
    public int getAccess() {
        return mAccess == 0 && mObj != null ? mObj.getAccess() : mAccess;
    }
    public void setAccess( int access ) {
        mAccess = access;
    }

}
