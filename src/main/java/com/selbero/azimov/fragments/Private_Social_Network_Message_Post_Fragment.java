/*
 * Runs the screen for writing a private social network post: a text message with an optional
 * photo. As the user types, a text watcher finds the hash tag around the edit point. It restarts a
 * cursor loader that fills a suggestion list, and it colours tags in the text. Choosing a
 * suggestion rewrites the message. Photos come from the camera or the gallery through activity
 * results, which are processed on a background thread and then shown on the UI thread. The delete
 * button, the result handler, saved state and posting all share the picture path, preview bitmap
 * and camera temp file. Posting saves the message to the local store, starts a sync and leaves the
 * screen.
 */
package com.selbero.azimov.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selbero.azimov.Controller;
import com.selbero.azimov.R;
import com.selbero.azimov.enums.FragmentPlacement;
import com.selbero.azimov.model.SocialMessage;
import com.selbero.azimov.services.AttendeeApi;
import com.selbero.azimov.services.SocialMessageApi;
import com.selbero.azimov.store.SocialHashTagStore;
import com.selbero.azimov.store.SocialMessageStore;
import com.selbero.azimov.util.Analytics;
import com.selbero.azimov.util.DualScreenUtils;
import com.selbero.azimov.util.ImageUtil;
import com.selbero.azimov.util.PSNUtil;
import com.selbero.azimov.util.SqlCursorLoader;
import com.selbero.azimov.util.Util;
import com.selbero.azimov.util.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own loader callback, so the hash-tag suggestion cursor is created and delivered
 * through getLoaderManager with this fragment as the listener.
 */
