/*
 * Shows a postcard image read from a file path carried by the navigation object, and offers three
 * actions: copy that file into a public Pictures album, send it through the system share chooser,
 * or go to the postcard creator. onCreate captures the path before onViewCreated decodes it into
 * the image view, and both click listeners read the same path field. The save listener sets a flag
 * after a successful copy, so later taps only show a message.
 */
package com.selbero.azimov.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.game.GameActionType;
import com.selbero.azimov.game.GameApi;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.ViewUtil;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Shows a created postcard and lets the user save it to the picture library or share it.
 */
public class SharePostCard_Fragment extends Azimov_F {

	/**
	 * Path of the postcard image, taken from the navigation target URL. It is set once in
	 * onCreate, stays null when that URL is empty, and is read by the view setup and both
	 * listeners.
	 */
	private String mAbsImageCacheFilePath;
	/**
	 * Set to true on the worker thread once the copy succeeds, and checked on each save tap so the
	 * image is copied only once per fragment instance.
	 */
	private boolean mSavedToLibrary;

	@Override
	protected boolean useThemeBackground() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Nav nav = getNav();
		// Only a non-empty target URL sets the path, so an empty URL leaves it null.
		if(!TextUtils.isEmpty(nav.getTargetUrl())){
			mAbsImageCacheFilePath = nav.getTargetUrl();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	    
		return inflater.inflate(R.layout.fragment_share_photo, container, false);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Reports the photo-frame action to the game layer each time the view is created.
		GameApi.getInstance().triggerAction(GameActionType.PHOTO_FRAME);
		
        TextView librarySaveBtn = (Button) view.findViewById(R.id.btn_save_to_library);
        librarySaveBtn.setOnClickListener(saveToLibrary);

        TextView shareBtn = (Button) view.findViewById(R.id.btn_share);
        shareBtn.setOnClickListener(shareImage);

        Button b = (Button) view.findViewById(R.id.btn_create_new_postcard);
        b.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens the postcard creator by posting a new Nav for its route through
				// ReplaceInfoUtil.
				Nav nav = new Nav("/photo_frame_creator");
				ReplaceInfoUtil.post(nav);
			}
		});
        
        final ImageView iv = (ImageView) view.findViewById(R.id.postcard_image);
        
        // Decodes the full cached file; if decoding fails the bitmap is null and the image view
        // shows nothing.
        Bitmap merged = BitmapFactory.decodeFile(mAbsImageCacheFilePath);
        iv.setImageBitmap(merged);
	}

    private View.OnClickListener saveToLibrary = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A second tap after a successful copy only shows an info message.
            if (mSavedToLibrary) {
            	ViewUtil.displayMsgOnUI(getActivity(), "Photo already saved in library",Style.INFO);
            } else {

                // The dialog stays up until the finally block dismisses it, whether the copy
                // succeeded or threw.
                final ProgressDialog d = new ProgressDialog(getActivity());
                d.setMessage("Saving ...");
                d.show();

                // The file copy and the scan requests run on a separate thread rather than the UI
                // thread.
                Thread t = new Thread() {
                    public void run() {
                        try {
                        	File cached = new File(mAbsImageCacheFilePath); 
                            // The copy keeps the cached file's name inside the album folder, so a
                            // file already there with that name is overwritten.
                            File f = new File(getAlbumDir() + "/" + cached.getName());                            
                            FileInputStream inStream = new FileInputStream(cached);
                            FileOutputStream outStream  = new FileOutputStream(f);
                            FileChannel inChannel = inStream.getChannel();
                            FileChannel outChannel = outStream.getChannel();
                            // Copies the whole source channel, from position 0 for its full size,
                            // in one call.
                            inChannel.transferTo(0, inChannel.size(),outChannel);
                            inStream.close();
                            outStream.close();
                            
                            /**
                             * We just added a file to the local library, let the system know so scans it
                             */
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(f);
                            mediaScanIntent.setData(contentUri);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(mediaScanIntent);

                            // The flag is set only after the copy and broadcast succeed. An
                            // earlier exception leaves it false, so the next tap tries again.
                            mSavedToLibrary = true;                             
                            
                            // Asks the media scanner directly to index the new file. The null MIME
                            // type lets the scanner infer the type from the file, and the callback
                            // only logs the result.
                            MediaScannerConnection.scanFile(getApplicationContext(),
                                	new String[] { f.getAbsolutePath() }, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.d("SharePostCard", "file " + path
                                            + " was scanned successfully: " + uri);
                                	
                                }
                                
                            });
                                                                                                                       
                            // Opens the saved copy in an image viewer through its file Uri.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                			intent.setDataAndType(contentUri, "image/*");
                            startActivity(intent);
                      
                        } catch (Exception e) {
                            // Failures are only logged, and the user sees no message.
                            Log.e(SharePostCard_Fragment.class.getName(), e.getMessage(), e);
                        } finally {
                            d.dismiss();
                        }
                    };
                };
                t.start();
            }
            
        }
    };
    
    
    private View.OnClickListener shareImage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	
        	// The Facebook-specific text is used first. If it is empty, the generic key is used,
        	// with "My Photo Frame" as its default.
        	String msg = Settings.getString("SEMANTICS_livexp_share_postcard_facebook");
        	if(TextUtils.isEmpty(msg)){
        		msg = Settings.getString("SEMANTICS_livexp_share_postcard", "My Photo Frame");
        	}
        	
        	Intent shareIntent = new Intent();
        	shareIntent.setAction(Intent.ACTION_SEND);        	            
            shareIntent.setType("image/*");
            // Shares the cached file rather than the library copy, so sharing works even if the
            // image was never saved.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mAbsImageCacheFilePath)));
            // The same message is used as the text, title and subject extras.
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);      
            shareIntent.putExtra(Intent.EXTRA_TITLE, msg);  
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, msg);  
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_my_postcard)));        	            
        }
    };


    /**
     * Returns a folder named after the app under the public Pictures directory, creating it and
     * any parents if absent. The mkdirs result is ignored, so a folder that can't be created shows
     * up as an exception when the output file is opened.
     */
    private File getAlbumDir() throws IOException {

    	File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), 
                    getString(R.string.app_name));
        
        if (!storageDir.exists()) {
        	storageDir.mkdirs();
        }
        return storageDir;
    }
     
}
