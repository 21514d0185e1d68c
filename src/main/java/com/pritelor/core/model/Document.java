/*
 * Builds a document record from JSON and finds where its file would sit in the app cache.
 * createWithJso picks a display name, a local filename, a link URL and a size, and marks the
 * object hydrated and valid or not. getPath turns the filename into a file under the cache's
 * documents folder, and isDownloaded checks that this file exists.
 */
package com.pritelor.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.FileUtil;
import com.pritelor.core.util.JsonUtil;
import com.pritelor.core.util.Rx;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class Document extends DataObject {

    private static final String DOCUMENT_UID        = "Id";
    private static final String DOCUMENT_FILENAME   = "name";
    private static final String DOCUMENT_FILENAME2  = "FileName";
    private static final String DOCUMENT_URL        = "url";
    private static final String DOCUMENT_SIZE       = "size";

    private String  mName;
    private String  mFileName;
    private String  mLinkUrl;
    private double  mSize;

    @Override
    @NonNull
    public DataObject createWithUid(@Nullable String uid) { return new Document(uid); }

    protected Document(String uid) { super(uid, null); }

    @NonNull
    public static DataObject helper() { return helper(Document.class); }

    @NonNull
    public static Document createWithJso(@Nullable JSONObject jso) {
        String name = JsonUtil.nullString(jso, DOCUMENT_FILENAME);
        // The name is read from "name" first, then from "FileName".
        if( name == null ) name = JsonUtil.nullString(jso, DOCUMENT_FILENAME2);
        String url = JsonUtil.nullString(jso, DOCUMENT_URL);
        String filename = name;
        // With no name but a URL, the name is the URL's last path part and the filename is its MD5
        // plus ".pdf". For example, ".../guide.pdf" gives the name "guide.pdf" and the filename
        // md5("guide.pdf") + ".pdf".
        if( filename == null && url != null) {
            // Derive the name from the URL and store under a hashed filename
            name = StringUtil.lastPathComponent(url);
            filename = StringUtil.md5(name) + ".pdf";
        }
        boolean valid = (name != null && name.length() > 0);
        // An invalid document still gets a display name from resources, but its filename stays
        // null, so getPath returns null for it.
        if( !valid ) name = Rx.s(R.string.no_documentation_available);

        String uid = JsonUtil.nullString(jso, DOCUMENT_UID);
        // Without an Id, the uid falls back to the name, which may be the placeholder text.
        if( uid == null ) uid = name;
        Document ret = new Document(uid);
        ret.mName = name;
        ret.mFileName = filename;
        ret.mLinkUrl = url;
        ret.mSize = JsonUtil.nullDouble(jso, DOCUMENT_SIZE);
        ret.mHydrated = true;
        ret.mValid = valid;

        return ret;
    }

    //------------------------------------------------------------------------
    // DataObject overrides
    //------------------------------------------------------------------------

    @Nullable
    @Override
    public String getName() { return mName; }

    /**
     * A positive size is shown as a byte-unit string; any other size shows the PDF label.
     */
    @Nullable
    @Override
    public String getSubtitle() { return mSize > 0.0 ? StringUtil.unitStringFromBytes(mSize) : Rx.s(R.string.pdf); }

    @Nullable
    @Override
    public String getLinkUrl() { return mLinkUrl; }

    //------------------------------------------------------------------------
    // Helpers
    //------------------------------------------------------------------------

    @Nullable
    public File getPath() {
        File cacheFolder = FileUtil.getAppCacheFolder(Model.sharedInstance().getContext());
        if( mFileName == null || cacheFolder == null ) return null;
        File documentsFolder = new File(cacheFolder + File.separator + "documents");
        File file = new File(documentsFolder + File.separator + mFileName);
        try {
            // The separator on the end stops a sibling folder such as "documents2" from passing
            // the prefix test. A filename like "../x" resolves outside the folder and is rejected.
            String basePath = documentsFolder.getCanonicalPath() + File.separator;
            if( !file.getCanonicalPath().startsWith(basePath) ) return null;
        } catch( IOException e ) {
            return null;
        }
        return file;
    }

    public boolean isDownloaded() {
        // This only checks that the file exists; it says nothing about whether the file is
        // complete.
        File path = getPath();
        return (path != null && path.exists());
    }
}
