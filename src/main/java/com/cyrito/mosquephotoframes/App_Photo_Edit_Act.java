/*
 * Shows a picked photo under a chosen frame drawable, lets the user switch frames from a four-row
 * horizontal grid, and saves the whole layout as a JPEG. The photo comes from
 * FrameGalleryFragment.selectedBitmap and the starting frame from SharedState.selectedIndex, both
 * static and read once in onCreate. After a save, the file goes into an app folder on external
 * storage and is added to the media store and to my_Creations_Act. Display_Image_activity then
 * opens with the path under "nova_path", either directly or from the callback of an interstitial
 * ad. Static fields are set in onCreate, so hideFrameList and other code that reads them need it
 * to have run.
 */
package com.cyrito.mosquephotoframes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class App_Photo_Edit_Act extends androidx.appcompat.app.d {


    /**
     * Set to this activity at the start of onCreate; click listeners and ad callbacks use it to
     * build intents and toasts.
     */
    public static Context appContext;
    Dialog noInternetDialog;
    TextView noInternetTitle;
    Button noInternetButton;

    private ImageView galleryButton;
    private ImageView frameButton;
    private ImageView ratingButton;
    private ImageView saveButton;
    /**
     * Static so hideFrameList can reach it; it stays null until onCreate has run.
     */
    static RecyclerView framesRecycler;
    DrawableFrameAdapter frameAdapter;
    ImageView selectedImage, selectedFrameImage;
    /**
     * The view captured on save: what it draws, photo and frame together, is exactly what ends up
     * in the JPEG.
     */
    static RelativeLayout mainLayout;
    /**
     * Display size in pixels, read in onCreate; used to size both dialogs and passed to the frame
     * adapter.
     */
    static int screenWidth;
    static int screenHeight;

    String pathToStoredPicture;
    Bitmap selectedBitmap;
    /**
     * Sampled once in onCreate and never refreshed, so the rating button and the save flow act on
     * the connectivity seen when the screen opened.
     */
    boolean isOnline;
    AdChecker internetChecker;


    Bitmap screenshot;

    /**
     * Path of the latest save; ad callbacks read it later, so it has to be assigned before an ad
     * is shown.
     */
    File savedFile;
    FileOutputStream outputStream;
    String fileName;

    /**
     * Counts saves made while online; only the branch with no ready ad resets it, when it reaches
     * 3.
     */
    int savedCount = 0;
    Dialog confirmDialog;
    Button exitButton, cancelButton;
    TextView confirmTitle;
    /**
     * Holds only the starting index; a tap in the frame grid changes the shown frame without
     * updating it.
     */
    int selectedFrameIndex;
    File saveDir;
    String storagePath;
    /**
     * Ten frames. Both SharedState.selectedIndex and grid positions index this array directly, so
     * they must lie in 0..9 or an ArrayIndexOutOfBoundsException is thrown. The adapter gets the
     * same array, which keeps positions and drawables lined up.
     */
    int[] frameResIds = {
            R.drawable.mosque1, R.drawable.mosque2,
            R.drawable.mosque3, R.drawable.mosque4,
            R.drawable.mosque5, R.drawable.mosque6,
            R.drawable.mosque7, R.drawable.mosque8,
            R.drawable.mosque9, R.drawable.mosque10
    };

    @Override
    public void b(b.a.m.b_2 mode) {
        super.b(mode);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {


        // Each back press builds a fresh dialog and replaces the field; Leave finishes the
        // activity and Cancel only closes the dialog.
        confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.confirm_dialog);
        // Width is the screen width over 1.2 and height is five sixths of the screen height, so a
        // 1080 by 1920 screen gives a 900 by 1600 dialog.
        confirmDialog.getWindow().setLayout(
                (int) (screenWidth / 1.2),
                screenHeight - screenHeight / 6
        );
        confirmDialog.show();
        // Since it is not cancelable, back and outside touches leave it open; only its two buttons
        // close it.
        confirmDialog.setCancelable(false);
        confirmTitle = confirmDialog.findViewById(R.id.surya_confirm_dialog_txt_title);
        confirmTitle.setText("Are You Sure you want to leave this page");
        cancelButton = confirmDialog.findViewById(R.id.surya_confirm_dialog_btn_cancel);
        cancelButton.setText("Cancel");
        exitButton = confirmDialog.findViewById(R.id.surya_confirm_dialog_btn_exit);
        exitButton.setText("leave");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });
    }

    /**
     * This screen's own ad, created only when online and the launcher's static ad is already null;
     * in every other case it stays null.
     */
    com.google.android.gms.ads.i interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoframe_edit);




        // Assigned first because the ad callback and every listener below build intents or toasts
        // from it.
        appContext = this;
        internetChecker = new AdChecker(getApplicationContext());
        isOnline = internetChecker.isOnline();

        // Only load a local ad when the launcher's ad is no longer available.
        if (isOnline) {
            if (App_launcher_activity.interstitialAd == null) {
                interstitialAd = new com.google.android.gms.ads.i(this);
                interstitialAd.a(getResources().getString(R.string.Surya_Long_Ad_Save));
                // A failure while building or sending the request is printed and ignored; the
                // callback below is still attached.
                try {
                    com.google.android.gms.ads.d adRequest = new com.google.android.gms.ads.d.a_2().a();
                    interstitialAd.a(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The a() override clears the local ad so later saves no longer find it, then
                // opens the preview for savedFile, which the save handler set before calling c().
                interstitialAd.a(new com.google.android.gms.ads.b_2() {
                    @Override
                    public void a() {
                        interstitialAd = null;
                        Intent displayIntent = new Intent(appContext, Display_Image_activity.class);
                        displayIntent.putExtra("nova_path", savedFile.getAbsolutePath());
                        startActivity(displayIntent);
                    }

                    @Override
                    public void d() {
                        super.d();
                    }
                });
            }
        }

        getSharedPreferences(getPackageName(), MODE_PRIVATE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        getSharedPreferences(getPackageName(), MODE_PRIVATE);

        mainLayout = findViewById(R.id.surya_main_layout);
        RelativeLayout bottomTextLayout = findViewById(R.id.surya_photoframe_edit_text_bottomlayout);
        galleryButton = findViewById(R.id.surya_photoframe_edit_pic);
        frameButton = findViewById(R.id.surya_photoframe_edit_frame);
        ratingButton = findViewById(R.id.surya_photoframe_edit_rating);
        saveButton = findViewById(R.id.surya_photoframe_edit_save);
        selectedFrameImage = findViewById(R.id.surya_photoframe_edit_selected_frame_img);


        // The index comes from shared static state and must be 0..9 for the lookup below.
        selectedFrameIndex = SharedState.selectedIndex;
        selectedFrameImage.setImageResource(frameResIds[selectedFrameIndex]);


        selectedImage = findViewById(R.id.surya_photoframe_edit_selected_img);
        // When the shared bitmap is null, the image view keeps its layout default and no
        // ImageTouchListener is attached.
        selectedBitmap = FrameGalleryFragment.selectedBitmap;
        if (selectedBitmap != null) {
            selectedImage.setImageBitmap(selectedBitmap);
            selectedImage.setOnTouchListener(new ImageTouchListener());

        }
        framesRecycler = findViewById(R.id.surya_photoframe_edit_frames_recycler);
        // Receives the same drawable array and the screen size, so grid position n shows
        // frameResIds[n].
        frameAdapter = new DrawableFrameAdapter(this, frameResIds, screenHeight, screenWidth);
        framesRecycler.setAdapter(frameAdapter);
        framesRecycler.setHasFixedSize(true);

        // With horizontal orientation the span count of 4 means four rows that scroll sideways.
        framesRecycler.setLayoutManager(new StaggeredGridLayoutManager(4, RecyclerView.HORIZONTAL));
        framesRecycler.a(new RecyclerItemTouchListener(getApplicationContext(), framesRecycler, new RecyclerItemTouchListener.ItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // A tap shows the frame at the tapped position, calls the adapter's c(), and hides
                // the grid; long presses do nothing.
                selectedFrameImage.setImageResource(frameResIds[position]);
                frameAdapter.c();
                framesRecycler.setVisibility(View.GONE);
            }
        }));

        // The save folder is named after the surya_app_name string under the external storage
        // root. The result of mkdirs is not checked, so if the folder cannot be made the later
        // FileOutputStream throws and the save handler shows "Save failed".
        storagePath = Environment.getExternalStorageDirectory().toString();
        storagePath += File.separator + getString(R.string.surya_app_name);
        saveDir = new File(storagePath);
        if (!saveDir.isDirectory()) {
            saveDir.mkdirs();
        }
        File picDir = new File(Environment.getExternalStorageDirectory() + File.separator);
        File photoFile = new File(picDir, "photoframe.jpg");


        // Opens Main_Frames_Act on top of this screen, which stays in the back stack, and resets
        // all four bottom icons to their default images.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imageGalleryIntent = new Intent(appContext, Main_Frames_Act.class);
                startActivity(imageGalleryIntent);
                galleryButton.setImageResource(R.drawable.edit_gallery);
                frameButton.setImageResource(R.drawable.edit_frame);
                ratingButton.setImageResource(R.drawable.rating);
                saveButton.setImageResource(R.drawable.edit_save);

            }
        });

        frameButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Toggles the frame grid; showing it also resets all
                                               // four icons, while hiding it resets only the frame
                                               // icon.
                                               if (framesRecycler.getVisibility() == View.GONE) {
                                                   frameButton.setImageResource(R.drawable.edit_frame);
                                                   galleryButton.setImageResource(R.drawable.edit_gallery);
                                                   ratingButton.setImageResource(R.drawable.rating);
                                                   saveButton.setImageResource(R.drawable.edit_save);

                                                   framesRecycler.setVisibility(View.VISIBLE);
                                               } else {
                                                   framesRecycler.setVisibility(View.GONE);
                                                   frameButton.setImageResource(R.drawable.edit_frame);
                                               }
                                               
                                           }
                                       }


        );

        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Online, it starts a view intent built from this app's package name; offline, it
                // shows a dialog instead.
                if (isOnline) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } else {
                    noInternetDialog = new Dialog(App_Photo_Edit_Act.this);
                    noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    noInternetDialog.setContentView(R.layout.nointernet_layout);
                    // Same width rule as the leave dialog but half the screen height, so 1080 by
                    // 1920 gives 900 by 960.
                    noInternetDialog.getWindow().setLayout(
                            (int) (screenWidth / 1.2),
                            screenHeight / 2
                    );
                    noInternetDialog.show();
                    noInternetDialog.setCancelable(false);
                    noInternetTitle = noInternetDialog.findViewById(R.id.surya_nointernet_layout_txt_title);
                    noInternetTitle.setText("No Internet Connection!");
                    noInternetButton = noInternetDialog.findViewById(R.id.surya_nointernet_layout_btn_exit);
                    noInternetButton.setText("OK");
                    noInternetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noInternetDialog.dismiss();
                        }
                    });
                }
            }

        });

        saveButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              // The cache must be enabled before it is read and is
                                              // turned off right after the copy is made from it.
                                              mainLayout.setDrawingCacheEnabled(true);
                                              screenshot = Bitmap.createBitmap(mainLayout.getDrawingCache());
                                              mainLayout.setDrawingCacheEnabled(false);

                                              // The name carries two digits each of day, month and
                                              // year, then the time, so a save at 09:05:07 ends in
                                              // "_090507.jpg". Two saves in the same second get
                                              // the same name, and the second one deletes the
                                              // first.
                                              SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy_HHmmss");
                                              String date = dateFormat.format(Calendar.getInstance().getTime());
                                              fileName = "Image-" + date + ".jpg";
                                              savedFile = new File(saveDir, fileName);
                                              if (savedFile.exists()) {
                                                  savedFile.delete();
                                              }
                                              outputStream = null;
                                              try {
                                                  outputStream = new FileOutputStream(savedFile);
                                                  // Written as JPEG at quality 90; the flush precedes
                                                  // the gallery and creations updates so they refer to
                                                  // a complete file.
                                                  screenshot.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                                                  outputStream.flush();
                                                  Toast.makeText(appContext, "saved at" + savedFile, Toast.LENGTH_SHORT).show();
                                                  addImageToGallery(savedFile.getAbsolutePath(), appContext);
                                                  my_Creations_Act.updateSelection(savedFile.getAbsolutePath(), false);

                                                  // Online order: the launcher's ad when its b()
                                                  // returns true, then the local ad, then the save
                                                  // counter. For example, with no ad ready, saves one
                                                  // and two open the preview, save three resets the
                                                  // count with no preview, and save four opens it
                                                  // again.
                                                  if (isOnline) {
                                                      savedCount++;

                                                      if (App_launcher_activity.interstitialAd != null
                                                              && App_launcher_activity.interstitialAd.b()
                                                      ) {
                                                          App_launcher_activity.interstitialAd.c();
                                                          // The new callback opens the preview for this save
                                                          // and clears the shared static. After that, later
                                                          // saves in this screen fall to the counter branches,
                                                          // because the local ad was only created when the
                                                          // launcher's was already null.
                                                          App_launcher_activity.interstitialAd.a(new com.google.android.gms.ads.b_2() {
                                                              @Override
                                                              public void a() {
                                                                  Intent displayIntent = new Intent(appContext, Display_Image_activity.class);
                                                                  displayIntent.putExtra("nova_path", savedFile.getAbsolutePath());
                                                                  App_Photo_Edit_Act.this.startActivity(displayIntent);
                                                                  App_launcher_activity.interstitialAd = null;
                                                              }

                                                              @Override
                                                              public void d() {
                                                                  super.d();
                                                              }
                                                          });
                                                      } else if (interstitialAd != null && interstitialAd.b()) {
                                                          // No preview starts here; it opens from the local
                                                          // ad's callback set in onCreate.
                                                          interstitialAd.c();
                                                      } else if (savedCount == 3) {
                                                          // Third save without a ready ad: reset the counter, no preview.
                                                          savedCount = 0;
                                                      } else {
                                                          Intent displayIntent = new Intent(appContext, Display_Image_activity.class);
                                                          displayIntent.putExtra("nova_path", savedFile.getAbsolutePath());
                                                          startActivity(displayIntent);
                                                      }
                                                  } else {
                                                      Intent displayIntent = new Intent(appContext, Display_Image_activity.class);
                                                      displayIntent.putExtra("nova_path", savedFile.getAbsolutePath());
                                                      startActivity(displayIntent);
                                                  }
                                              } catch (Exception e) {
                                                  // Any failure while writing skips the gallery and
                                                  // creations updates and the preview, and says so.
                                                  // The icons below are still reset.
                                                  e.printStackTrace();
                                                  Toast.makeText(appContext, "Save failed", Toast.LENGTH_SHORT).show();
                                              } finally {
                                                  // The stream is closed whether or not writing
                                                  // succeeded; a failure to close is only printed.
                                                  if (outputStream != null) {
                                                      try {
                                                          outputStream.close();
                                                      } catch (Exception e) {
                                                          e.printStackTrace();
                                                      }
                                                  }
                                              }

                                              galleryButton.setImageResource(R.drawable.edit_gallery);
                                              frameButton.setImageResource(R.drawable.edit_frame);
                                              ratingButton.setImageResource(R.drawable.rating);
                                              saveButton.setImageResource(R.drawable.edit_save);

                                          }
                                      }
        );

    }


    /**
     * Inserts a media store row with the current time in milliseconds as DATE_TAKEN, a JPEG MIME
     * type and the file path in DATA. The Uri returned by insert is not used.
     */
    public static void addImageToGallery(String filePath, Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Needs onCreate to have run, since framesRecycler is null until then.
     */
    public static void hideFrameList() {
        framesRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
