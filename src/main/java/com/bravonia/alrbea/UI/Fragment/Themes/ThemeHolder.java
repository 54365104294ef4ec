/*
 * Binds one row of a downloadable theme list and runs the download of a theme's files. Bind stores
 * the context and builds a new non-cancelable progress dialog. When the Hawk key Themekey is 1,
 * Bind shows a gif preview, read from external storage if the theme's files are already there and
 * from bundled drawables otherwise, with a download label in the second case. downloadTheme shows
 * the dialog and calls downloadThemeFolder, which lists the theme's folder in Firebase Storage and
 * passes each file's URL to downloadThemeFile. That method saves the file with PRDownloader,
 * unzips it on a background thread and reports success to the listener given to downloadTheme. The
 * logo, unlogo and colour buttons write imgbrown and colorlogo in Hawk.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.DecompressFile;
import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.ThemeAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ThemeHolder extends RecyclerView.ViewHolder {
    int DefaultColor;
    Context context;
    public ImageView imageThemeImageView;
    GifImageView gifImageView;
    public ImageView selectedThemeImageView;
    /**
     * The listener given to downloadTheme. The background unzip step in downloadThemeFile calls
     * it, so it must be set before any download completes.
     */
    OnSuccessful onSuccessful;
    private ConstraintLayout themeConstraintLayout;
    private TextView selectedThemeTextView;
    private RadioButton checkThemeRadioButton;
    private Button logoButton;
    private Button downloadButton;
    private Button unlogoButton;
    private Button colorButton;
    /**
     * Obtained once per holder in the constructor and used by downloadThemeFolder to list the
     * theme files and resolve their URLs.
     */
    FirebaseStorage storage;
    private int themeSelectedPosition = -1;
    SharedPreferences sharedPreferences;
    /**
     * Created anew by every Bind through initLinerProgressDialog. The download methods show and
     * dismiss this one instance, so they depend on Bind having run.
     */
    public Dialog linerProgressDialog;
    /**
     * Percent label updated only by downloadFile. The next field holds the fixed wait message set
     * in initLinerProgressDialog.
     */
    public TextView textViewProgressDialog;
    public TextView textViewProgressDialog1;
    public ProgressBar progressBarProgressDialog;
    private AdapterCallback mCallback;
    private ImageLoader imageLoader;


    /**
     * Looks up the row views once and gets the storage and image loader instances. Bind later
     * attaches content and listeners for whatever theme the recycled holder shows.
     */
    public ThemeHolder(View itemView) {
        super(itemView);

        themeConstraintLayout = itemView.findViewById(R.id.theme_ConstraintLayout_ThemeViewHolder);
        imageThemeImageView = itemView.findViewById(R.id.imageTheme_ImageView_ThemeViewHolder);
        gifImageView = itemView.findViewById(R.id.loadingann);
        selectedThemeImageView = itemView.findViewById(R.id.selectedTheme_View_ThemeViewHolder);
        selectedThemeTextView = itemView.findViewById(R.id.selectedTheme_TextView_ThemeViewHolder);
        checkThemeRadioButton = itemView.findViewById(R.id.checkTheme_RadioButton_ThemeViewHolder);
        logoButton = itemView.findViewById(R.id.logo_ThemeViewHolder);
        downloadButton = itemView.findViewById(R.id.logo_ThemeViewHolderdownload);
        unlogoButton = itemView.findViewById(R.id.unlogo_ThemeViewHolder);
        colorButton = itemView.findViewById(R.id.color_ThemeViewHolder);
        storage = FirebaseStorage.getInstance();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * This uses the context set in Bind, so it must run after that assignment. The dialog is not
     * cancelable, so it stays open until a download ends or fails, or the listing fails.
     */
    public void initLinerProgressDialog() {
        // The layout is inflated without a parent because the dialog, not the row, becomes its
        // container.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_dialog_liner_progress_bar, null, false);
        textViewProgressDialog = view.findViewById(R.id.progress_TextView_LinerProgressDialog);
        textViewProgressDialog1 = view.findViewById(R.id.loading_TextView_LinerProgressDialog);
        textViewProgressDialog1.setText("جاري التنزيل و يرجى الانتظار لحين اكتمال التنزيلات ...");
        progressBarProgressDialog = view.findViewById(R.id.progress_ProgressBar_LinerProgressDialog);
        linerProgressDialog = new Dialog(context, R.style.LoadingDialogStyle);
        linerProgressDialog.setContentView(view);
        linerProgressDialog.setCancelable(false);

    }

    /**
     * The context argument is not read. The path goes straight to the same imgbrown key that the
     * logo chooser writes.
     */
    private void saveLogoPath(Context context, String value) {
        Hawk.put("imgbrown", value);
    }

    /**
     * Resolves the remote folder from Themekey: 0 gives thame/<name>, 1 gives athkar/<name>, and
     * any other value keeps the thame/ reference built before the checks. For example, theme 5
     * with Themekey 1 lists athkar/5. Each failure path dismisses the progress dialog that
     * downloadTheme showed.
     */
    public void downloadThemeFolder(String namefolder) {
        StorageReference storageReference = storage.getReference().child("thame/" + namefolder);
        if (Hawk.get("Themekey", 0) == 0) {
            storageReference = storage.getReference().child("thame/" + namefolder);
        } else if (Hawk.get("Themekey", 0) == 1) {
            storageReference = storage.getReference().child("athkar/" + namefolder);
        }
        storageReference
                .listAll()
                .addOnSuccessListener(new OnSuccessListener<ListResult>() {
                    @Override
                    public void onSuccess(ListResult listResult) {
                        // Each file in the folder is fetched and downloaded separately, so the
                        // completion path in downloadThemeFile runs once per file. An empty folder
                        // has nothing to download, so the dialog is closed at once.
                        if (listResult.getItems().isEmpty())
                            linerProgressDialog.dismiss();
                        for (StorageReference item : listResult.getItems()) {
                            // Each item needs its own download URL request. A single failure
                            // dismisses the shared dialog even if other files are still loading.
                            item.getDownloadUrl()
                                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri uri) {
                                            String url = "" + uri;
                                            // The remote file name becomes the local file name,
                                            // and downloadThemeFile later unzips it from that
                                            // path.
                                            downloadThemeFile(url, namefolder, item.getName());

                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            linerProgressDialog.dismiss();
                                        }
                                    });
                        }
                    }

                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        linerProgressDialog.dismiss();
                    }
                });


    }

    /**
     * Picks the local folder from Themekey: 0 saves under <external storage>/thame/<name>/, and
     * any other value saves under athkar/<name>/. The unzipped files therefore sit where Bind
     * looks for the yl.gif and y.gif previews when Themekey is 1.
     */
    public void downloadThemeFile(String url, String namefolder, String namefile) {
        System.out.println("jjj");
        System.out.println(url);
        String pathfolder;
        if (Hawk.get("Themekey", 0) == 0) {
            pathfolder = Environment.getExternalStorageDirectory() + "/thame/" + namefolder + "/";
        } else {
            pathfolder = Environment.getExternalStorageDirectory() + "/athkar/" + namefolder + "/";

        }


        // The dialog is shown on each start or resume, so every file's download shows it, even
        // after an earlier file's completion dismissed it.
        PRDownloader.download(url, pathfolder, namefile)
                .build()
                .setOnStartOrResumeListener(() -> linerProgressDialog.show())
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(com.downloader.Progress progress) {

                        // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25. This
                        // listener only prints the value; downloadFile is the method that updates
                        // the dialog.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        System.out.println(String.valueOf((int) progressPercent));


                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        // The dialog closes and the status marker hides as soon as the download
                        // ends, before the unzip, so the row shows no label while extraction runs.
                        linerProgressDialog.dismiss();
                        selectedThemeImageView.setVisibility(View.GONE);
                        selectedThemeTextView.setVisibility(View.GONE);
                        // Extraction runs off the main thread and unpacks the downloaded zip at
                        // pathfolder + namefile into the same folder. onSuccessful(true) is called
                        // from that background thread only after unzipFolder returns without
                        // throwing. On an exception the trace is printed and the listener is not
                        // called.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                            }

                            @Override
                            protected Void doInBackground(Void... voids) {
                                try {

                                    DecompressFile decompressFile = new DecompressFile(pathfolder + namefile, pathfolder);
                                    decompressFile.unzipFolder();
                                    onSuccessful.onSuccessful(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        }.execute();

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        linerProgressDialog.dismiss();
                    }
                });

    }

    /**
     * The dialog is shown first because the callbacks of downloadThemeFolder dismiss it. The int
     * becomes the folder name, so theme 3 lists thame/3 or athkar/3. The listener is stored after
     * the listing starts, and the background step of downloadThemeFile is its only reader.
     */
    public void downloadTheme(int namefolder, OnSuccessful listener) {
        linerProgressDialog.show();
        downloadThemeFolder(namefolder + "");
        onSuccessful = listener;
    }

    /**
     * Rebuilds the progress dialog for this context before anything else, because the download
     * methods use it. Only the Themekey 1 case sets the preview and status marker; for other
     * values these views keep their current state.
     */
    public void Bind(ThemeAlrabeeaTimes theme, Context context) {
        this.context = context;
        initLinerProgressDialog();

        if (Hawk.get("Themekey", 0) == 1) {
            // A downloaded theme is recognised by its preview gif: yl.gif in landscape or y.gif in
            // portrait, inside <external storage>/athkar/<value>/.
            File previewGif = null;
            if (Utils.isLandscape(context)) {
                previewGif = new File(Environment.getExternalStorageDirectory() + "/athkar/" + theme.getValue() + "/yl.gif");
            } else {
                previewGif = new File(Environment.getExternalStorageDirectory() + "/athkar/" + theme.getValue() + "/y.gif");
            }

            if (previewGif.isFile()) {
                gifImageView.setVisibility(View.VISIBLE);
                gifImageView.setImageURI(Uri.parse("file://" + previewGif.getPath()));
                imageThemeImageView.setVisibility(View.GONE);
                // appThemem defaults to 2, so with nothing stored the row for theme 2 is marked
                // active.
                if (Hawk.get("appThemem", 2) == theme.getValue()) {
                    selectedThemeImageView.setVisibility(View.VISIBLE);
                    selectedThemeTextView.setVisibility(View.VISIBLE);
                    selectedThemeTextView.setText("مفعل");
                } else {
                    selectedThemeImageView.setVisibility(View.GONE);
                    selectedThemeTextView.setVisibility(View.GONE);
                }

            } else {

                // Only themes 1 and 3 have bundled preview gifs. Any other value leaves the gif
                // view with its previous image.
                if (theme.getValue() == 1) {
                    if (Utils.isLandscape(context)) {
                        gifImageView.setImageResource(R.drawable.yl);
                    } else {
                        gifImageView.setImageResource(R.drawable.y);
                    }
                } else if (theme.getValue() == 3) {
                    if (Utils.isLandscape(context)) {
                        gifImageView.setImageResource(R.drawable.y3l);
                    } else {
                        gifImageView.setImageResource(R.drawable.y3);
                    }
                }

                // Without a local preview, the marker is reused as a download label, and its click
                // listener does nothing.
                selectedThemeImageView.setVisibility(View.VISIBLE);
                selectedThemeTextView.setVisibility(View.VISIBLE);
                selectedThemeTextView.setText("تنزيل");
                selectedThemeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                gifImageView.setVisibility(View.VISIBLE);

            }

        }

        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser accepts only png files. Picking one stores its path in imgbrown and
                // shows the unlogo and colour buttons, whichever theme the row holds.
                new ChooserDialog(context)
                        .withFilter(false, false, "png")
                        .withChosenListener(new ChooserDialog.Result() {
                            @Override
                            public void onChoosePath(String path, File pathFile) {
                                Hawk.put("imgbrown", path);
                                logoButton.setVisibility(View.GONE);
                                unlogoButton.setVisibility(View.VISIBLE);
                                colorButton.setVisibility(View.VISIBLE);

                            }
                        })
                        .withOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                Log.d("CANCEL", "CANCEL");
                                dialog.cancel();
                            }
                        })
                        .build()
                        .show();
            }
        });
        unlogoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores null for imgbrown, hides the colour button along with the unlogo button,
                // and shows the logo button again.
                Hawk.put("imgbrown", null);
                unlogoButton.setVisibility(View.GONE);
                logoButton.setVisibility(View.VISIBLE);
                colorButton.setVisibility(View.GONE);

            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a circular colour wheel that starts at 0. Live selection changes are
                // ignored, and only the ok button stores the colour in colorlogo; cancel closes
                // without writing.
                ColorPickerDialogBuilder
                        .with(context)
                        .setTitle("Choose color")
                        .initialColor(0)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                Hawk.put("colorlogo", selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });


    }


    /**
     * Downloads one file with a visible percent readout and progress bar, and dismisses the dialog
     * on completion or error. Unlike downloadThemeFile, it does not unzip the file or call a
     * listener.
     */
    private void downloadFile(String url, String fileName, int folderNumber) {

        linerProgressDialog.show();
        // The file is saved under a top-level folder named by the int, for example <external
        // storage>/5/<fileName>.
        PRDownloader.download(url, Environment.getExternalStorageDirectory() + "/" + folderNumber + "/", fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(com.downloader.Progress progress) {

                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        // This shows the bare percent number, using the same integer formula as in
                        // downloadThemeFile, and moves the bar to match.
                        textViewProgressDialog.setText(String.valueOf((int) progressPercent));
                        progressBarProgressDialog.setProgress((int) progressPercent);

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        linerProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        linerProgressDialog.dismiss();
                    }
                });
    }
}