public class Private_Social_Network_Message_Post_Fragment extends AzimovFragmentImpl implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String STATE_IMAGE_PATH = "state_image_path";
    private static final String STATE_TEMP_IMAGE_PATH = "state_temp_image_path";
    /**
     * Request codes let onActivityResult tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CODE_IMAGE = 13242;
    private static final int REQUEST_CODE_GALLERY = 1223;
    private static final String ARG_HASH_TAG = "arg_hash_tag";
    /**
     * Loader id used both to restart the suggestion query and to route its cursor in
     * onLoadFinished.
     */
    private static final int LOADER_HASH_TAGS = 12333;

    private EditText mEtMessage;
    private ImageView mIvPicture, mIvDeletePicture;
    private FloatingActionButton mFABAddPhoto;
    /**
     * Index of the first character after the '#' of the tag being typed; the text watcher treats 0
     * or less as "no tag", and the list click handler cuts the message at this index.
     */
    private int mHashTagStart = -1;
    private SimpleCursorAdapter mHashTagAdapter;
    private ListView mLVHashTag;
    /**
     * File the camera app writes its capture into; kept in saved state so a result that arrives
     * after the fragment is recreated can still read it.
     */
    private File mTempImage;
    private Bitmap mUploadBitmap;
    /**
     * Path of the image attached to the post, or null when there is none; this is the value handed
     * to the new SocialMessage.
     */
    private String mPicturePath;
    private LinearLayout mLlTips;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_psn_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEtMessage = (EditText) view.findViewById(R.id.et_message);
        mIvPicture = (ImageView) view.findViewById(R.id.iv_picture);
        mFABAddPhoto = (FloatingActionButton) view.findViewById(R.id.fab_add_photo);
        mLVHashTag = (ListView) view.findViewById(R.id.lv_hash_tags);
        mIvDeletePicture = (ImageView) view.findViewById(R.id.iv_delete_picture);
        mLlTips = (LinearLayout) view.findViewById(R.id.ll_tips);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Asks the keyboard to open for the message field without forcing it.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtMessage, InputMethodManager.SHOW_IMPLICIT);

        // Runs after onViewCreated has looked up the views, because restoring a picture calls
        // setPicture, which uses them.
        restoreImages(savedInstanceState);
        initTextChangeListener();
        initPhotoViews();
        initHashTagList();
    }

    @Override
    public boolean onBackPress() {
        Analytics.getInstance().trackEvent(
                getNav(), "Discarded PSN Post", null);
        return super.onBackPress();
    }

    private void initHashTagList() {
        // Binds the cursor's "_id" column to the row text, so the suggestion store must return the
        // tag text in that column.
        mHashTagAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.psn_post_row_hash_tag, null, new String[]{"_id"}, new int[]{R.id.tv_hash_tag});

        mLVHashTag.setAdapter(mHashTagAdapter);

        mLVHashTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replace the partially typed tag with the chosen suggestion
                String tag = ((Cursor) parent.getItemAtPosition(position)).getString(0);
                String message = mEtMessage.getText().toString();
                // Keeps the message up to and including the '#', then appends the chosen tag;
                // anything typed after that point is replaced. For "hi #co" with mHashTagStart 4
                // and tag "cool", the result is "hi #cool".
                String newMessage = message.substring(0, mHashTagStart) + tag;
                mEtMessage.setText(
                        newMessage);
                // Moves the cursor to the end so the user continues typing after the inserted tag.
                mEtMessage.setSelection(newMessage.length());
                mLVHashTag.setVisibility(View.GONE);
            }
        });
    }

    private void initPhotoViews() {
        mFABAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicture();
            }
        });

        mIvDeletePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the preview, the bitmap, the temp file reference and the path together,
                // so both posting and saved state see no image.
                mIvPicture.setImageDrawable(null);
                mIvDeletePicture.setVisibility(View.GONE);
                mUploadBitmap = null;
                mTempImage = null;
                mPicturePath = null;
                Analytics.getInstance().trackEvent(getNav(), "Removed PSN Post Image", null);
            }
        });
    }

    /**
     * Restores the camera temp file and the chosen picture path from saved state. When a path is
     * present, it decodes the bitmap again and shows it, because bitmaps are not kept in the
     * bundle.
     */
    public void restoreImages(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String tempPicturePath = savedInstanceState.getString(STATE_TEMP_IMAGE_PATH);
            if (!TextUtils.isEmpty(tempPicturePath)) {
                mTempImage = new File(tempPicturePath);
            }
            mPicturePath = savedInstanceState.getString(STATE_IMAGE_PATH);
            if (!TextUtils.isEmpty(mPicturePath)) {
                mUploadBitmap = ImageUtil.decodeBitmap(getActivity(), new File(mPicturePath), 0, 0);
                setPicture();
            }
        }
    }

    private void initTextChangeListener() {
        mEtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                // Walk back from the edit position to find the '#' of the tag being typed
                char curChar;
                int hashTag = -1;
                // Starts at the edit position, but clamps to the last character when start equals
                // the length. For example, deleting the last character leaves start equal to the
                // new length.
                for (int i = start >= s.length() ? s.length() - 1 : start; i >= 0; i--) {
                    curChar = s.charAt(i);
                    if (curChar == '#') {
                        hashTag = i;
                        break;
                    } else if (PSNUtil.isNotAValidHashTagChar(curChar)) {
                        break;
                    }
                }

                // Sets the tag start only when the '#' is not the last character. With no '#'
                // found, hashTag stays -1 and the start becomes 0, which the check below treats as
                // no tag. For "hi #co" edited at index 5, the walk back passes 'o' and 'c' to the
                // '#' at 3, so the start becomes 4 when those are valid tag characters.
                if ((hashTag + 1) < s.length()) {
                    mHashTagStart = (hashTag + 1);
                }

                String tag;
                int hashTagEnd = s.length();
                // Requires a start greater than 0. That covers the "no '#' found" case and also a
                // '#' typed as the very first character.
                if (mHashTagStart > 0 && mHashTagStart <= s.length()) {
                    // The end scan begins one past the start, so the first character after the '#'
                    // always belongs to the tag. The tag ends at the first invalid character, or
                    // at the end of the text.
                    for (int i = mHashTagStart + 1; i < s.length(); i++) {
                        curChar = s.charAt(i);

                        if (PSNUtil.isNotAValidHashTagChar(curChar)) {
                            hashTagEnd = i;
                            break;
                        }
                    }
                    tag = s.subSequence(mHashTagStart, hashTagEnd) + "";
                    showHintsForTag(tag);
                } else {
                    mLVHashTag.setVisibility(View.GONE);
                }

                // Any edit hides the tips panel.
                hideTips();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colour hash tags and separate consecutive tags with a space
                boolean inHashTag = false;
                for (int i = 0; i < s.length(); i++) {
                    char curChar = s.charAt(i);
                    if (curChar == '#') {
                        if (inHashTag) {
                            inHashTag = false;
                            // Inserting into the Editable fires this watcher again. In this pass
                            // the inserted space is at index i, and the '#' is examined on the
                            // next iteration, where it opens a new tag.
                            s.insert(i, " ");
                        } else {
                            inHashTag = true;
                        }
                    } else if (curChar == ' ') {
                        if (inHashTag) {
                            inHashTag = false;
                        }
                    } else if (PSNUtil.isNotAValidHashTagChar(curChar)) {
                        inHashTag = false;
                    }

                    if (inHashTag) {
                        ForegroundColorSpan span = new ForegroundColorSpan(
                                Controller.getContext().getResources().getColor(R.color.psn_tag_color));
                        // Colours one character at a time, covering the '#' and each following tag
                        // character.
                        s.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        });
    }

    private void hideTips() {
        mLlTips.setVisibility(View.GONE);
    }

    private void showHintsForTag(CharSequence tag) {
        // An empty tag, for example when only "#" is under the cursor, hides the suggestions
        // instead of querying.
        if (TextUtils.isEmpty(tag)) {
            mLVHashTag.setVisibility(View.GONE);
        } else {
            mLVHashTag.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString(ARG_HASH_TAG, tag + "");
            // Restarting discards any earlier load, so each keystroke queries for the latest tag
            // text only.
            getLoaderManager().restartLoader(LOADER_HASH_TAGS, bundle, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items the menu already holds, so only this screen's post action is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.psn_post, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean performed;
        switch (item.getItemId()) {
            case R.id.menu_post:
                createPost();
                performed = true;
                break;
            default:
                performed = super.onOptionsItemSelected(item);
        }

        return performed;
    }

    private void addPicture() {
        // The order of this array fixes the item indexes handled below: 0 camera, 1 gallery, 2
        // cancel.
        final CharSequence[] options = {getString(R.string.psn_upload_source_camera),
                getString(R.string.psn_upload_source_gallery), getString(R.string.psn_upload_cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Every capture goes to the same file in the external storage root,
                        // overwriting the previous one; the handler for REQUEST_CODE_IMAGE reads
                        // it back.
                        mTempImage = new File(Environment.getExternalStorageDirectory(), "psn_temp.jpg");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempImage));
                        startActivityForResult(intent, REQUEST_CODE_IMAGE);
                        break;
                    case 1:
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY);

                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
        builder.show();
    }

    private void createPost() {
        Util.hideKeyboard(this);
        final String messageText = mEtMessage.getText().toString();
        // An empty message shows an alert and nothing is saved or sent.
        if (TextUtils.isEmpty(messageText)) {
            ViewUtil.CroutonBuilder.with(R.string.error_psn_empty_message).asAlert().show(getActivity());
        } else {
            // Tags are parsed from the final text, separately from the colouring done while
            // typing.
            final List<String> hashTags = PSNUtil.getHashTagsFromString(messageText);
            String uuid = UUID.randomUUID().toString();
            SocialMessage message = new SocialMessage(
                    uuid,
                    AttendeeApi.getInstance().getCurrentAttendee(),
                    new Date(), 0, 0, null, null, messageText, null, null, false,
                    hashTags, true, mPicturePath);
            // Saves the message to the local store first, then asks the API to sync, then returns
            // to the previous screen.
            SocialMessageStore.getInstance().saveMessage(message, true, false);
            SocialMessageApi.getInstance().syncMessages();
            DualScreenUtils.goToPreviousScreen(getActivity());

            Analytics.getInstance().trackEvent(getNav(), "Sent PSN Post",
                    mPicturePath == null ? "without image" : "with image");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Querying, decoding, rotating and writing images run off the UI thread; the resulting
        // bitmap is handed back through runOnUiThread below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestCode == REQUEST_CODE_GALLERY
                        && data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content URI to a file path by reading the media DATA
                    // column; the cursor is closed in finally even if reading fails.
                    Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String path = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0) {
                                    path = cursor.getString(columnIndex);
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    // If no path could be read, the current picture is left unchanged.
                    if (path != null) {
                        mPicturePath = path;
                        mUploadBitmap = ImageUtil.decodeWithDownSample(mPicturePath, new BitmapFactory.Options());

                        Analytics.getInstance().trackEvent(getNav(), "Picked PSN Post Image", "from library");
                    }
                } else if (requestCode == REQUEST_CODE_IMAGE) {
                    new BitmapFactory.Options();

                    try {
                        // Decodes the capture from the temp file the camera wrote to, then reads
                        // its EXIF orientation so the stored image is upright.
                        mUploadBitmap = ImageUtil.decodeBitmap(getActivity(), mTempImage, 0, 0);

                        ExifInterface exif = new ExifInterface(mTempImage.getAbsolutePath());
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);

                        int rotate = 0;
                        // Maps the three rotated EXIF orientations to degrees; any other value
                        // leaves rotate at 0 and the bitmap is not rotated.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotate = 270;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotate = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotate = 90;
                                break;
                        }

                        if (rotate > 0) {
                            mUploadBitmap = ImageUtil.rotateBitmap(mUploadBitmap, rotate);
                        }

                        // Store the captured image permanently and drop the camera's temp file
                        File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "psn" + File.separator + "images");
                        mTempImage.delete();
                        storageDir.mkdirs();
                        // Names the file with the current time in milliseconds, so each capture
                        // gets its own file.
                        File imageFile = new File(storageDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
                        mPicturePath = imageFile.getPath();
                        OutputStream outFile = new FileOutputStream(imageFile);
                        // Writes the (possibly rotated) bitmap as JPEG at quality 95; this saved
                        // file, not the temp file, becomes the post's picture path.
                        mUploadBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outFile);
                        outFile.flush();
                        outFile.close();

                        Analytics.getInstance().trackEvent(getNav(), "Picked PSN Post Image", "from camera");

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Views may only be touched on the UI thread, so showing the picture and hiding
                // the tips are posted there after the background work.
                Util.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPicture();

                        if (mUploadBitmap != null) {
                            hideTips();
                        }
                    }
                });
            }
        }).start();
        // Runs right away, before the background thread has finished processing the image.
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void setPicture() {
        // With no bitmap, nothing changes, so an earlier preview and delete button stay as they
        // were.
        if (mUploadBitmap != null) {
            mIvDeletePicture.setVisibility(View.VISIBLE);
            mIvPicture.setImageBitmap(mUploadBitmap);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the picture path even when it is null, which restores as no image.
        outState.putString(STATE_IMAGE_PATH, mPicturePath);
        if (mTempImage != null) {
            outState.putString(STATE_TEMP_IMAGE_PATH, mTempImage.getPath());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Unknown ids return a null loader; only the hash-tag query is created here.
        SqlCursorLoader loader = null;
        switch (id) {
            case LOADER_HASH_TAGS:
                SocialHashTagStore hashTagStore = new SocialHashTagStore();
                loader = hashTagStore.getHashTagCursor(args.getString(ARG_HASH_TAG));
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_HASH_TAGS:
                // Feeds the new suggestion cursor to the list adapter.
                mHashTagAdapter.swapCursor(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public FragmentPlacement getFragmentPlacement() {
        return FragmentPlacement.SLAVE;
    }
}
