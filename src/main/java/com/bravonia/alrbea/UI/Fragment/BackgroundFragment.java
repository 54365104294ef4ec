/*
 * Lets the user switch a custom background image on or off, choose an image, set how transparent
 * it is and store it with Hawk. onCreateView binds the views first. It then loads the stored image
 * and alpha on a worker thread, and only after that attaches the listeners, so setting the
 * checkbox from storage does not write back. An image picked from the gallery result or from the
 * file chooser goes through afterSelectingImage, which previews it, shows the transparency
 * controls and writes a PNG copy to a media file. The backgroundImage keys are written only when
 * Save encodes the shown bitmap, along with the current alpha.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pub.devrel.easypermissions.EasyPermissions;

public class BackgroundFragment extends AlrabeeaTimesFragment {
    private static final String TAG = "BackgroundFragment";

    private View backgroundView;
    int DefaultColor;

    private AppCompatCheckBox isEnableCheckBox;
    private Button selectBackgroundButton;
    private Button saveButton;
    private Button colorButton;
    private ImageView backgroundImageView;
    private TextView transparencyBackgroundTextView;
    private SeekBar backgroundSeekBar;
    /**
     * Current transparency as a fraction from 0 to 1. The load thread, the seek bar handler and
     * saveImage all share it, and saveImage stores it as backgroundImageAlpha.
     */
    private float progress;


    private Dialog loadingDialog;
    /**
     * Location of the last picked image. Both the gallery result and the file chooser set it.
     */
    private Uri imageUri;
    /**
     * PNG copy written by getImage. It is reset to null when writing fails.
     */
    private File imgFile = null;

    public static BackgroundFragment newInstance() {
        return new BackgroundFragment();
    }

    //region onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because setParameter and setAction use the views it looks up.
        // setAction comes after setParameter, so the checkbox takes its stored state before any
        // listener is attached.
        backgroundView = inflater.inflate(R.layout.fragment_background, container, false);
        initView();
        setParameter();
        setAction();
        return backgroundView;
    }

    //endregion
    //region onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is checked before the request code, so any result that arrives without data shows
        // the please-select-photo alert.
        if (data == null) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.please_select_photo));
            return;
        }
        if (requestCode == RESULT_IMG_UPLOAD && resultCode == Activity.RESULT_OK) {
            try {
                imageUri = data.getData();
                // The stream is decoded into a single full-size Bitmap. If it cannot be decoded
                // the result is null, and afterSelectingImage ignores it.
                final InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                afterSelectingImage(selectedImage);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "onActivityResult Error: " + e.getMessage());
                e.printStackTrace();
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult Error: " + e.getMessage());
                e.printStackTrace();
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), e.getMessage());
            }
        }
    }

    //endregion
    //region initView
    private void initView() {
        isEnableCheckBox = backgroundView.findViewById(R.id.isEnable_CheckBox_BackgroundFragment);
        selectBackgroundButton = backgroundView.findViewById(R.id.selectBackground_Button_BackgroundFragment);
        backgroundImageView = backgroundView.findViewById(R.id.background_ImageView_BackgroundFragment);
        transparencyBackgroundTextView = backgroundView.findViewById(R.id.transparencyBackground_TextView_BackgroundFragment);
        backgroundSeekBar = backgroundView.findViewById(R.id.transparencyBackground_SeekBar_BackgroundFragment);
        saveButton = backgroundView.findViewById(R.id.save_Button_BackgroundFragment);
        colorButton = backgroundView.findViewById(R.id.color_Button_BackgroundFragment);
        // The loading dialog is built once here and reused by setParameter and saveImage.
        // saveImage checks isShowing on it to ignore repeated taps.
        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());
    }

    //endregion
    //region setParameter
    private static final int RESULT_IMG_UPLOAD = 101;
    private static final int PERMISSION_CODE = 103;

    private void setParameter() {
        SettingsActivity.setTextTitle(getString(R.string.background));
        // Defaults to false when the flag has never been stored.
        isEnableCheckBox.setChecked(Hawk.get("backgroundImageC", false));
        // Every image control starts hidden. They are shown only if a stored image decodes on the
        // worker thread.
        backgroundImageView.setVisibility(View.GONE);
        selectBackgroundButton.setVisibility(View.GONE);
        transparencyBackgroundTextView.setVisibility(View.GONE);
        backgroundSeekBar.setVisibility(View.GONE);
        colorButton.setVisibility(View.GONE);
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imageBase64 = Hawk.get("backgroundImage", "");
                // Defaults to 0.3f when nothing is stored, which becomes progress 30 below.
                progress = Hawk.get("backgroundImageAlpha", 0.3f);
                // The Base64 decode runs off the UI thread. When it yields null, the controls stay
                // hidden and only the dialog is dismissed.
                Bitmap bitmapImage = Utils.convertImageBase64ToBitmapImage(imageBase64);
                getAppCompatActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmapImage != null) {
                            // The setAction listener is attached by this point. If the box was
                            // unchecked, this call fires it, which stores backgroundImageC as true
                            // and shows the select button.
                            isEnableCheckBox.setChecked(true);
                            selectBackgroundButton.setVisibility(View.VISIBLE);
                            backgroundImageView.setImageBitmap(bitmapImage);
                            // Converts the fraction back to seek bar units: a stored 0.3f becomes
                            // 30, and showImageLayout applies that to the bar and to the image
                            // alpha.
                            showImageLayout((int) (progress * 100));
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    //endregion
    //region setAction
    private void setAction() {
        isEnableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored on every toggle, without waiting for Save.
                Hawk.put("backgroundImageC", isChecked);
                if (isChecked) {
                    selectBackgroundButton.setVisibility(View.VISIBLE);
                } else {
                    selectBackgroundButton.setVisibility(View.GONE);
                    hideImageLayout();
                    // Unchecking erases the saved image and alpha at once. Turning it back on
                    // starts with no stored image until Save is pressed again.
                    Hawk.delete("backgroundImage");
                    Hawk.delete("backgroundImageAlpha");
                }
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at colour 0, not at a stored value. The chosen colour is stored
                // under colorimage only when OK is pressed; live selection and cancel store
                // nothing.
                ColorPickerDialogBuilder
                        .with(getContext())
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
                                Hawk.put("colorimage", selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });

        backgroundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This handles both user drags and programmatic setProgress calls, so every change
                // updates the label and the alpha preview at once. The alpha is stored only on
                // Save.
                saveImageSettings(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        selectBackgroundButton.setOnClickListener(view -> {
            goToGallery();
        });

        saveButton.setOnClickListener(view -> {
            saveImage();
        });
    }

    //endregion
    //region goToGallery

    private void goToGallery() {
        try {
            // From Android 10 a file chooser is used instead of the storage permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The chooser is filtered to png files. The chosen file is opened through a file
                // Uri and follows the same afterSelectingImage path as a gallery result; an
                // IOException is only printed.
                new ChooserDialog(requireContext())
                        .withFilter(false, false, "png")
                        .withChosenListener((path, file) -> {
                            try {
                                imageUri = Uri.fromFile(file);
                                final InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                                imageStream.close();
                                afterSelectingImage(selectedImage);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        })
                        .build()
                        .show();
            } else {
                String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Both storage permissions must already be held. Otherwise this call only requests
                // them with PERMISSION_CODE and does not open the gallery.
                if (EasyPermissions.hasPermissions(getAppCompatActivity(), params))
                    getPhotoFromGallery();
                else
                    EasyPermissions.requestPermissions(getAppCompatActivity(), getString(R.string.get_pic_msg), PERMISSION_CODE, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The pick comes back through onActivityResult, matched by RESULT_IMG_UPLOAD.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_IMG_UPLOAD);
    }

    //endregion
    //region afterSelectingImage
    void afterSelectingImage(Bitmap selectedImage) {
        // A failed decode ends here silently, and the current preview stays as it was.
        if (selectedImage == null)
            return;
        backgroundImageView.setImageBitmap(selectedImage);
        // A new image starts fully opaque: 100 becomes alpha 1.0 and replaces any earlier
        // transparency.
        showImageLayout(100);
        // The file copy is written right away and is separate from the Base64 value that Save
        // stores.
        getImage(selectedImage);
    }

    private void getImage(Bitmap bitmap) {
        try {
            if (bitmap == null) return;
            // The name includes the current date and time, so each pick creates a new file. A null
            // result means there was no output location, and the user is asked to try again.
            imgFile = Utils.getOutputMediaImage(getAppCompatActivity(), "image_" + Utils.getDateTimeNowWithFileName() + ".png");
            if (imgFile == null) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                return;
            }
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            // The file path is recorded under urlimagebak before the bytes are written.
            Hawk.put("urlimagebak", "" + imgFile);
            FileOutputStream fos = new FileOutputStream(imgFile);
            fos.write(byteArray);
            fos.flush();
            fos.close();
            Log.i(TAG, "Done");
        } catch (IOException e) {
            // On any failure imgFile is cleared, so a half-written file is not kept as the current
            // copy.
            imgFile = null;
            Log.i(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            imgFile = null;
            Log.i(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    //endregion
    //region ImageLayout
    private void showImageLayout(int progress) {
        backgroundImageView.setVisibility(View.VISIBLE);
        transparencyBackgroundTextView.setVisibility(View.VISIBLE);
        backgroundSeekBar.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        colorButton.setVisibility(View.VISIBLE);
        // Moves the bar to the given position, then applies that same value to the label and the
        // alpha.
        backgroundSeekBar.setProgress(progress);
        saveImageSettings(progress);
    }

    private void hideImageLayout() {
        backgroundImageView.setVisibility(View.GONE);
        transparencyBackgroundTextView.setVisibility(View.GONE);
        backgroundSeekBar.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        colorButton.setVisibility(View.GONE);
    }

    private void saveImageSettings(int progress) {
        // Converts seek bar units to a fraction: 45 becomes 0.45f. That value is used as the label
        // text and as the view alpha, where 0 is invisible and 1 is opaque.
        this.progress = (float) progress / 100;
        backgroundSeekBar.setProgress((int) (this.progress * 100));
        transparencyBackgroundTextView.setText(getString(R.string.transparency_percentage) + " " + this.progress);
        backgroundImageView.setAlpha(this.progress);
    }

    private void saveImage() {
        // Taps are ignored while the dialog is showing, so a save or the initial load that is
        // still running blocks another save.
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
        // With no image shown there is nothing to encode, so the user gets an alert and nothing is
        // stored.
        if (backgroundImageView.getDrawable() == null) {
            loadingDialog.dismiss();
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            return;
        }
        new Thread(() -> {
            // Saves the bitmap the ImageView shows, not the file getImage wrote. It is encoded to
            // Base64 on a worker thread, and the alpha stored is the value of progress at that
            // moment.
            Hawk.put("backgroundImage", Utils.convertImageBitmapToImageBase64(((BitmapDrawable) backgroundImageView.getDrawable()).getBitmap()));
            Hawk.put("backgroundImageAlpha", progress);
            // The alert and the dialog dismissal must run on the UI thread, after both values are
            // stored.
            getAppCompatActivity().runOnUiThread(() -> {
                Utils.showSuccessAlert(getAppCompatActivity(), getString(R.string.photo_saved_successfully));
                loadingDialog.dismiss();
            });
        }).start();

    }
    //endregion
}
